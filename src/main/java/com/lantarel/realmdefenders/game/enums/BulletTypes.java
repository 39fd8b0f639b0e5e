package com.lantarel.realmdefenders.game.enums;

public enum BulletTypes
{
	RED, // physical bullet
	GREEN, // nature
	BLUE, // water
	YELLOW, // shock
	DARK_GRAY, // shadow
	/**
	 * The only uncommented constant, and no DamageType maps to it.
	 */
	LIGHT_GRAY
}
