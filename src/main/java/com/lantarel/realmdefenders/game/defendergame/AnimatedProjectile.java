/*
 * Animated sprite that can be tested for overlap with other CollidableObj instances, using a
 * hitbox centred on the sprite and shrunk to a fraction of its width and height. The edge getters
 * derive that box, and collidesWithCust compares it with another object's edges through the
 * inclusive inXbounds and inYbounds checks. The inUse flag, the collided flag and the damage type
 * are plain state for callers. calcZindex gives a draw-order value from the y position, the scale
 * centre and half the scaled height.
 */
package com.lantarel.realmdefenders.game.defendergame;

import android.opengl.GLES20;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.DamageType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedProjectile extends AnimatedSprite implements CollidableObj, ZAble {
	private float pctWidth, pctHeight;
	private boolean inUse = false, collided = false, updateZ = true;
	private DamageType dmgType = DamageType.FIRE;

	public AnimatedProjectile(float px, float py, TiledTextureRegion tr, SceneManager psm, boolean startHidden, float ppctWidth, float ppctHeight) {
		super(px, py, tr, psm.getVbom());
		this.setCullingEnabled(true);
		this.setVisible(!startHidden);
		// A hidden projectile is also excluded from entity updates, so its animation stays paused
		// until updates are re-enabled.
		this.setIgnoreUpdate(startHidden);
		this.pctWidth = ppctWidth;
		this.pctHeight = ppctHeight;
		// A fraction outside (0, 1] is replaced by 1, the full sprite size, and then logged; for
		// example, 1.5 and 0 both become 1.
		if (pctWidth > 1f || pctWidth <= 0) {
			pctWidth = 1f;
			System.err.println("Invalid percent width for collidableAnimated sprite! should be .01 to 1.00. pct: " + ppctWidth);
		}
		if (pctHeight > 1f || pctHeight <= 0) {
			pctHeight = 1f;
			System.err.println("Invalid percent height for collidableAnimated sprite! should be .01 to 1.00. pct: " + ppctHeight);
		}
		// Standard alpha blending: the source colour is weighted by its alpha and the destination
		// by one minus that alpha.
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public AnimatedProjectile(TiledTextureRegion tr, SceneManager psm) {
		this(0, 0, tr, psm, false, 1, 1);
	}

	@Override
	public int calcZindex() {
		// While updateZ is set, the index is y plus the scale centre plus half the scaled height,
		// rounded. For example, y 100, scale centre 16 and scaled height 32 give 132. Otherwise
		// the stored z index is returned unchanged.
		if (updateZ)
			return Math.round(getY() + this.getScaleCenterY() + getHeightScaled() / 2);
		else
			return this.getZIndex();
	}

	/**
	 * Tests whether any corner of either box lies inside the other, or whether the boxes cross.
	 * Touching edges count, since the bounds checks are inclusive.
	 */
	private boolean compareSprites(CollidableObj lSprite, CollidableObj rSprite) {
		// are any of the right sprite's corners in the left sprite's range?
		return (inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getTop())) || (inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getBottom()))
				|| (inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getTop())) || (inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getBottom())) ||

				// then check it the other way around
				(inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getTop())) || (inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getBottom())) || (inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getTop()))
				|| (inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getBottom())) ||

				// and whether they cross, an edge of each inside the other's span
				(inXbounds(lSprite, rSprite.getLeft()) && inYbounds(rSprite, lSprite.getTop())) || (inXbounds(rSprite, lSprite.getLeft()) && inYbounds(lSprite, rSprite.getTop()));
	}

	@Override
	public boolean collidesWithCust(CollidableObj sprite) {
		// The other object is read only through its getLeft, getRight, getTop and getBottom, so
		// its own hitbox rule applies to its side of the test.
		return compareSprites(this, sprite);
	}

	@Override
	public float getBottom() {
		// The box is centred on the sprite. With height 80, pctHeight 0.5 and y 10, bottom is 10 +
		// 40 + 20 = 70, and getTop gives 10 + 40 - 20 = 30.
		float newHeight = this.getHeight() * pctHeight;
		return this.getY() + this.getHeight() / 2 + newHeight / 2;
	}

	public DamageType getDmgType() {
		return dmgType;
	}

	@Override
	public float getLeft() {
		// Uses the unscaled width, so scaling the sprite does not resize the hitbox. With width
		// 100, pctWidth 0.5 and x 10, left is 10 + 50 - 25 = 35 and getRight gives 85.
		float newWidth = this.getWidth() * pctWidth;
		return this.getX() + this.getWidth() / 2 - newWidth / 2;
	}

	public float getPctHeight() {
		return pctHeight;
	}

	public float getPctWidth() {
		return pctWidth;
	}

	@Override
	public float getRight() {
		float newWidth = this.getWidth() * pctWidth;
		return this.getX() + this.getWidth() / 2 + newWidth / 2;
	}

	@Override
	public float getTop() {
		float newHeight = this.getHeight() * pctHeight;
		return this.getY() + this.getHeight() / 2 - newHeight / 2;
	}

	private boolean inXbounds(CollidableObj sprite, float x) {
		return sprite.getLeft() <= x && x <= sprite.getRight();
	}

	private boolean inYbounds(CollidableObj sprite, float y) {
		return sprite.getTop() <= y && y <= sprite.getBottom();
	}

	@Override
	public boolean isCollided() {
		return collided;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	public void setCollided(boolean collided) {
		this.collided = collided;
	}

	public void setDmgType(DamageType dmgType) {
		this.dmgType = dmgType;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public void setPctHeight(float pctHeight) {
		// Stored as given, without the constructor's range check.
		this.pctHeight = pctHeight;
	}

	public void setPctWidth(float pctWidth) {
		this.pctWidth = pctWidth;
	}
}
