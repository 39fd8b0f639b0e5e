/*
 * A CollidableAnimatedSprite subtype that adds nothing of its own; both constructors pass their
 * arguments straight to the parent.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.Monsters;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class HpMob extends CollidableAnimatedSprite {

	public HpMob(float px, float py, TiledTextureRegion tr, SceneManager psm, boolean startHidden, float ppctWidth, float ppctHeight, Monsters mobType) {
		super(px, py, tr, psm, startHidden, ppctWidth, ppctHeight, mobType);

	}

	public HpMob(Monsters mobType, TiledTextureRegion tr, SceneManager psm) {
		super(mobType, tr, psm);
	}
}
