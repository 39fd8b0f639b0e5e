/*
 * Turns an icon into the castle repair button. A release on the icon, when no cooldown is running
 * and the castle has enough mana, pays the mana, heals the castle through the game scene and
 * starts the cooldown. Each cast also takes a sprite from a reusable pool and plays a reversed
 * sixteen-frame animation. The sprite drifts right until it passes x 800 and then returns itself
 * to the pool. The constructor must build the frame arrays and the pool before any touch arrives.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Repair;
import com.lantarel.realmdefenders.game.enums.AttackType;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Basic ability that restores castle health via the repair.
 * Keeps a pool of animated sprites that slide across the
 * bottom of the screen.
 *
 */
public class RepairWrapper extends AbilityIconWrapper {

	/**
	 * Frame indices and per-frame durations in milliseconds passed to animate on every cast;
	 * setupAnimationForReverseOrder fills both in the constructor.
	 */
	private int frameOrder[];
	private long rates[];

	/**
	 * Seconds counted since the cast; onManagedUpdate adds to it, and isCooldownReady resets it to
	 * zero once it exceeds the ability cooldown.
	 */
	private float timeSinceLastCastInSec;
	private boolean coolingDown;
	private SceneManager sm;
	private Scene gameScene;
	private List<SpellAnimation> spritePool;

	public RepairWrapper(SceneManager psm, GameScene scene) {
		super(0, 0, psm.getActivity().getRepairIconTR(), psm, scene.getPlayerStats().getAbilities().getRepair());
		this.timeSinceLastCastInSec = 0f;
		coolingDown = false;
		scene.attachChild(this);
		scene.registerTouchArea(this);

		this.sm = psm;
		this.createSpritePool(scene);
		gameScene = scene;

		setupAnimationForReverseOrder();
	}

	/**
	 * Adds to the scenes hp.
	 */
	private void castRepair() {
		Repair rep = sm.getGameScene().getPlayerStats().getAbilities().getRepair();
		PlayerStats ps = sm.getGameScene().getPlayerStats();
		// Heals by the amount Repair computes from the current stats. Setting coolingDown right
		// after makes further taps do nothing until the update loop clears it.
		sm.getGameScene().updateHp(rep.calcTotalRepaired(ps), null, AttackType.HEAL, DamageType.PHYSICAL);
		coolingDown = true;
		SpellAnimation sprite = getNextSprite();
		sprite.setVisible(true);
		sprite.animate(rates, frameOrder, true);
	}

	private SpellAnimation createNewSpellAnimation() {
		SpellAnimation sprite = new SpellAnimation(0f, 0f, sm.getActivity().getRepairSpritemapTR(), sm.getVbom()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (this.isVisible() && this.isInUse()) {
					// Moves 8 units per update rather than per second, so the crossing speed
					// follows the frame rate. For example, a 64-wide sprite starting at -64 passes
					// 800 on its 109th update.
					this.setX(this.getX() + 8f);
					if (this.getX() > 800f) {
						this.setVisible(false);
						this.setInUse(false);
						this.setX(this.getWidth() * -1);	// Reset to just off the left edge
					}
				}
			}
		};
		sprite.setCullingEnabled(true);
		sprite.setVisible(false);
		sprite.setZIndex(6040);
		sprite.setScale(2.0f);
		sprite.setY(sm.getHeight() - sprite.getHeight());
		sprite.setX(sprite.getWidth() * -1);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sprite;
	}

	private void createSpritePool(Scene scene) {
		spritePool = new ArrayList<SpellAnimation>();
		for (int i = 0; i < 3; ++i) {
			SpellAnimation sprite = createNewSpellAnimation();
			scene.attachChild(sprite);
			spritePool.add(sprite);
		}
	}

	/**
	 * Returns the first idle pooled sprite and marks it in use. When all are busy it builds,
	 * attaches and keeps a new one, so the pool grows and never shrinks. It relies on gameScene,
	 * which is assigned after the initial pool is built.
	 */
	private SpellAnimation getNextSprite() {
		Iterator<SpellAnimation> iterator = spritePool.iterator();
		while (iterator.hasNext()) {
			SpellAnimation sprite = iterator.next();
			if (!sprite.isInUse()) {
				sprite.setInUse(true);
				return sprite;
			}
		}
		// If we got here, all are in use and we need to make a new one

		SpellAnimation sprite = createNewSpellAnimation();
		gameScene.attachChild(sprite);
		spritePool.add(sprite);
		sprite.setInUse(true);
		return sprite;
	}

	private boolean isCooldownReady() {
		boolean ready = true;
		PlayerStats ps = sm.getGameScene().getPlayerStats();
		Ability ability = ps.getAbilities().getRepair();
		// The test is strictly greater. With a 5-second cooldown the flag clears on the first
		// frame where the total exceeds 5, and the timer restarts at zero.
		if (timeSinceLastCastInSec > ability.getCooldown(ps)) {
			coolingDown = false;
			timeSinceLastCastInSec = 0f;
			// Cooldown is ready
			this.setColor(1f, 1f, 1f);
		} else {
			coolingDown = true;
			// Cooldown is NOT ready
			this.setColor(0.7f, 0.7f, 0.7f);
			ready = false;
		}

		return ready;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!coolingDown) {
			switch (event.getAction()) {
				case TouchEvent.ACTION_UP:
					// Have mana? If so, cast spell
					float mana = sm.getGameScene().getCastleMana();
					PlayerStats ps = sm.getGameScene().getPlayerStats();
					Repair rep = ps.getAbilities().getRepair();
					float manaRequired = rep.calcManaRequired(ps);
					if (mana >= rep.calcManaRequired(ps)) {
						sm.getGameScene().updateMana(-1f * manaRequired);
						castRepair();
					}
					break;
			}
		}
		return true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// isCooldownReady runs first and has side effects, so on the frame that ends the cooldown
		// the timer is reset instead of increased.
		if (coolingDown && !this.isCooldownReady()) {
			timeSinceLastCastInSec += pSecondsElapsed;
		}
	}

	/**
	 * Sets up animation that goes from frame 15-0
	 */
	private void setupAnimationForReverseOrder() {
		// Sixteen frames at 50 ms give an 800 ms loop, played from frame 15 down to 0 and repeated
		// because animate is called with looping on.
		rates = new long[16];
		for (int i = 0; i < rates.length; i++) {
			rates[i] = 50L;
		}
		frameOrder = new int[16];
		int j = 15;
		for (int i = 0; i < frameOrder.length; i++) {
			frameOrder[i] = j;
			j--;
		}
	}
}
