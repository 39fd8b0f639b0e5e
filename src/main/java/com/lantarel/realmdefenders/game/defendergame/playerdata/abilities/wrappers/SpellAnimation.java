/*
 * An animated sprite carrying an in-use flag kept apart from its visibility. RepairWrapper's pool
 * sets the flag when handing out a sprite and clears it when the sprite finishes crossing the
 * screen.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpellAnimation extends AnimatedSprite {

	private boolean inUse;
	
	public SpellAnimation(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, pTiledTextureRegion, vbom);
		inUse = false;
	}
	
	public boolean isInUse() {
		return inUse;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

}
