/*
 * A small translucent 5 by 10 rectangle that can test overlap with any CollidableObj and carries
 * an attack power and a damage type. Overlap is decided by asking whether any corner of either box
 * lies inside the other, using the edge getters defined here. The in-use and collided flags are
 * only stored here, for callers to set and read. It also reports a z value taken from its vertical
 * position.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.enums.DamageType;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CollidableRect extends Rectangle implements CollidableObj, ZAble {

	private boolean collided = false;
	private boolean inUse = false;
	private float attackPower = 10;
	private DamageType dmgType = DamageType.PHYSICAL; // damage types
	
	public CollidableRect(float x, float y, Color pcolor, VertexBufferObjectManager vbom, boolean startHidden) {
		super(x, y, 5, 10, vbom);
		setColor(pcolor);
		setAlpha(0.7f);
		setCullingEnabled(true);
		setVisible(!startHidden);
		// A hidden rectangle also skips entity updates until a caller turns them back on.
		setIgnoreUpdate(startHidden);
	}
	
	@Override
	public int calcZindex() {
		// The value grows with the shape's lower part plus a fixed 50, e.g. y 100, scale centre 5
		// and scaled height 10 give round(100 + 5 + 5 + 50) = 160, so shapes lower on screen get a
		// larger value.
		return Math.round(getY() + getScaleCenterY() + (getHeightScaled() / 2) + 50);
	}

	@Override
	public boolean collidesWithCust(CollidableObj sprite) {
		return compareSprites(this, sprite);
	}
	
	private boolean compareSprites(CollidableObj lSprite, CollidableObj rSprite) {
		// True if any of the four corners of rSprite lies inside lSprite, or any corner of lSprite
		// lies inside rSprite; the bounds are inclusive, so boxes that only touch at an edge or
		// corner count as colliding.
		return (inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getTop()) ||
				inXbounds(lSprite, rSprite.getLeft()) && inYbounds(lSprite, rSprite.getBottom()) ||
				inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getTop()) ||
				inXbounds(lSprite, rSprite.getRight()) && inYbounds(lSprite, rSprite.getBottom()) ||
				inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getTop()) ||
				inXbounds(rSprite, lSprite.getLeft()) && inYbounds(rSprite, lSprite.getBottom()) ||
				inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getTop()) ||
				inXbounds(rSprite, lSprite.getRight()) && inYbounds(rSprite, lSprite.getBottom()));
	}
	
	public float getAttackPower() {
		return attackPower;
	}

	@Override
	public float getBottom() {
		// Edges use the unscaled width and height, so scaling the rectangle does not change its
		// collision box, unlike calcZindex, which uses the scaled height.
		return getY() + getHeight();
	}

	public DamageType getDmgType() {
		return dmgType;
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

	private boolean inYbounds(CollidableObj sprite, float y) {
		return y >= sprite.getTop() && y <= sprite.getBottom();
	}

	@Override
	public boolean isCollided() {
		return collided;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}
	
	public void setAttackPower(float attackPower) {
		this.attackPower = attackPower;
	}

	public void setCollided(boolean pcollided) {
		collided = pcollided;
	}

	public void setDmgType(DamageType dmgType) {
		this.dmgType = dmgType;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	

	
	
}
