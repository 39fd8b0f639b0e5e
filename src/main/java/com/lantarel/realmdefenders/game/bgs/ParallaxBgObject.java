/*
 * Holds one parallax background layer: a texture region, a velocity, and a starting x and y. All
 * of them are fixed at construction, since there are no setters.
 */
package com.lantarel.realmdefenders.game.bgs;

import org.andengine.opengl.texture.region.ITextureRegion;

public class ParallaxBgObject{
	private ITextureRegion parallaxBgTexture;
	private float velocity = 0, x = 0, y = 0;
	
	public ParallaxBgObject(ITextureRegion texture, float pvelocity, float px, float py){
		this.parallaxBgTexture = texture;
		this.velocity = pvelocity;
		this.x = px;
		this.y = py;
	}

	public ITextureRegion getParallaxBgTexture() {
		return parallaxBgTexture;
	}

	public float getVelocity() {
		return velocity;
	}
	
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
