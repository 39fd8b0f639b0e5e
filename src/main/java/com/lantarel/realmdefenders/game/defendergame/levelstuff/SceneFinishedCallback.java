/*
 * Holds one scene-finished flag that starts false and changes only through setSceneFinished.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff;

public class SceneFinishedCallback {
	private boolean sceneFinished;
	public SceneFinishedCallback(){
		sceneFinished = false;
	}
	public boolean isSceneFinished() {
		return sceneFinished;
	}

	public void setSceneFinished(boolean pisFinished) {
		sceneFinished = pisFinished;
	}

}
