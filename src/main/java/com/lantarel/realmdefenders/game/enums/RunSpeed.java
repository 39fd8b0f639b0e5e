package com.lantarel.realmdefenders.game.enums;

/*
 * Determines how fast a game runs.
 */
public enum RunSpeed
{
	NORMAL,
	FAST,
	/**
	 * The NO_RINGS variants are separate constants, not a flag on FAST.
	 */
	FAST_NO_RINGS,
	TURBO_NO_RINGS;
}
