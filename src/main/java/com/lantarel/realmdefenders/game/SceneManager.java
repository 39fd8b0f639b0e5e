/*
 * Keeps one instance of each of four scenes, installed through the setters, and switches the
 * engine between them by enum value. setCurrentScene records the outgoing enum as the previous
 * one, hands the matching scene to the engine and, for every target but the main menu, calls that
 * scene's resetScene. currentScene() maps the stored enum back to its scene object. The camera
 * size, the activity, the vertex buffer manager and one notification framework are also held here,
 * so code that holds this manager can reach them.
 */
package com.lantarel.realmdefenders.game;

import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.notifications.NotificationFramework;
import com.lantarel.realmdefenders.game.scenes.GameScene;
import com.lantarel.realmdefenders.game.scenes.MainMenuScene;
import com.lantarel.realmdefenders.game.scenes.PlayerSelectionScene;
import com.lantarel.realmdefenders.game.scenes.WorldSelectionScene;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SceneManager {
	private RealmDefendersGameLiteActivity activity;
	private int camW, camH;
	private Engine engine;
	private AllScenes currentScene;
	/**
	 * Starts as MAIN_MENU, but the first setCurrentScene call overwrites it with the still-null
	 * currentScene.
	 */
	private AllScenes previousScene = AllScenes.MAIN_MENU;
	private GameScene gameScene;
	private MainMenuScene mainMenuScene;
	private PlayerSelectionScene playerSelectionScene;
	private WorldSelectionScene worldSelectionScene;
	private NotificationFramework notificationFramework;

	public SceneManager(RealmDefendersGameLiteActivity pActivity, Engine pEngine, int cW, int cH) {
		this.setActivity(pActivity);
		this.engine = pEngine;
		this.setCamW(cW);
		this.setCamH(cH);
		notificationFramework = new NotificationFramework();
	}

	public Scene currentScene() {
		Scene currentScene;
		// Switching on a null enum throws NullPointerException, so setCurrentScene must have run
		// once before this is called. A value with no case falls back to the main menu scene.
		switch (this.currentScene) {
			case MAIN_MENU:
				currentScene = mainMenuScene;
				break;
			case REALM_DEFENDERS_GAME_SCENE:
				currentScene = gameScene;
				break;
			case WORLD_SELECT:
				currentScene = worldSelectionScene;
				break;
			case PLAYER_SELECT:
				currentScene = playerSelectionScene;
				break;
			default:
				currentScene = mainMenuScene;
				break;
		}
		return currentScene;
	}

	public RealmDefendersGameLiteActivity getActivity() {
		return activity;
	}

	public int getCamH() {
		return camH;
	}

	public int getCamW() {
		return camW;
	}

	public AllScenes getCurrentScene() {
		return currentScene;
	}

	public GameScene getGameScene() {
		return gameScene;
	}

	/**
	 * Returns the same value as getCamH, and getWidth likewise mirrors getCamW.
	 */
	public int getHeight() {
		return camH;
	}

	public MainMenuScene getMainMenuScene() {
		return mainMenuScene;
	}

	public NotificationFramework getNotificationFramework() {
		return notificationFramework;
	}

	public PlayerSelectionScene getPlayerSelectionScene() {
		return playerSelectionScene;
	}

	/**
	 * Read from the activity on every call, so an activity must have been set first.
	 */
	public VertexBufferObjectManager getVbom() {
		return activity.getVertexBufferObjectManager();
	}

	public AllScenes getPreviousScene() {
		return previousScene;
	}

	public int getWidth() {
		return camW;
	}

	public WorldSelectionScene getWorldSelectionScene() {
		return worldSelectionScene;
	}

	public void setActivity(RealmDefendersGameLiteActivity activity) {
		this.activity = activity;
	}

	public void setCamH(int camH) {
		this.camH = camH;
	}

	public void setCamW(int camW) {
		this.camW = camW;
	}

	public void setCurrentScene(AllScenes pcurrentScene) {
		// Recorded before the switch, so the enum shown until now becomes the previous one, even
		// when the new value equals it.
		this.previousScene = currentScene;
		// The matching scene setter must have run first, because the reset calls dereference the
		// stored game, world or player scene.
		switch (pcurrentScene) {
			case MAIN_MENU:
				engine.setScene(mainMenuScene);
				break;
			case REALM_DEFENDERS_GAME_SCENE:
				engine.setScene(gameScene);
				gameScene.resetScene();
				break;
			case WORLD_SELECT:
				engine.setScene(worldSelectionScene);
				worldSelectionScene.resetScene();
				break;
			case PLAYER_SELECT:
				engine.setScene(playerSelectionScene);
				playerSelectionScene.resetScene();
				break;
			// An unhandled value leaves the engine's scene unchanged, but the enum below is still
			// updated.
			default:
				break;
		}
		this.currentScene = pcurrentScene;
	}

	public void setGameScene(GameScene pgameScene) {
		this.gameScene = pgameScene;
	}

	public void setMainMenuScene(MainMenuScene pscene) {
		this.mainMenuScene = pscene;
	}

	public void setPlayerSelectionScene(PlayerSelectionScene playerSelectionScene) {
		this.playerSelectionScene = playerSelectionScene;
	}

	public void setWorldSelectionScene(WorldSelectionScene pworldSelectionScene) {
		this.worldSelectionScene = pworldSelectionScene;
	}
}
