/*
 * Builds the in-game pause menu as a camera scene with no background of its own. A black panel on
 * the left fifth of the screen holds Back, Quit and one label per sub-menu, and each sub-menu
 * moves between a parked position and the area right of the panel. Every label action first calls
 * hideAllGenericMenus, which parks each sub-menu and turns every label white, so at most one
 * sub-menu is shown and its label is yellow. Quit opens a modal confirmation scene whose Yes stops
 * the game and returns to the main menu.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.AllScenes;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GameMenuScene extends CameraScene {
	private SceneManager sm;
	private Rectangle pnlLeft;
	/**
	 * Option labels in creation order, kept so their colour can be reset and the Player label
	 * found again by its text in resetScene.
	 */
	private List<Text> menuOptions;
	
	/**
	 * This list will contain all generic menus and will be populated in order of declaration in createLeftMainPanel()
	 */
	private List<GenericMenu> genericMenus;
	
	//Quit confirmation Screen
	private CameraScene quitConfirmScene;
	
	//Sub generic menus. These will be the contents of the GenericMenu list depending
	//on order of invocation in createLeftMainPanel()
	private PlayerStatusMenu psm;
	private AbilitiesMenu am;
	
	public GameMenuScene(SceneManager psceneManager, Camera cam) {
		this.sm = psceneManager;
		setCamera(cam);
		// No background is drawn, so the scene under this one stays visible wherever no panel
		// covers it.
		this.setBackgroundEnabled(false);
		
		this.menuOptions = new ArrayList<Text>();
		this.genericMenus = new ArrayList<GenericMenu>();
		
		this.psm = new PlayerStatusMenu(sm.getVbom(), sm, this);
		this.am = new AbilitiesMenu(sm.getVbom(), sm, this);
		
		// The sub-menus are attached before the left panel, so the panel is drawn after them and
		// covers the two pixels by which a shown sub-menu overlaps it, since GenericMenu shows at
		// width/5 - 2.
		this.attachChild(this.psm);
		this.attachChild(this.am);
		
		createQuitConfirmScene();
		
		createLeftMainPanel();
	}
	
	private void createLeftMainPanel() {
		float yVal = 20;
		
		// Overlaps the top and bottom screen edges by a pixel each; the width is a fifth of the
		// screen, e.g. 160 on an 800-wide screen.
		this.pnlLeft = new Rectangle(0, -1, sm.getWidth() / 5, sm.getHeight() + 2, sm.getVbom());
		this.pnlLeft.setColor(0f, 0f, 0f);
		attachChild(this.pnlLeft);
		
		Text txtQuit = new Text(0, 0, sm.getActivity().getFontDialog(), "Quit", sm.getVbom()){
			public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Shrinks to 90% while pressed; the action runs on release, which restores
					// full size, and returning true marks the touch as handled.
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					hideAllGenericMenus();

					//Is there a child scene?
					if (GameMenuScene.this.hasChildScene())
						back();

					// Any open sub-scene is closed first, then the confirmation scene becomes this
					// scene's modal child, so touches go only to Yes and No until it closes.
					GameMenuScene.this.setChildSceneModal(quitConfirmScene);
					break;
				}
				return true;
			}
		};
		
		this.pnlLeft.attachChild(txtQuit);
		txtQuit.setColor(1f, 1f, 1f);
		txtQuit.setX(20);
		// Pinned 40 pixels above the bottom of the panel.
		txtQuit.setY(sm.getHeight() - txtQuit.getHeight() - 40);
		registerTouchArea(txtQuit);
		
		Text txtBack = new Text(0, 0, sm.getActivity().getFontDialog(), "Back", sm.getVbom()){
			public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					hideAllGenericMenus();

					//Is there a child scene?
					if (GameMenuScene.this.hasChildScene())
						back();

					// Returns from this menu scene to the scene it was shown over.
					GameMenuScene.this.back();
					break;
				}
				return true;
			}
		};
		
		this.pnlLeft.attachChild(txtBack);
		txtBack.setColor(1f, 1f, 1f);
		txtBack.setX(20);
		txtBack.setY(yVal);
		registerTouchArea(txtBack);
		
		// Leaves 40 pixels below Back before the options stack: a 30-high Back puts the abilities
		// label at 90, and a 30-high label puts the Player label at 90 + 30 + 20 = 140. This order
		// also puts the abilities menu first in genericMenus.
		yVal += txtBack.getHeight() + 40;
		yVal = createMenuOption(am, yVal);
		createMenuOption(psm, yVal);
	}
	
	
	/**
	 * Adds a label for gm at yVal that, on release, hides every sub-menu, shows gm and turns
	 * itself yellow; it records the label and menu in the two lists and returns the y for the next
	 * label, 20 pixels below this one.
	 */
	private float createMenuOption(final GenericMenu gm, float yVal) {
		Text txtOption = new Text(0, 0, sm.getActivity().getFontDialog(), gm.getName(), sm.getVbom()){
			public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					hideAllGenericMenus();
					gm.regularShow();
					this.setColor(1f, 1f, 0f);
					break;
				}
				return true;
			}
		};
		
		this.pnlLeft.attachChild(txtOption);
		txtOption.setColor(1f, 1f, 1f);
		txtOption.setX(20);
		txtOption.setY(yVal);
		registerTouchArea(txtOption);
		
		this.menuOptions.add(txtOption);
		this.genericMenus.add(gm);
		
		return txtOption.getY() + txtOption.getHeight() + 20;
	}
	
	/**
	 * Creates the camera scene for asking the player if he wants to quit.
	 */
	private void createQuitConfirmScene() {
		// Separate camera scene shown over this one while confirming; its background is off so the
		// translucent rectangle decides what shows through.
		quitConfirmScene = new CameraScene();
		quitConfirmScene.setCamera(sm.getActivity().getCam());
		quitConfirmScene.setBackgroundEnabled(false);
		
		// Covers the whole screen plus a pixel on each side at 80% opacity, dimming everything
		// behind the question; the three texts are its children.
		Rectangle rect = new Rectangle(-1, -1, sm.getWidth() + 2, sm.getHeight() + 2, sm.getVbom());
		rect.setColor(0f, 0f, 0f);
		rect.setAlpha(0.8f);
		quitConfirmScene.attachChild(rect);

		//Yes button
		Text txtYes = new Text(0, 0, sm.getActivity().getFontMenu(), "Yes", sm.getVbom()){
			public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					// A failure while stopping the game or reloading the player is ignored, so
					// both scenes are still closed and the main menu still set.
					try {
						sm.getGameScene().stopGame(false, false);
						sm.getPlayerSelectionScene().loadPlayerWhoDied();
					} catch (Exception e) {
						
					}
					// Closes the confirmation scene, then this menu scene, before switching to the
					// main menu.
					quitConfirmScene.back();
					back();
					sm.setCurrentScene(AllScenes.MAIN_MENU);

					break;
				}
				return true;
			}
		};
		txtYes.setColor(1f, 1f, 1f);
		rect.attachChild(txtYes);
		quitConfirmScene.registerTouchArea(txtYes);


		//No button
		Text txtNo = new Text(0, 0, sm.getActivity().getFontMenu(), "No", sm.getVbom()){
			public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					// Only the confirmation closes; the menu stays open with every sub-menu hidden
					// by the Quit touch.
					quitConfirmScene.back();
					break;
				}
				return true;
			}
		};
		txtNo.setColor(1f, 1f, 1f);
		rect.attachChild(txtNo);
		quitConfirmScene.registerTouchArea(txtNo);

		Text txtSure = new Text(0, 0, sm.getActivity().getFontMenu(), "Are you sure you want to quit?", sm.getVbom());
		txtSure.setColor(1f, 1f, 1f);
		rect.attachChild(txtSure);
		// Centres the question horizontally with its bottom 10 pixels above the screen middle.
		txtSure.setX(sm.getWidth()/2 - txtSure.getWidth()/2);
		txtSure.setY(sm.getHeight()/2  - txtSure.getHeight() - 10);

		// Centres the Yes and No pair with a 40-pixel gap: on an 800-wide screen with Yes 60 and
		// No 50 wide the pair is 150 wide, so Yes sits at 325 and No at 325 + 60 + 40 = 425.
		txtYes.setX(sm.getWidth()/2 - (txtYes.getWidth() + 40 + txtNo.getWidth())/2);
		txtYes.setY(txtSure.getY() + txtSure.getHeight() + 20);
		txtNo.setX(txtYes.getX() + txtYes.getWidth() + 40);
		txtNo.setY(txtYes.getY());
	}
	
	/**
	 * Parks every recorded sub-menu and turns every label white; each label action calls this
	 * first, so no earlier highlight or open sub-menu remains.
	 */
	private void hideAllGenericMenus() {
		for (GenericMenu gm : genericMenus) {
			gm.regularHide();
		}
		for (Text menuOption : menuOptions) {
			menuOption.setColor(1f, 1f, 1f);
		}
	}
	
	/**
	 * Restores the default state with the player sub-menu shown; its label is found by comparing
	 * label text with psm.getName(), so the highlight depends on that text matching.
	 */
	public void resetScene() {
		hideAllGenericMenus();
		psm.regularShow();
		for (Text menuOption : menuOptions) {
			if (menuOption.getText().toString().equals(psm.getName())) {
				menuOption.setColor(1f, 1f, 0f);
			}
		}
	}
}
