/*
 * Builds one world's panel: the world image at the top, a column of touchable "Stage N" texts on
 * the left, and an info panel on the right. The info panel shows the chosen stage, whether it is
 * locked or completed, and a Play button. Touching a stage text calls setSelectedStage, which
 * highlights it and updates the panel. Play passes the stage and the world name to the world
 * selection menu and starts it, but only for an unlocked stage. Show and hide each have an instant
 * form and an eased slide form; inTransition is true while a slide runs. Both hide forms end in
 * hideRoutine, which clears the selection.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.SceneManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class WorldWrapper extends Rectangle {
	private World world;
	private SceneManager sm;
	private List<StageText> stageTexts;

	private Sprite worldSprite;

	/**
	 * Null means no stage is chosen; while null, touches on Play do nothing.
	 */
	private Stage selectedStage = null;
	private Text selectedStageTxt;
	private Text lockedTxt;
	private Text txtPlay;
	private Rectangle rtPanel;

	/**
	 * Set when a slide starts and cleared in that slide's finish listener; callers can read it
	 * through isInTransition.
	 */
	private boolean inTransition = false;

	public WorldWrapper(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager,
			SceneManager psm, World pworld, Scene pscene) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.setCullingEnabled(true);

		this.world = pworld;
		this.sm = psm;

		stageTexts = new ArrayList<StageText>();

		this.setColor(0.2f, 0.2f, 0.2f);

		worldSprite = new Sprite(0, 10, world.getAssociatedTexture(),
				sm.getVbom());
		// The width given to the constructor is replaced by the sprite width plus 20, which leaves
		// a 10 px margin on each side; for a 300 px sprite the width is 320 and the sprite x is
		// 160 - 150 = 10.
		this.setWidth(worldSprite.getWidth() + 20);
		worldSprite.setX(this.getWidth() / 2 - worldSprite.getWidth() / 2);
		this.attachChild(worldSprite);

		createStages(pscene);
		createLevelPanel(pscene);
	}

	private void createLevelPanel(Scene pscene) {
		// The panel takes the right half, minus 10, and sits just below the world image; with
		// width 320, height 480 and image height 200 it is 150 x 260 at (160, 210).
		rtPanel = new Rectangle(10, 10, this.getWidth() / 2 - 10,
				this.getHeight() - worldSprite.getHeight() - 20, sm.getVbom());
		rtPanel.setX(this.getWidth() / 2);
		rtPanel.setY(worldSprite.getY() + worldSprite.getHeight());
		rtPanel.setColor(0f, 0f, 0f);
		rtPanel.setAlpha(0.4f);
		this.attachChild(rtPanel);

		final String selectTxt = "Select a stage";
		selectedStageTxt = new Text(0, 0, sm.getActivity().getFontMenu(),
				selectTxt, selectTxt.length(), sm.getVbom());
		selectedStageTxt.setX(rtPanel.getWidth() / 2 - selectedStageTxt.getWidth() / 2);
		selectedStageTxt.setY(10);
		rtPanel.attachChild(selectedStageTxt);

		final String lockTxt = "Completed";// longest text
		// The character capacity comes from "Completed", the longest label set later, so a Text
		// created with "Unlocked" can still be changed to "Completed" or "Locked".
		lockedTxt = new Text(0, 0, sm.getActivity().getFontDescription(),
				"Unlocked", lockTxt.length(), sm.getVbom());
		lockedTxt.setX(selectedStageTxt.getX());
		lockedTxt.setY(10 + (selectedStageTxt.getY() + selectedStageTxt.getHeight()));
		rtPanel.attachChild(lockedTxt);

		createPlayBtn(pscene);
	}

	private void createPlayBtn(Scene pscene) {
		txtPlay = new Text(0, 0, sm.getActivity().getFontMenu(), "Play", sm
				.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// The touch is consumed even when it is ignored, so it does not fall through to
				// other touch areas.
				if (selectedStage != null && !selectedStage.isLocked()) {
					switch (event.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Pressing shrinks the button to 90% as feedback; only the release starts
						// the stage.
						this.setScale(0.90f);
						break;
					case TouchEvent.ACTION_UP:
						this.setScale(1f);

						// The stage and world must be set on the menu before playStage is called.
						sm.getWorldSelectionScene().getWorldSelectionMenu()
								.setSelectedStage(selectedStage);
						sm.getWorldSelectionScene().getWorldSelectionMenu()
								.setSelectedWorld(world.getWorldName());
						sm.getWorldSelectionScene().getWorldSelectionMenu()
								.playStage();
						break;
					}
				}
				return true;
			}
		};
		txtPlay.setColor(1f, 1f, 1f);
		rtPanel.attachChild(txtPlay);
		txtPlay.setX(rtPanel.getWidth() / 2 - txtPlay.getWidth() / 2);
		// Anchors the button 10 px above the bottom edge of the panel.
		txtPlay.setY(rtPanel.getHeight() - txtPlay.getHeight() - 10);
		// Without registering it with the scene, onAreaTouched is never called.
		pscene.registerTouchArea(txtPlay);
	}

	private void createStages(Scene pscene) {
		// Copies the map's values into a list so they can be sorted with Stage's own ordering
		// before they are laid out.
		final List<Stage> stages = new ArrayList<Stage>(world.getStages()
				.values());
		Collections.sort(stages);

		// Texts are stacked downward, each one 10 px below the bottom of the one before it,
		// starting 10 px below the world image.
		float nextStageY = worldSprite.getY() + worldSprite.getHeight() + 10;
		for (final Stage stage : stages) {
			StageText stageTxt = new StageText(0, 0, sm.getActivity()
					.getFontStage(), "Stage " + stage.getStageNum(),
					sm.getVbom(), stage) {
				@Override
				public boolean onAreaTouched(TouchEvent event,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (event.getAction()) {
					// Selection happens only on release.
					case TouchEvent.ACTION_UP:
						setSelectedStage(stage, this);
						break;
					}
					return true;
				}
			};

			stageTxt.setX(10);
			stageTxt.setY(nextStageY);

			nextStageY = stageTxt.getY() + stageTxt.getHeight() + 10;

			this.attachChild(stageTxt);
			pscene.registerTouchArea(stageTxt);

			stageTexts.add(stageTxt);
		}
	}

	/**
	 * Each text returns to its base colour, which updateLockAndBeatColors sets to grey or white.
	 */
	private void deselectAllStages() {
		for (StageText s : stageTexts) {
			s.changeToBaseColor();
		}
	}

	/**
	 * Puts the panel back to its empty state: prompt text, no status, dimmed Play, no selection,
	 * no highlight.
	 */
	private void hideRoutine() {
		selectedStageTxt
				.setText("Select a stage");
		lockedTxt.setVisible(false);
		txtPlay.setAlpha(0.3f);
		txtPlay.setColor(1f, 1f, 1f);

		selectedStage = null;
		deselectAllStages();
	}

	public boolean isInTransition() {
		return inTransition;
	}

	/**
	 * Hides the WorldWrapper regularly without animation, and unselects any
	 * selected stage
	 */
	public void regularHide() {
		this.setX(900);
		hideRoutine();
	}

	/**
	 * Displays the WorldWrapper in the visible area without animation
	 * @param container Rect shape to center the WorldWrapper in
	 */
	public void regularShow(RectangularShape container) {
		// Centres the wrapper in the container; for a 800 x 480 container and a 320 x 400 wrapper
		// it goes to (240, 40).
		this.setX(container.getWidth() / 2 - this.getWidth() / 2);
		this.setY(container.getHeight() / 2 - this.getHeight() / 2);
	}

	public void setInTransition(boolean inTransition) {
		this.inTransition = inTransition;
	}

	/**
	 * Updates infopanel to reflect selected stage information
	 * @param stage Chosen stage to select
	 * @param txt Text of the chosen stage, to highlight
	 */
	private void setSelectedStage(Stage stage, StageText txt) {
		// Clearing every highlight first keeps only one stage highlighted at a time.
		deselectAllStages();
		txt.changeToHighlightedColor();

		selectedStage = stage;
		selectedStageTxt.setText("Stage " + stage.getStageNum());

		// Locked is checked before beaten, so a stage that is both shows "Locked" and keeps Play
		// dimmed.
		if (stage.isLocked()) {
			lockedTxt.setVisible(true);
			lockedTxt.setText("Locked");
			lockedTxt.setColor(1f, 0f, 0f);

			txtPlay.setAlpha(0.3f);
			txtPlay.setColor(1f, 1f, 1f);
		} else if (stage.isBeaten()) {
			lockedTxt.setVisible(true);
			lockedTxt.setText("Completed");
			lockedTxt.setColor(0f, 1f, 0f);

			txtPlay.setAlpha(1f);
			txtPlay.setColor(0f, 1f, 0f);
		} else {
			lockedTxt.setVisible(false);

			txtPlay.setAlpha(1f);
			txtPlay.setColor(0f, 1f, 0f);
		}
	}

	/**
	 * Hides the WorldWrapper by sliding it either up or down, depending of the desired direction of hide
	 * @param slideUp Direction to slide, up if true
	 */
	public void slideHide(boolean slideUp) {
		inTransition = true;

		// By default the slide goes to just below the camera; with slideUp it goes to height plus
		// 10 above the top.
		float destY = sm.getCamH() + 10;
		if (slideUp) {
			destY = this.getHeight() * -1 - 10;
		}

		// The path starts from the vertically centred position, not from the current Y.
		float sY = (sm.getHeight() / 2 - this.getHeight() / 2);
		final PathModifier.Path path = new PathModifier.Path(2).to(this.getX(), sY).to(
				this.getX(), destY);
		PathModifier mod = new PathModifier(0.5f, path,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The selection is cleared only after the slide ends, so the panel keeps
						// its content while it moves away.
						hideRoutine();
						inTransition = false;
					}
				}, EaseStrongIn.getInstance());
		mod.setAutoUnregisterWhenFinished(true);
		this.registerEntityModifier(mod);
	}

	/**
	 * Displays the WorldWrapper by sliding it either from top or bottom of the container, depending on param
	 * @param container Rect shape to construct correct dimensions
	 * @param slideUp if true slide from bottom, else top
	 */
	public void slideShow(RectangularShape container, boolean slideUp) {
		this.inTransition = true;
		this.setX(container.getWidth() / 2 - this.getWidth() / 2);

		// The slide starts fully above the top, or with slideUp just below the camera, and ends
		// vertically centred.
		float destY = (sm.getHeight() / 2 - this.getHeight() / 2);
		float sY = (this.getHeight() * -1 - 10);
		if (slideUp) {
			sY = sm.getCamH() + 10;
		}

		final PathModifier.Path path = new PathModifier.Path(2).to(this.getX(), sY).to(
				this.getX(), destY);
		PathModifier pmod = new PathModifier(0.5f, path,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						inTransition = false;
					}
				}, EaseStrongOut.getInstance());
		// The 0.75 s delay is longer than slideHide's 0.5 s, so a hide started at the same moment
		// finishes before this slide begins; inTransition stays true for the full 1.25 s.
		SequenceEntityModifier smod = new SequenceEntityModifier(
				new DelayModifier(0.75f), pmod);
		smod.setAutoUnregisterWhenFinished(true);

		this.registerEntityModifier(smod);
	}

	/**
	 * Stores the colour in the base RGB array as well, so that later calls to changeToBaseColor
	 * restore grey for locked stages and white for the others.
	 */
	public void updateLockAndBeatColors() {
		for (StageText st : stageTexts) {
			if (st.getStage().isLocked()) {
				st.setColor(0.4f, 0.4f, 0.4f);
				st.getBaseRgb()[0] = 0.4f;
				st.getBaseRgb()[1] = 0.4f;
				st.getBaseRgb()[2] = 0.4f;
			} else {
				st.setColor(1f, 1f, 1f);
				st.getBaseRgb()[0] = 1f;
				st.getBaseRgb()[1] = 1f;
				st.getBaseRgb()[2] = 1f;
			}

			// Stages are matched by number, so the selected stage stays highlighted after its
			// colours are reset.
			if (selectedStage != null) {
				if (selectedStage.getStageNum() == st.getStage()
						.getStageNum()) {
					st.changeToHighlightedColor();
				}
			}
		}

	}
}
