/*
 * Defines a one-level talent with no prerequisite that enables the Ice Shards attack and gates
 * Acid Rain.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class IceShardsTalent extends Talent{
	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getPrereqDescription(PlayerStats ps) {
		return "Available at level 1";
	}

	@Override
	public String getTalentDesc() {
		return "Enables the Ice Shards standard attack.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Causes water damage.";
	}

	@Override
	public String getTalentName() {
		return "Ice Shards";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}
}
