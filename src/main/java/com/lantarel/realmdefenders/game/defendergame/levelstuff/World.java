package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.enums.WorldNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.opengl.texture.region.ITextureRegion;

/**Worlds will hold the Levels that are present for a specific world.
 */
public class World{
	private Map<Integer, Stage> stages;
	private ITextureRegion associatedTexture;
	
	private WorldNames worldName;
	//if false, user can play levels in this world
	private boolean locked = true;
	
	/**
	 * Stages are keyed by their own stage number. If two stages share a number, the later one in
	 * the list replaces the earlier.
	 */
	public World(List<Stage> pstages, WorldNames pworldName, ITextureRegion passociatedTexture){
		worldName = pworldName;
		stages = new HashMap<Integer, Stage>();
		associatedTexture = passociatedTexture;
		for (int i = 0; i < pstages.size(); i++) {
			stages.put(pstages.get(i).getStageNum(), pstages.get(i));
		}
	}

	/**
	 * @return the associatedTexture
	 */
	public ITextureRegion getAssociatedTexture() {
		return associatedTexture;
	}
	/**
	 * @return the stages, keyed by stage number
	 */
	public Map<Integer, Stage> getStages() {
		// Returns the live map, so callers that change it change this world's stages.
		return stages;
	}
	/**
	 * @return the worldName
	 */
	public WorldNames getWorldName() {
		return worldName;
	}

	/**
	 * @return the locked
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * @param associatedTexture the associatedTexture to set
	 */
	public void setAssociatedTexture(ITextureRegion associatedTexture) {
		this.associatedTexture = associatedTexture;
	}

	/**
	 * @param locked the locked to set
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * @param levels the stages to set
	 */
	protected void setStages(Map<Integer, Stage> levels) {
		this.stages = levels;
	}

	/**
	 * @param worldName the worldName to set
	 */
	public void setWorldName(WorldNames worldName) {
		this.worldName = worldName;
	}
	/**
	 * Rewinds every stage to its first wave. The locked and beaten flags of the world and its
	 * stages are left unchanged.
	 */
	public void resetLevel(){
		for(Integer key : stages.keySet()){
			stages.get(key).resetStage();
		}
	}
}
