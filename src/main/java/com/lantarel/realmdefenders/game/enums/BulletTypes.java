package com.lantarel.realmdefenders.game.enums;

public enum BulletTypes
{
	RED, // physical bullet
	GREEN, // nature
	BLUE, // water
	YELLOW, // shock
	DARK_GRAY, // shadow
	/**
	 * No DamageType maps to this colour.
	 */
	LIGHT_GRAY
}
