/*
 * Contract for an axis-aligned hit box: four edges in scene coordinates, an overlap test against
 * another box, and pool flags.
 */
package com.lantarel.realmdefenders.game.defendergame;

public interface CollidableObj {

	abstract boolean collidesWithCust(CollidableObj sprite);

	abstract float getBottom();

	abstract float getLeft();

	abstract float getRight();

	abstract float getTop();

	abstract boolean isCollided();

	abstract boolean isInUse();

}
