/*
 * Monster kinds grouped by family, such as imps, grumpkins and knights; declaration order fixes
 * each ordinal value.
 */
package com.lantarel.realmdefenders.game.enums;

/*
 * Monster types
 */
public enum Monsters
{
	IMP_GREEN,
	IMP_RED,
	IMP_YELLOW,
	IMP_MAGE,

	GRUMPKIN_BLUE,
	GRUMPKIN_GREEN,
	GRUMPKIN_GREEN_MAGE,
	GRUMPKIN_RED_MAGE,

	RHINO_YELLOW,
	APE_PURPLE,

	RELIC,

	KNIGHT,
	KNIGHT_BUCKLER,
	KNIGHT_TOWER_SHIELD,
	MAGE_TOWER,

	APPLE,
	
	MAGE_BLACK;

}
