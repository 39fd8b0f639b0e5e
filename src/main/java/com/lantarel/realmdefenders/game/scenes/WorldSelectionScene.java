/*
 * Shows a scene with a black left panel of text options that switch between five menus attached to
 * the scene, with Save Game and Quit entries. Tapping an option hides every menu, resets every
 * option to white, shows the chosen menu, highlights its option yellow and records its name in
 * currentMenu. resetScene makes the world selection menu the active one. Save Game writes
 * playerStats as JSON with Jackson, so setPlayerStats must be called before that entry is tapped.
 */
package com.lantarel.realmdefenders.game.scenes;

import android.widget.Toast;

import com.lantarel.realmdefenders.game.RealmDefendersGameLiteActivity;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.scenes.menus.AbilitiesMenu;
import com.lantarel.realmdefenders.game.scenes.menus.GenericMenu;
import com.lantarel.realmdefenders.game.scenes.menus.PlayerStatusMenu;
import com.lantarel.realmdefenders.game.scenes.menus.PowerUpMenu;
import com.lantarel.realmdefenders.game.scenes.menus.SpecializationMenu;
import com.lantarel.realmdefenders.game.scenes.menus.WorldSelectionMenu;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Scene with a left-hand panel of menu options (world selection, abilities,
 * player status, power ups, specializations), save game and quit.
 */
public class WorldSelectionScene extends Scene {

	private SceneManager sm;
	private RealmDefendersGameLiteActivity act;
	private PlayerStats playerStats;

	/**
	 * Filled by createMenuOption in step with menuOptions, one menu per option text.
	 */
	private List<GenericMenu> genericMenus;

	/**
	 * Name of the active menu; while it matches an option's menu name, taps on that option are
	 * ignored. Empty until the first selection or resetScene.
	 */
	private String currentMenu = "";
	private Rectangle pnlLeft;
	private List<Text> menuOptions;

	private ObjectMapper mapper;

	private WorldSelectionMenu wsm;
	private PlayerStatusMenu psm;
	private PowerUpMenu pum;
	private AbilitiesMenu am;
	private SpecializationMenu specializationsMenu;

	public WorldSelectionScene(SceneManager sceneManager) {
		sm = sceneManager;
		act = sm.getActivity();
		menuOptions = new ArrayList<Text>();
		genericMenus = new ArrayList<GenericMenu>();

		setBackground(new Background(0, 250f / 2f, 0));

		mapper = new ObjectMapper();
		// Each menu receives this scene so it can register its own touch areas on it.
		wsm = new WorldSelectionMenu(sm.getVbom(), sm, this);
		psm = new PlayerStatusMenu(sm.getVbom(), sm, this);
		pum = new PowerUpMenu(sm.getVbom(), sm, this);
		am = new AbilitiesMenu(sm.getVbom(), sm, this);
		specializationsMenu = new SpecializationMenu(sm.getVbom(), sm, this);

		// The menus are attached before createLeftPanel adds pnlLeft, so the panel is drawn over
		// them where they overlap.
		attachChild(wsm);
		attachChild(psm);
		attachChild(pum);
		attachChild(am);
		attachChild(specializationsMenu);

		createLeftPanel();

	}

