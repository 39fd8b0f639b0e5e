package com.lantarel.realmdefenders.game.defendergame.playerdata;

/**
 * Progress flags for one stage. A new stage starts locked, unbeaten and numbered 1, and each
 * setter changes its flag alone, with no check tying locked and beaten together.
 */
public class StageStatus
{
	private boolean				locked				= true;
	private boolean				beaten				= false;
	private int					stageNum			= 1;


	public boolean isBeaten()
	{
		return beaten;
	}


	public boolean isLocked()
	{
		return locked;
	}


	public void setBeaten(final boolean beaten)
	{
		this.beaten = beaten;
	}


	public void setLocked(final boolean locked)
	{
		this.locked = locked;
	}


	public int getStageNum()
	{
		return stageNum;
	}


	public void setStageNum(final int stageNum)
	{
		this.stageNum = stageNum;
	}

}
