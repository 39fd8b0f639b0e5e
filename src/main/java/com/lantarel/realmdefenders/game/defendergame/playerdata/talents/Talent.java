/*
 * Base type for every talent: it holds the level and the rules for raising it, while each subclass
 * supplies its cap, prerequisite check and display text. Prerequisite and detail methods take the
 * player's stats so that a subclass can look at other talents or abilities.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips these derived and text-only properties, so the serialized form of a talent carries
 * its level and not values that the subclass recomputes.
 */
@JsonIgnoreProperties({"maxLevel", "talentDesc", "talentName", "talentDetailedDesc", "prereqMet", "prereqDescription"})
public abstract class Talent {
	protected int level = 0;

	public int getLevel() {
		return level;
	}

	// Uses >= rather than ==, so a level above the cap, which setLevel allows, still counts as
	// maxed.
	public boolean isMaxLevel() {
		return level >= getMaxLevel();
	}

	// Adds one only while below the cap, so repeated calls stop at getMaxLevel(); the prerequisite
	// is not checked here.
	public void levelUp() {
		if (!isMaxLevel()) {
			level++;
		}
	}

	public void resetLevel() {
		level = 0;
	}

	// Stores the value without checking it against zero or getMaxLevel().
	public void setLevel(int level) {
		this.level = level;
	}

	public abstract int getMaxLevel();

	public abstract String getPrereqDescription(PlayerStats ps);

	public abstract String getTalentDesc();

	public abstract String getTalentDetailedDesc(PlayerStats ps);

	public abstract String getTalentName();

	public abstract boolean isPrereqMet(PlayerStats ps);
}
