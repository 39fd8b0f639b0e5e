/*
 * A textured sprite with the same corner-in-box overlap test as CollidableRect, plus in-use and
 * collided flags that callers set and read. Its box is the sprite's unscaled bounds at its current
 * position.
 */
package com.lantarel.realmdefenders.game.defendergame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CollidableSprite extends Sprite implements CollidableObj {

	private boolean collided = false;
	private boolean inUse = false;
	
	public CollidableSprite(float x, float y, ITextureRegion tr, VertexBufferObjectManager vbom, boolean startHidden) {
		super(x, y, tr, vbom);
		setCullingEnabled(true);
		// Only visibility follows startHidden; unlike CollidableRect, updates keep running while
		// the sprite is hidden.
		setVisible(!startHidden);
	}

	public boolean collidesWithCust(CollidableObj sprite) {
		return compareSprites(this, sprite);
	}
	
	private boolean compareSprites(CollidableObj lSprite, CollidableObj rSprite) {
		// Eight corner cases, four in each direction, with inclusive bounds, so edge contact
		// counts as a hit and a sprite tested against itself always returns true.
		return (inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getTop()) ||
				inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getBottom()) ||
				inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getTop()) ||
				inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getBottom()) ||
				inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getTop()) ||
				inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getBottom()) ||
				inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getTop()) ||
				inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getBottom()));
	}

	@Override
	public float getBottom() {
		// Uses the unscaled height and width, so the collision box ignores any scale set on the
		// sprite.
		return getY() + getHeight();
	}

	@Override
	public float getLeft() {
		return getX();
	}

	@Override
	public float getRight() {
		return getX() + this.getWidth();
	}

	@Override
	public float getTop() {
		return getY();
	}

	private boolean inXbounds(CollidableObj sprite, float x) {
		return x >= sprite.getLeft() && x <= sprite.getRight();
	}
	
	@Deprecated
	private boolean inXbounds(float x) {
		return x > getLeft() && x < getRight();
	}

	private boolean inYbounds(CollidableObj sprite, float y) {
		return y >= sprite.getTop() && y <= sprite.getBottom();
	}
	
	@Deprecated
	private boolean inYbounds(float y) {
		return y > getTop() && y < getBottom();
	}

	@Override
	public boolean isCollided() {
		return collided;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	public void setCollided(boolean pcollided) {
		collided = pcollided;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	
}
