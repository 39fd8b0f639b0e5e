/*
 * Runs a carousel of three worlds, each shown in its own WorldWrapper panel, with previous and
 * next arrow sprites that slide the current panel out. A short-lived thread then slides the new
 * panel in once it has finished any slide. The stage and world to play are set from outside;
 * playStage hands them to the game scene and records the carousel index, which beatStage later
 * uses to credit the win in the player's saved stats. setPlayerStats syncs locks and beats between
 * saved stats and the live stages, and each regularShow unlocks stages whose predecessor is
 * beaten.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Stage;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.World;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.WorldWrapper;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1.ForestOfNoob;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1.Winguard;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1.WizardsOrchards;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.StageStatus;
import com.lantarel.realmdefenders.game.defendergame.playerdata.WorldStatus;
import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.enums.WorldNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WorldSelectionMenu extends GenericMenu{

	/**
	 * Built in the same loop order as worlds, so an index means the same world in both lists.
	 */
	private List<WorldWrapper> worldWrappers;
	private List<World> worlds;
	/**
	 * Index of the panel now shown, kept between 0 and size-1 by the arrows; volatile because the
	 * arrow threads read it outside the touch handler.
	 */
	private volatile int worldNum;
	/**
	 * Cleared on every world change, so playStage does nothing until a stage is picked again.
	 */
	private volatile Stage selectedStage;
	private WorldNames selectedWorld;
	private PlayerStats playerStats;
	/**
	 * Index into worlds of the world last started by playStage; beatStage credits this world even
	 * if the carousel has moved since.
	 */
	private int selectedWorldNum;

	public WorldSelectionMenu(VertexBufferObjectManager pVertexBufferObjectManager, SceneManager psm, Scene pscene) {
		super( pVertexBufferObjectManager, psm , pscene);
		worldNum =0;
		selectedWorldNum =0;
		selectedStage = null;
		// createArrows reads worldWrappers.get(0) for its layout, so the wrappers must be built
		// first.
		createWorldsAndWrappers(pscene);
		createArrows();
	}
	/**
	 * Marks the stage started by playStage as beaten and mirrors it into saved stats under world
	 * selectedWorldNum. A missing world map or stage entry is created, with the entry beaten and
	 * unlocked; the final setBeaten covers an entry that already existed.
	 */
	public void beatStage() {
		selectedStage.setBeaten(true);
		if(!playerStats.getWorldStatus().getStats().containsKey(worlds.get(selectedWorldNum).getWorldName())){
			playerStats.getWorldStatus().getStats().put(worlds.get(selectedWorldNum).getWorldName(), new HashMap<Integer,StageStatus>());
		}
		if( playerStats.getWorldStatus().getStats().get(worlds.get(selectedWorldNum).getWorldName()).get(selectedStage.getStageNum()) == null){
			StageStatus newStatus = new StageStatus();
			newStatus.setBeaten(true);
			newStatus.setLocked(false);
			newStatus.setStageNum(selectedStage.getStageNum());
			playerStats.getWorldStatus().getStats().get(worlds.get(selectedWorldNum).getWorldName()).put(selectedStage.getStageNum(), newStatus);
		}
	    playerStats.getWorldStatus().getStats().get(worlds.get(selectedWorldNum).getWorldName()).get(selectedStage.getStageNum()).setBeaten(true);
	}

	private void createArrows() {
		// ACTION_DOWN shrinks the arrow to 90% as press feedback, and ACTION_UP restores it and
		// steps back one world. Touches while the current panel is sliding are ignored, and every
		// touch is consumed by returning true.
		Sprite prev = new Sprite(10, 10, sm.getActivity().getUpArrowTR(), sm.getVbom()){
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!worldWrappers.get(worldNum).isInTransition()){
					switch (event.getAction())
					{  
					case TouchEvent.ACTION_DOWN:
						this.setScale(.90f);
						break;
					case TouchEvent.ACTION_UP:
						this.setScale(1f);
						// The flag matches the one given to slideShow below: true here, false for
						// the next arrow.
						worldWrappers.get(worldNum).slideHide(true);
						worldNum--;
						// With three worlds, index 0 goes to -1 and wraps to 2.
						if(worldNum < 0) worldNum = worldWrappers.size() -1;
						// The old world's stage can no longer be played or credited to this one.
						selectedStage = null;
						// wait until the new world is out of any slide, then slide it in
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									// Polls every 100 ms off the touch thread, re-reading worldNum
									// on each pass. If the wait is interrupted or fails, the catch
									// blocks still show the panel and clear the selection before
									// leaving.
									while(worldWrappers.get(worldNum).isInTransition()){
										Thread.sleep(100);
									}
								} catch (InterruptedException e) {
									worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, true);
									selectedStage = null;
									return;
								} catch (Throwable e) {
									worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, true);
									selectedStage = null;
									throw e;
								}
								// The selection is cleared again here, so a stage picked while the
								// thread waited is dropped.
								worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, true);
								selectedStage = null;
							}
						}).start();
						break;
					}
				}
				return true;
			}
		};
		attachChild(prev);
		scene.registerTouchArea(prev);
		prev.setY(sm.getHeight()/2- prev.getHeight()/2f);

		// Mirrors the previous arrow, but steps forward and wraps from the last index back to 0.
		Sprite next = new Sprite(10, 10, sm.getActivity().getDownArrowTR(), sm.getVbom()){
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!worldWrappers.get(worldNum).isInTransition()){
					switch (event.getAction())
					{  
					case TouchEvent.ACTION_DOWN:
						this.setScale(.90f);
						break;
					case TouchEvent.ACTION_UP:
						this.setScale(1f);
						worldWrappers.get(worldNum).slideHide(false);
						worldNum++;
						// With three worlds, index 2 goes to 3 and wraps to 0.
						if(worldNum >= worldWrappers.size()) worldNum = 0;
						selectedStage = null;
						// wait until the new world is out of any slide, then slide it in
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									while(worldWrappers.get(worldNum).isInTransition()){
										Thread.sleep(100);
									}
								} catch (InterruptedException e) {
									worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, false);
									selectedStage = null;
									return;
								} catch (Throwable e) {
									worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, false);
									selectedStage = null;
									throw e;
								}
								worldWrappers.get(worldNum).slideShow(WorldSelectionMenu.this, false);
								selectedStage = null;
							}
						}).start();
						break;
					}
				}
				return true;
			}
		};
		next.setY(sm.getHeight()/2-next.getHeight()/2f);
		attachChild(next);
		scene.registerTouchArea(next);

		// Each arrow is centred in the margin beside the first panel. For example, a menu 1280
		// wide and a panel 800 wide give farLeft 240, so prev is centred at 120. farRight is then
		// 1040, so next is centred at (1280+1040)/2 = 1160.
		float farLeft = (getWidth()/2)-(worldWrappers.get(0).getWidth()/2f);
		prev.setX(((farLeft)/2f)-(prev.getWidth()/2f));

		float farRight = (getWidth()/2)+(worldWrappers.get(0).getWidth()/2f);
		next.setX(( (getWidth()+farRight)/2f) -(next.getWidth()/2f));
		
		// Standard alpha blending, so the 0.7 alpha below draws the arrows partly see-through.
		next.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		prev.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		next.setAlpha(0.7f);
		prev.setAlpha(0.7f);

	}

	/**
	 * Builds all three worlds from one shared Patterns and Random, and unlocks each world and its
	 * first stage. Each world then gets a panel the menu's width and 125 less than its height,
	 * placed at (900, 500) and hidden. Only the panel at worldNum, which is 0 here, is shown.
	 */
	private void createWorldsAndWrappers(Scene pscene) {
		Patterns patterns = new Patterns(sm);
		Random rnd = new Random();

		worlds = new ArrayList<World>();
		
		World forestOfNoob = new World(ForestOfNoob.createStages(patterns, rnd, sm), WorldNames.FOREST_OF_NOOB, sm.getActivity().getForestOfNoobTR());
		forestOfNoob.setLocked(false);
		// getStages is keyed by stage number, so get(1) is the first stage.
		forestOfNoob.getStages().get(1).setLocked(false);
		
		World wizardOrchards = new World(WizardsOrchards.createStages(patterns, rnd, sm), WorldNames.WIZARD_ORCHARD, sm.getActivity().getWizardGardenTR());
		wizardOrchards.setLocked(false);
		wizardOrchards.getStages().get(1).setLocked(false);
		
		World winguard = new World(Winguard.createStages(patterns, rnd, sm), WorldNames.WINGUARD, sm.getActivity().getMetalotTR());
		winguard.setLocked(false);
		winguard.getStages().get(1).setLocked(false);

		worlds.add(forestOfNoob);
		worlds.add(wizardOrchards);
		worlds.add(winguard);

		worldWrappers = new ArrayList<WorldWrapper>();

		for(World world : worlds){
			WorldWrapper wrapper = new WorldWrapper(0,0, getWidth(), getHeight()-125, sm.getVbom(), sm, world, pscene);
			this.attachChild(wrapper);
			wrapper.setX(900);
			wrapper.setY(500);
			wrapper.regularHide();
			worldWrappers.add(wrapper);
		}
		worldWrappers.get(worldNum).regularShow(this);
	}

	@Override
	public String getName() {
		return "Worlds";
	}

	/**
	 * Does nothing while no stage is selected. Otherwise it stores the current index for beatStage
	 * and resets the stage. It then hands the stage and selectedWorld to the game scene before
	 * switching scenes.
	 */
	public void playStage() {
		if(selectedStage != null){
			selectedWorldNum = worldNum;
			selectedStage.resetStage();
			sm.getGameScene().setStage(selectedStage);
			sm.getGameScene().setWorld(selectedWorld);
			sm.setCurrentScene(AllScenes.REALM_DEFENDERS_GAME_SCENE);
		}

	}

	@Override
	public void regularShow() {
		super.regularShow();
		// Reapplies the unlock rule on every show, so a stage beaten in play opens its successor
		// when the player returns.
		resetScene();
	}

	private void resetScene() {
		updateLocksAndBeats();
	}

	/**
	 * Must run after the constructor, because it reads worlds. Empty saved stats are seeded as a
	 * new player's, stage 1 of each world open and nothing beaten, and the stages are reset to
	 * match. Otherwise the saved state overwrites the stages, so every world
	 * needs an entry and every saved stage number must exist in its world.
	 */
	public void setPlayerStats(PlayerStats playerStats) {
		this.playerStats = playerStats;
		// A missing WorldStatus is created and initialised, so getWorldStatus is non-null for the
		// reads below.
		if(playerStats.getWorldStatus() == null){
			WorldStatus ws = new WorldStatus();
			ws.init();
			playerStats.setWorldStatus(ws);
		}
		if(playerStats.getWorldStatus().getStats().isEmpty()){
			for(World world : worlds){
				Map<Integer,StageStatus> stageStatuses = new HashMap<Integer,StageStatus>();
				for(Stage stage : world.getStages().values()){
					stage.setBeaten(false);
					// Only stage 1 starts open; stages 1, 2 and 3 become unlocked, locked and
					// locked.
					stage.setLocked(stage.getStageNum() != 1);
					StageStatus stat = new StageStatus();
					stat.setBeaten(stage.isBeaten());
					stat.setLocked(stage.isLocked());
					stat.setStageNum(stage.getStageNum());
					stageStatuses.put(stat.getStageNum(), stat);
				}
				playerStats.getWorldStatus().getStats().put(world.getWorldName(), stageStatuses);
			}
		}else{
			for(World world : worlds){
				Collection<StageStatus> savedStatuses = playerStats.getWorldStatus().getStats().get(world.getWorldName()).values();
				for(StageStatus savedStatus : savedStatuses){
					Stage stage = world.getStages().get(savedStatus.getStageNum());
					stage.setBeaten(savedStatus.isBeaten());
					stage.setLocked(savedStatus.isLocked());
					stage.setStageNum(savedStatus.getStageNum());
				}
			}
		}
	}


	public void setSelectedStage(Stage selectedStage) {
		this.selectedStage = selectedStage;
	}
	/**
	 * Set separately from the stage; playStage passes it on unchanged.
	 */
	public void setSelectedWorld(WorldNames pworld) {
		this.selectedWorld = pworld;
	}
	/**
	 * Only ever unlocks: a stage opens when the stage numbered one lower exists and is beaten, so
	 * beating 2 opens 3. Nothing is relocked here. Every panel is recoloured afterwards to show
	 * the new state.
	 */
	private void updateLocksAndBeats() {
		for(World world : worlds){
			for(Integer key : world.getStages().keySet()){
				// Stage 1 has no key 0, so this check skips it; stage 1 is forced open after the
				// loop.
				if(world.getStages().containsKey(key -1)){
					if(world.getStages().get(key -1).isBeaten()){
						world.getStages().get(key).setLocked(false);
					}
				}
			}
			world.getStages().get(1).setLocked(false);
		}
		for(WorldWrapper worldWrapper : worldWrappers){
			worldWrapper.updateLockAndBeatColors();
		}
	}

}
