/*
 * Pairs each damage type with the bullet colour used to draw it; PHYSICAL and FIRE share RED, and
 * no type uses LIGHT_GRAY.
 */
package com.lantarel.realmdefenders.game.enums;

public enum DamageType
{
	PHYSICAL(BulletTypes.RED),
	FIRE(BulletTypes.RED),
	SHADOW(BulletTypes.DARK_GRAY),
	NATURE(BulletTypes.GREEN),
	WATER(BulletTypes.BLUE),
	SHOCK(BulletTypes.YELLOW);

	private BulletTypes btype = BulletTypes.RED;

	DamageType(BulletTypes btype)
	{
		this.btype = btype;
	}

	public BulletTypes getBulletType()
	{
		return btype;
	}
}