	/**
	 * Stacks the five menu options downward from y 20, each call returning the y for the next one.
	 * Save Game follows after an extra 20 gap, and Quit is pinned to the bottom of the screen.
	 */
	private void createLeftMenuBtns() {
		float yVal = 20;
		yVal = createMenuOption(wsm, yVal);
		yVal = createMenuOption(am, yVal);
		yVal = createMenuOption(psm, yVal);
		yVal = createMenuOption(pum, yVal);
		yVal = createMenuOption(specializationsMenu, yVal);

		yVal += 20;

		Text txtSaveGame = new Text(0, 0, sm.getActivity().getFontDialog(),
				"Save Game", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// ACTION_DOWN shrinks the text as press feedback, and ACTION_UP restores it and
				// acts. Returning true consumes the touch.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					setScale(1f);
					saveGame();
					break;
				}
				return true;
			}
		};

		txtSaveGame.setColor(1, 1, 1);
		pnlLeft.attachChild(txtSaveGame);

		txtSaveGame.setX(20);
		txtSaveGame.setY(yVal);
		registerTouchArea(txtSaveGame);

		yVal = txtSaveGame.getHeight() + yVal + 20;

		Text txtQuit = new Text(0, 0, sm.getActivity().getFontDialog(), "Quit",
				sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					setScale(1f);
					// Hides the menus and pops any child scene before switching to the main menu.
					hideAllGenericMenus();
					if(hasChildScene()){
						back();
					}
					sm.setCurrentScene(AllScenes.MAIN_MENU);
					break;
				}
				return true;
			}
		};

		txtQuit.setColor(1, 1, 1);
		pnlLeft.attachChild(txtQuit);

		// Quit sits at the bottom of the panel
		txtQuit.setX(20);
		txtQuit.setY(sm.getHeight() - txtQuit.getHeight() - 20);
		registerTouchArea(txtQuit);
	}

	private void createLeftPanel() {
		// Starts at -1 and is 2 taller than the screen, so the panel overhangs the top and bottom
		// edges by one unit. Its width is one fifth of the screen.
		pnlLeft = new Rectangle(-1, -1, sm.getWidth() / 5, sm.getHeight() + 2,
				sm.getVbom());

		pnlLeft.setColor(0, 0, 0);
		attachChild(pnlLeft);

		createLeftMenuBtns();
	}

	private float createMenuOption(final GenericMenu gm, float yVal) {

		Text txtOption = new Text(0, 0, sm.getActivity().getFontDialog(),
				gm.getName(), sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// On the active option the whole gesture is ignored, including the press scaling.
				if (!currentMenu.equals(gm.getName())) {

					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(0.9f);
						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						hideAllGenericMenus();
						gm.regularShow();
						// hideAllGenericMenus has just set every option white, so only this option
						// ends up yellow.
						setColor(1, 1, 0);
						currentMenu = gm.getName();
						break;
					}
				}
				return true;
			}
		};

		txtOption.setColor(1, 1, 1);
		pnlLeft.attachChild(txtOption);

		txtOption.setX(20);
		txtOption.setY(yVal);
		registerTouchArea(txtOption);

		menuOptions.add(txtOption);
		genericMenus.add(gm);

		// With yVal 20 and a text height of 30, this returns 70, which is where the next option
		// goes.
		return txtOption.getY() + txtOption.getHeight() + 20;
	}

	protected PlayerStats getPlayerStats() {
		return playerStats;
	}

	public WorldSelectionMenu getWorldSelectionMenu() {
		return wsm;
	}

	private void hideAllGenericMenus() {
		for (GenericMenu gm : genericMenus) {
			gm.regularHide();
		}

		for (Text menuOption : menuOptions) {
			menuOption.setColor(1, 1, 1);
		}
	}

	/**
	 * Finds the world selection option by matching its displayed text against the menu's name.
	 */
	public void resetScene() {
		hideAllGenericMenus();
		wsm.regularShow();
		currentMenu = wsm.getName();

		for (Text menuOption : menuOptions) {
			if (menuOption.getText().toString().equals(wsm.getName())) {
				menuOption.setColor(1, 1, 0);
			}
		}
	}

	/**
	 * Writes to <filesDir>/player<N>.json, for example player2.json for player number 2. Any
	 * exception from writeValue is reported as a failed save rather than propagated.
	 */
	protected void saveGame() {
		boolean success = true;
		File pf = new File(sm.getActivity().getFilesDir().getAbsolutePath()
				+ "/player" + playerStats.getPlayerNum() + ".json");
		try {
			mapper.writeValue(pf, playerStats);
		} catch (Exception e) {
			success = false;
		}

		if (success) {
			// The Toast is posted through runOnUiThread so it is shown on the Android UI thread
			// whichever thread calls saveGame.
			sm.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(sm.getActivity(), "Game Saved",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			sm.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(sm.getActivity(), "Save Failed",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Only the world selection menu receives the stats here. AbilitiesMenu reads them from the
	 * game scene instead.
	 */
	public void setPlayerStats(PlayerStats playerStats) {
		this.playerStats = playerStats;
		wsm.setPlayerStats(playerStats);
	}
}
