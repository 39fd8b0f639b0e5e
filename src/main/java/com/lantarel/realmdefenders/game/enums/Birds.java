/*
 * Enum of bird kinds, holding the single constant RED_BIRD.
 */
package com.lantarel.realmdefenders.game.enums;

public enum Birds
{
	RED_BIRD;
}
