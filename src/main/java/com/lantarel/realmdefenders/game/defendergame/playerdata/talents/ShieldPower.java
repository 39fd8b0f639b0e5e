/*
 * Defines a five-level talent with no prerequisite that raises the magic shield's damage
 * absorption by a fixed fraction per level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class ShieldPower extends Talent{
	private float damageAbsorptionPerLevel = 0.10f;

	/**
	 * Level 4 gives 0.10 * 4, about 0.4; level 0 gives 0, so no bonus applies before the first
	 * point.
	 */
	public float calcPctDaIncrease() {
		return damageAbsorptionPerLevel * level;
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
		return "Adds a mage to fortify the magic shield.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Increases the magic shields's damage absorbtion by " + ps.getDecimalFormat().format(damageAbsorptionPerLevel*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "Shield Power";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}

}
