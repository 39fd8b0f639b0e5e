/*
 * Defines a five-level talent that adds a fixed fraction of fireball damage per level and can only
 * be taken after Fireball is at its maximum level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class FireballPotency extends Talent{
	
	/**
	 * Fraction of extra damage per level; the detailed description shows it multiplied by 100.
	 */
	private float damageIncreasePerLevel = 0.10f;

	/**
	 * The bonus grows linearly with level, so level 3 gives 0.10 * 3, about 0.3, and the maximum
	 * of 5 gives about 0.5.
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
		return "Requires " +  ps.getTalents().getFireballTalent().getTalentName();
	}

	@Override
	public String getTalentDesc() {
		return "Adds to the potency of fireballs.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Increases fireball damage by " + ps.getDecimalFormat().format(damageIncreasePerLevel*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "Potent Fireballs";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return ps.getTalents().getFireballTalent().isMaxLevel();
	}

}
