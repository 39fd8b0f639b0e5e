package com.lantarel.realmdefenders.game.enums;

/*
 * Powerups that can be found
 * 
 */
public enum PowerUps
{
	SPIKES,
	DEFENDERS,
	MAGIC_SHIELD,
	/**
	 * NONE is a real value meaning no power-up, not a missing one.
	 */
	NONE;
}
