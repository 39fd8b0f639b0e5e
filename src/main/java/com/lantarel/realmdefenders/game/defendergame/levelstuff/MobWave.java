package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.shape.RectangularShape;

/**
 * This class will hold information for how each wave in
 * the game will work. Waves are almost stateless, since once
 * they are completed in a stage, they can be reset() and loaded
 * again.
 */
public class MobWave{
	/**
	 * Optional modifier run on the scene when the wave starts. It is null when the wave has none.
	 */
	protected IEntityModifier heroScript = null;
	protected List<CollidableAnimatedSprite> mobs = new ArrayList<CollidableAnimatedSprite>();
	protected SceneFinishedCallback cb = new SceneFinishedCallback();
	protected List<Entity> otherWaveObjects = new ArrayList<Entity>();
	/**adds mob to the wave; the wave is complete once all of its mobs are dead.
	 * Use addOtherWaveObject for objects that should not decide the end of the wave */
	public void addMob(CollidableAnimatedSprite mob){
		mobs.add(mob);
	}
	/**this method will take non-mob objects, and add them to the wave */
	public void addOtherWaveObject(Entity obj){
		otherWaveObjects.add(obj);
	}
	public void attachToScene(GameScene scene){
		// Child sprites are attached to the scene alongside their parent mob; only the mob itself
		// gets a touch area.
		for (CollidableAnimatedSprite mob : mobs) {
			scene.attachChild(mob);
			scene.registerTouchArea(mob);
			for (RectangularShape child : mob.getMyChildSprites()) {
				scene.attachChild(child);
			}
		}
		for (Entity otherWaveObject : otherWaveObjects) {
			scene.attachChild(otherWaveObject);
		}
	}
	/**this is what defines the wave, monsters, objects, scripts, etc. all go here to be
	 * used to run the wave*/
	public void createWave(){
	}
	/**iterates through the mobs, and if any of them is not yet dead, false is returned*/
	public boolean isWaveComplete(){
		for(CollidableAnimatedSprite cas : mobs){
			if(!cas.isDead()){
				return false;
			}
		}
		return true;
	}
	public void reset(){
		// Each mob is cleaned up before the list is emptied, so later calls no longer reach the
		// old sprites.
		for (CollidableAnimatedSprite mob : mobs) {
			mob.cleanUp();
		}
		mobs.clear();
		for (Entity otherWaveObject : otherWaveObjects) {
			otherWaveObject.clearEntityModifiers();
		}
		otherWaveObjects.clear();
		heroScript = null;
		cb.setSceneFinished(false);
	}
	/**
	 * Appends this wave's mobs and objects to the caller's lists without clearing them. A mob's
	 * script is registered only when it is not null.
	 */
	public void startWave(List<CollidableAnimatedSprite> monsters, List<Entity> sceneObjects, GameScene scene){
		//set all monster scripts, and add it into game
		for (CollidableAnimatedSprite mob : mobs) {
			if(mob.getScript() != null){
				mob.registerEntityModifier(mob.getScript());
			}
			monsters.add(mob);
		}
		//add in other objects into the scene
		for (Entity otherWaveObject : otherWaveObjects) {
			sceneObjects.add(otherWaveObject);
		}
		//run the heroScript, if there is one
		if(heroScript != null){
			// The hero script removes itself from the scene once it finishes.
			heroScript.setAutoUnregisterWhenFinished(true);
			scene.registerEntityModifier(heroScript);
		}
	}
}
