/*
 * Stores stage progress per world as a map from world name to stage number to StageStatus; stats
 * stays null until init() or setStats sets it.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata;

import com.lantarel.realmdefenders.game.enums.WorldNames;

import java.util.HashMap;
import java.util.Map;

public class WorldStatus
{
	private Map<WorldNames, Map<Integer, StageStatus>>	stats; // Stats for all stages of all worlds

	public WorldStatus()
	{
	}


	public Map<WorldNames, Map<Integer, StageStatus>> getStats()
	{
		return stats;
	}


	public void init()
	{
		this.stats = new HashMap<WorldNames, Map<Integer, StageStatus>>();
	}


	public void setStats(final Map<WorldNames, Map<Integer, StageStatus>> stats)
	{
		this.stats = stats;
	}
}
