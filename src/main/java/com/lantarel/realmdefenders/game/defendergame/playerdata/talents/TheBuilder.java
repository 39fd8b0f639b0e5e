/*
 * Defines a one-level talent whose prerequisite is the Repair ability rather than another talent,
 * and which reports a fraction by which the mana cost of repair is reduced.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class TheBuilder extends Talent{

	/**
	 * Fraction removed per level; the detailed text shows it times 100, giving 50.
	 */
	private float baseBonus = 0.5f;

	/**
	 * Level 0 gives 0 and level 1, the maximum, gives 0.5, which halves the repair mana.
	 */
	public float calcRepairManaReductionPct() {
		return baseBonus * level;
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Requires " +  ps.getAbilities().getRepair().getAbilityName();
	}

	@Override
	public String getTalentDesc() {
		return "Use mana more efficiently when repairing the castle.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Mana required by the repair spell is reduced by " + ps.getDecimalFormat().format(baseBonus*100f) + "% per point.";
	}

	@Override
	public String getTalentName() {
		return "The Builder";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return ps.getAbilities().getRepair().isEnabled(ps);
	}
}
