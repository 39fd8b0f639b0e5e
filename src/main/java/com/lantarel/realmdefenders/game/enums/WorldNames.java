package com.lantarel.realmdefenders.game.enums;

/*
 * Contains names for worlds
 */
public enum WorldNames
{
	/**
	 * No display text is attached, unlike AllScenes; the constant names are all there is.
	 */
	FOREST_OF_NOOB,
	WINGUARD,
	WIZARD_ORCHARD;
}
