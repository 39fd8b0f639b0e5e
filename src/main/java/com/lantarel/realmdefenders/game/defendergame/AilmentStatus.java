/*
 * Mutable state for one ailment: the spell animation that shows it, how many ticks remain, and
 * whether it is active. It starts inactive with zero ticks and no sprite until the setters fill it
 * in.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.SpellAnimation;

public class AilmentStatus {
	private SpellAnimation sprite;
	private int ticksLeft = 0;
	private boolean active = false;
	
	public SpellAnimation getSprite() {
		return sprite;
	}
	public int getTicksLeft() {
		return ticksLeft;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public void setSprite(SpellAnimation sprite) {
		this.sprite = sprite;
	}
	public void setTicksLeft(int ticksLeft) {
		this.ticksLeft = ticksLeft;
	}
}
