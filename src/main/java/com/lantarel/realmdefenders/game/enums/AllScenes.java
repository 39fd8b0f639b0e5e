/*
 * Identifies each screen the game can switch to, each carrying a human-readable name returned by
 * getDisplay.
 */
package com.lantarel.realmdefenders.game.enums;

public enum AllScenes
{
	MAIN_MENU("Main Menu"), REALM_DEFENDERS_GAME_SCENE("Realm Defenders"), WORLD_SELECT("World Select"), PLAYER_SELECT(
			"Player Select");

	private String display;

	AllScenes(String pDisplay)
	{
		display = pDisplay;
	}

	public String getDisplay()
	{
		return display;
	}
}
