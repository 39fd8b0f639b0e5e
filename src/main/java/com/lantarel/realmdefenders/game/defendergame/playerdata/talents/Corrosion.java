/*
 * Defines a one-level talent that needs Acid Rain at its maximum level and reports a fixed defense
 * reduction for the corrosion effect, which its detailed description shows as a percentage.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class Corrosion extends Talent{
	/**
	 * The level is never read here, so the result is 0.25 at level 0 and at level 1 alike.
	 */
	public float calcDefenseReduction() {
		return 0.25f;
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Requires " +  ps.getTalents().getAcidRainTalent().getTalentName();
	}

	@Override
	public String getTalentDesc() {
		return "Acid rain will now cause the corrosion effect on enemies.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Corrosion reduces an enemy's defenses by " + ps.getDecimalFormat().format(calcDefenseReduction() * 100f) + "%.";
	}

	@Override
	public String getTalentName() {
		return "Corrosion";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return ps.getTalents().getAcidRainTalent().isMaxLevel();
	}
}
