package com.lantarel.realmdefenders.game.enums;

/*
 * Obstacles that can be used in a level
 */

public enum Obstacles
{
	/**
	 * Names combine an obstacle kind with variants such as HARD, SPURTS or MOVING.
	 */
	BLOCKS_EASY,
	BLOCKS_HARD,
	BLOCKS_MOVING,
	ASTEROID_FIELD_SMALL_ROCKS,
	ROCKS_AND_BLOCKS,
	ROCKS_AND_BLOCKS_SPURT,
	ROCKS_EASY,
	ROCKS_HARD,
	RAIN_OF_ROCKS,
	PATH_OF_ROCKS,
	PATH_OF_ROCKS_SPURTS,
	PATH_OF_ROCKS_HARD,
	PATH_OF_ROCKS_HARD_SPURTS,
	PATH_OF_ROCKS_HARD_SPURTS_FEW_RINGS;
}
