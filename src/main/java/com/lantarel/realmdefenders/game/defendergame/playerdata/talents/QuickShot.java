/*
 * Defines a five-level talent with no prerequisite that reports a per-level haste fraction for the
 * frontier defenders' shooting.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class QuickShot extends Talent{
	private float hasteIncreasePerLevel = 0.02f;

	/**
	 * Each level adds 0.02, so level 5, the maximum, gives about 0.10.
	 */
	public float calcPctHasteIncrease() {
		return hasteIncreasePerLevel * level;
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
		return "The frontier defenders' guns are improved to shoot faster.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Reduces frontier defenders' shoot cooldown by " + ps.getDecimalFormat().format(hasteIncreasePerLevel*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "Quick Shot";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}

}
