/*
 * Collects parallax background layers in insertion order and returns the live list, so callers
 * that add to the returned list change the group directly.
 */
package com.lantarel.realmdefenders.game.bgs;

import java.util.ArrayList;
import java.util.List;

public class ParallaxBgGroup {
	private List<ParallaxBgObject> bgObjects = new ArrayList<ParallaxBgObject>();
	
	public void addBgObject(ParallaxBgObject bgObject){
		bgObjects.add(bgObject);
	}

	public List<ParallaxBgObject> getBgObjects() {
		return bgObjects;
	}
}
