package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;

public class Stage implements Comparable<Stage> {
	private List<MobWave> waves;
	
	/**
	 * Index into waves. getCurrentWave and loadWave throw IndexOutOfBoundsException if the stage
	 * has no waves or the index has moved past the last one.
	 */
	private int currentWave = 0;
	/** corresponds to level number*/
	private int stageNum = 1;
	/** is this level still locked */
	private boolean locked = true;
	/** has this level been completed?*/
	private boolean beaten = false;
	
	public Stage(int pstageNum){
		stageNum = pstageNum;
		waves = new ArrayList<MobWave>();
	}
	public void addWave(MobWave wave){
		waves.add(wave);
	}
	@Override
	public int compareTo(Stage o) {
		// Orders stages by stage number, and any stage sorts after null. For example, stage 3
		// compared with stage 5 gives -2.
		return (o != null)? (getStageNum()-o.getStageNum()):1;
	}
	public MobWave getCurrentWave(){
		return waves.get(currentWave);
	}

	/**
	 * @return the stageNum
	 */
	public int getStageNum() {
		return stageNum;
	}

	/**
	 * @return the beaten
	 */
	public boolean isBeaten() {
		return beaten;
	}

	/**
	 * @return the locked
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * True while the last wave is current, not only after it ends. A stage with zero or one wave
	 * is complete from the start.
	 */
	public boolean isStageComplete(){
		return !isThereAnotherWave();
	}
	
	public boolean isThereAnotherWave(){
		return (currentWave+1) < waves.size();
	}
	/**cleans up the current wave, creates it again
	 * and attaches it to the scene*/
	public void loadWave(GameScene scene){
		waves.get(currentWave).reset();
		waves.get(currentWave).createWave();
		waves.get(currentWave).attachToScene(scene);	
	}
	public void nextWave(){
		currentWave += 1;
	}
	/**
	 * Only rewinds the wave index. The locked and beaten flags stay as they are.
	 */
	public void resetStage(){
		currentWave = 0;
	}
	/**
	 * @param beaten the beaten to set
	 */
	public void setBeaten(boolean beaten) {
		this.beaten = beaten;
	}

	/**
	 * @param locked the locked to set
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * @param stageNum the stageNum to set
	 */
	public void setStageNum(int stageNum) {
		this.stageNum = stageNum;
	}
	public void startWave(List<CollidableAnimatedSprite> monsters, List<Entity> sceneObjects, GameScene scene){
		waves.get(currentWave).startWave(monsters, sceneObjects, scene);
	}
	
}
