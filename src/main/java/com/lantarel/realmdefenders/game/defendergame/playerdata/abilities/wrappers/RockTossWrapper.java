/*
 * Makes an icon that works only while no cooldown is running and the castle holds the required
 * mana. A release then pays that mana, switches the game scene's castle damage type to physical
 * and starts the ability's cooldown. The per-frame update advances the cooldown timer. Through
 * isCooldownReady it also greys the icon while waiting and restores full color once the time
 * exceeds the cooldown.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.RockToss;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import org.andengine.input.touch.TouchEvent;

/**
 * Switches the castle to rock ammo (physical damage)
 */
public class RockTossWrapper extends AbilityIconWrapper {

	private float timeSinceLastCastInSec;
	private boolean coolingDown;
	private SceneManager sm;

	public RockTossWrapper(SceneManager psm, GameScene scene) {
		super(0, 0, psm.getActivity().getRockTossIconTR(), psm, scene.getPlayerStats().getAbilities().getRockToss());
		this.timeSinceLastCastInSec = 0f;
		coolingDown = false;
		scene.attachChild(this);
		scene.registerTouchArea(this);

		this.sm = psm;
	}

	private boolean isCooldownReady() {
		boolean ready = true;
		PlayerStats ps = sm.getGameScene().getPlayerStats();
		Ability ability = ps.getAbilities().getRockToss();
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
		// True is returned even while cooling down or for non-release actions, so every touch is
		// consumed; only ACTION_UP can spend mana.
		if (!coolingDown) {
			switch (event.getAction()) {
				case TouchEvent.ACTION_UP:
					// Have mana? If so, cast spell
					float mana = sm.getGameScene().getCastleMana();
					PlayerStats ps = sm.getGameScene().getPlayerStats();
					RockToss rockToss = ps.getAbilities().getRockToss();
					float manaRequired = rockToss.calcManaRequired(ps);
					if (mana >= rockToss.calcManaRequired(ps)) {
						sm.getGameScene().updateMana(-1f * manaRequired);
						switchToRockToss();
					}
					break;
			}
		}
		return true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// The ready check resets the timer and clears coolingDown once the total time exceeds the
		// cooldown, so counting stops on that frame.
		if (coolingDown && !this.isCooldownReady()) {
			timeSinceLastCastInSec += pSecondsElapsed;
		}
	}

	/**
	 * Switches to physical damage and starts cooldown
	 */
	private void switchToRockToss() {
		// Setting coolingDown here is what blocks the next tap until the update loop clears it.
		sm.getGameScene().switchDmgType(DamageType.PHYSICAL);
		coolingDown = true;
	}

}
