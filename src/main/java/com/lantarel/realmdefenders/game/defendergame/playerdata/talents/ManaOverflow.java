/*
 * Defines a two-level talent with no prerequisite whose bonus to standard attack damage, drawn
 * from excess mana, grows by a fixed fraction per level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class ManaOverflow extends Talent{

	/**
	 * Fraction added per level; the detailed text shows it times 100.
	 */
	private float baseBonus = 0.15f;

	/**
	 * Linear in level: level 0 gives 0, level 1 gives 0.15, and level 2, the maximum, gives about
	 * 0.30.
	 */
	public float calcStandardElementalDmgImprovement() {
		return baseBonus * level;
	}

	@Override
	public int getMaxLevel() {
		return 2;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Available at level 1";
	}

	@Override
	public String getTalentDesc() {
		return "When mana is full and overflowing, the excess mana goes into standard attacks.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Bonus attack damage from full mana is " + ps.getDecimalFormat().format(baseBonus*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "Mana Overflow";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}
}
