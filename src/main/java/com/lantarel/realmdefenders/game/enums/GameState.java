/*
 * Game run states, each with a speed multiplier: 0 when paused, 1 when playing.
 */
package com.lantarel.realmdefenders.game.enums;

public enum GameState
{
	PAUSE(0),
	PLAY(1);

	private int speedMultiplier;

	GameState(int speedMult)
	{
		this.speedMultiplier = speedMult;
	}

	public int getSpeedMultiplier()
	{
		return speedMultiplier;
	}
}
