/*
 * Difficulty levels whose ordinals rise from EASY to SUPER_HARD.
 */
package com.lantarel.realmdefenders.game.enums;

public enum Difficulty
{
	EASY,
	MEDIUM,
	HARD,
	VERY_HARD,
	SUPER_HARD;
}
