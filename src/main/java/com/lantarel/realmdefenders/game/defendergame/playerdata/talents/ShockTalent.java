/*
 * Defines a one-level talent with no prerequisite that enables the Shock attack and supplies its
 * fixed name and description text.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class ShockTalent extends Talent{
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
		return "Enables the Shock standard attack.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Causes shock damage.";
	}

	@Override
	public String getTalentName() {
		return "Shock";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}
}
