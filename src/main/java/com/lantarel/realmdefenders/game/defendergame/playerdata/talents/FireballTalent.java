/*
 * Defines a one-level talent with no prerequisite that enables the Fireball attack and gates Fire
 * Storm and Potent Fireballs.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class FireballTalent extends Talent{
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
		return "Enables the Fireball standard attack.";
	}

	@Override
	public String getTalentDetailedDesc(PlayerStats ps) {
		return "Causes fire damage.";
	}

	@Override
	public String getTalentName() {
		return "Fireball";
	}

	@Override
	public boolean isPrereqMet(PlayerStats ps) {
		return true;
	}
}
