/*
 * Holds one player's progression: level, experience and the ability, talent and world-status
 * containers. The containers stay null until init() creates them or the setters supply them.
 * increaseXp adds experience and calls levelUp when the current threshold is reached, and levelUp
 * recomputes that threshold from the new level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata;

import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Abilities;
import com.lantarel.realmdefenders.game.defendergame.playerdata.talents.Talents;

import java.text.DecimalFormat;

public class PlayerStats
{
	private Abilities						abilities;
	private Talents							talents;
	private WorldStatus						worldStatus;
	protected int							level		= 1;
	private long							xp			= 0;
	private final long						baseXp		= 200;
	/**
	 * Matches the levelUp formula at level 1: (200 + 100) * 10 = 3000.
	 */
	private long							nextLevelExp = 3000;
	private int								playerNum	= 0;
	private String							playerName	= "";
	private DecimalFormat					decimalFormat;


	public PlayerStats()
	{
		// Up to two decimals with no trailing zeros: 3.14159 gives "3.14" and 2.0 gives "2".
		this.decimalFormat = new DecimalFormat("#.##");
	}


	/**
	 * Maximum hitpoints, derived from the player's level.
	 */
	public float calcMaxHp()
	{
		// Level 1 gives 250 and level 10 gives 700.
		return (level * 50) + 200;
	}


	public Abilities getAbilities()
	{
		return abilities;
	}


	public DecimalFormat getDecimalFormat()
	{
		return this.decimalFormat;
	}


	public int getLevel()
	{
		return level;
	}


	public long getNextLevelExp()
	{
		return nextLevelExp;
	}


	public String getPlayerName()
	{
		return playerName;
	}


	public int getPlayerNum()
	{
		return playerNum;
	}


	public Talents getTalents()
	{
		return talents;
	}


	public WorldStatus getWorldStatus()
	{
		return worldStatus;
	}


	public long getXp()
	{
		return xp;
	}


	/**
	 * Gains at most one level per call and returns true when it does. Example: level 1, xp 2900,
	 * amt 200 gives xp 3100, so the level becomes 2, xp becomes 100 and the threshold becomes
	 * 4000.
	 */
	public boolean increaseXp(final int amt)
	{
		xp += amt;

		if (xp >= nextLevelExp)
		{
			levelUp();
			return true;
		}
		return false;
	}


	public void init()
	{
		this.abilities = new Abilities();
		this.talents = new Talents();
		this.abilities.init();
		this.talents.init();

		this.worldStatus = new WorldStatus();
		this.worldStatus.init();
	}


	/**
	 * The halving uses the old threshold. Example: threshold 3000, xp 7000, leftover 4000, so xp
	 * becomes 1500. At level 3 the new threshold is (200 + 300) * 10 = 5000.
	 */
	private void levelUp()
	{
		level++;
		xp = xp - nextLevelExp;
		if (xp >= nextLevelExp)
		{// Leftover xp still reaches the next threshold: keep only half of it
			xp = nextLevelExp / 2;
		}
		nextLevelExp = (baseXp + Math.round(level * 100)) * 10L;
	}


	/**
	 * Only the level goes back to 1; xp and nextLevelExp keep their values.
	 */
	public void resetLevel()
	{
		level = 1;
	}


	public void setAbilities(final Abilities abilities)
	{
		this.abilities = abilities;
	}


	public void setPlayerName(final String playerName)
	{
		this.playerName = playerName;
	}


	public void setPlayerNum(final int playerNum)
	{
		this.playerNum = playerNum;
	}


	public void setTalents(final Talents talents)
	{
		this.talents = talents;
	}


	public void setWorldStatus(final WorldStatus worldStatus)
	{
		this.worldStatus = worldStatus;
	}
}
