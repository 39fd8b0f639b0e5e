/*
 * Defines a five-level talent with no prerequisite that adds a fixed fraction of spike damage per
 * level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class SharpSpikes extends Talent{
	private float damageIncreasePerLevel = 0.10f;

	/**
	 * Linear in level: level 2 gives 0.10 * 2, about 0.2, and level 5 gives about 0.5.
	 */
	public float calcPctDmgIncrease() {
		return damageIncreasePerLevel * level;
	}

	@Override
	public int getMaxLevel() {
		return 5;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Available at level 1";
	}

	@Override
	public String getTalentDesc() {
		return "Sharpens the spikes causing greater damage.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Increases spike damage by " + ps.getDecimalFormat().format(damageIncreasePerLevel*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "Sharper Spikes";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}

}
