/*
 * Defines a one-level talent that can only be taken once the Ice Shards talent has reached its
 * maximum level, and supplies the fixed name and description text shown for it.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class AcidRainTalent extends Talent{
	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Requires " +  ps.getTalents().getIceShardsTalent().getTalentName();
	}

	@Override
	public String getTalentDesc() {
		return "Enables the Acid Rain spell.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Causes water damage over time.";
	}

	@Override
	public String getTalentName() {
		return "Acid Rain";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return ps.getTalents().getIceShardsTalent().isMaxLevel();
	}
}
