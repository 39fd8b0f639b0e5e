/*
 * Resistance levels, ordered from IMMUNE through RESIST and NORMAL to WEAKNESS.
 */
package com.lantarel.realmdefenders.game.enums;

public enum Resists
{
	IMMUNE,
	RESIST,
	NORMAL,
	WEAKNESS;
}
