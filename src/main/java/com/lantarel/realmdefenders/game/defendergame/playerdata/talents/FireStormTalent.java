/*
 * Defines a one-level talent that unlocks once the Fireball talent is at its maximum level, and
 * supplies the fixed name and description text shown for it.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class FireStormTalent extends Talent{
	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Requires " +  ps.getTalents().getFireballTalent().getTalentName();
	}

	@Override
	public String getTalentDesc() {
		return "Enables the Fire Storm spell.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Causes fire damage over time.";
	}

	@Override
	public String getTalentName() {
		return "Fire Storm";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return ps.getTalents().getFireballTalent().isMaxLevel();
	}
}
