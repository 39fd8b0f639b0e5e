package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the enabled attack icons. Handles automatically
 * laying them out on the screen
 * 
 *
 */
public class RightActionBar {
	private float xVal;
	private SceneManager sm;
	private List<AbilityIconWrapper> icons;
	
	public RightActionBar(SceneManager psm, GameScene scene) {
		this.xVal = 10f;
		this.sm = psm;
		// Icons sit 60 units in from the right edge of the screen.
		xVal = sm.getWidth() - 60;
		
		icons = new ArrayList<AbilityIconWrapper>();
		
		// List order is the top-to-bottom order on screen.
		icons.add(new RockTossWrapper(sm, scene));
		
		icons.add(new FireballWrapper(sm, scene));
		
		icons.add(new IceShardWrapper(sm, scene));
		
		icons.add(new ShockWrapper(sm, scene));
		
		// Move to off screen initially
		for (AbilityIconWrapper icon : icons) {
			// x 900 is where hidden icons are parked. update() moves the enabled ones in.
			icon.setX(900f);
			icon.setZIndex(GameScene.hudZindex);
		}
	}

	/**
	 * Moves attacks to their proper locations and turns 
	 * off attacks that are not currently enabled
	 */
	public void update() {
		PlayerStats ps = sm.getGameScene().getPlayerStats();
		
		// Move disabled attacks off screen and calculate total height of the enabled ones
		float totHeight = 0f;
		float offset = 0f;
		for (AbilityIconWrapper icon : icons) {
			if (icon.getAbility().isEnabled(ps)) {
				icon.setX(xVal);
				totHeight += (icon.getHeight() + 10f);
			} else {
				icon.setX(900f);
			}
		}
		// Take off the extra 10f
		totHeight -= 10f;
		
		// Move the active attacks into their new locations
		for (AbilityIconWrapper icon : icons) {
			if (icon.getAbility().isEnabled(ps)) {
				// Y-value is half screen minus half total height plus current offset
				icon.setY((sm.getHeight() / 2) - (totHeight / 2f) + offset);
				offset += (icon.getHeight() + 10f);
			}
		}
	}
}
