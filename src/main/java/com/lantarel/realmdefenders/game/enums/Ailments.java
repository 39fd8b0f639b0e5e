package com.lantarel.realmdefenders.game.enums;

/*
 * Conditions that affect an enemy
 */
public enum Ailments
{
	/**
	 * Carries no data; only the constant names distinguish these conditions.
	 */
	ACID_RAIN,
	CORROSION,
	WEAKEN,
	SLOW,
	FIRE_STORM;
}
