/*
 * Fires pooled projectiles along straight lines. The engine holds four caller-supplied lists;
 * shootFlingBullet picks a list from the damage type, takes the first bullet not in use, places it
 * and attaches a looping delay modifier that moves it by a fixed step every 0.01 seconds.
 * resetBullet returns a bullet to the pool once it leaves the play area, and init and shutdown
 * reset every list. Shots are only taken while the game scene is in PLAY and not stopped.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.GameState;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.util.modifier.IModifier;

public class FlingBulletEngine {

	final private float default_speed = 2;

	private SceneManager sm;
	private float speed = default_speed;
	private List<AnimatedProjectile> fireballs, iceShards, rocks, shocks;

	public FlingBulletEngine(SceneManager psm, List<AnimatedProjectile> pfireballs,
			List<AnimatedProjectile> piceShards, List<AnimatedProjectile> procks,
			List<AnimatedProjectile> pshocks) {
		sm = psm;
		fireballs = pfireballs;
		iceShards = piceShards;
		rocks = procks;
		shocks = pshocks;

	}

	private void addFlingBulletEntityModifier(final AnimatedProjectile bullet,
			float delayBetweenMoves, final float bulletXSpeed, final float bulletYSpeed) {

		// Each 0.01 second loop begins by stepping the bullet, so the speeds are distances per
		// step, e.g. x speed 3 and y speed -2 move it 3 right and 2 up each time.
		bullet.registerEntityModifier(new LoopEntityModifier(new DelayModifier(
				delayBetweenMoves, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						bullet.setY(bullet.getY() + bulletYSpeed);
						bullet.setX(bullet.getX() + bulletXSpeed);
						// The bullet is reset once it goes below the scene height, above or left
						// of -30, or right of a fixed 800.
						if (bullet.getY() > sm.getHeight() || bullet.getY() < -30
								|| bullet.getX() < -30 || bullet.getX() > 800)
							resetBullet(bullet);
					}
				})));

	}

	private List<AnimatedProjectile> getAnimatedHeroBulletsByType(DamageType dmgType) {
		List<AnimatedProjectile> list;
		// NATURE, SHADOW and any unlisted type share the fireball list, so these types draw from
		// one pool.
		switch (dmgType) {
			case PHYSICAL:
				list = rocks;
				break;
			case FIRE:
				list = fireballs;
				break;
			case WATER:
				list = iceShards;
				break;
			case NATURE:
				list = fireballs;
				break;
			case SHADOW:
				list = fireballs;
				break;
			case SHOCK:
				list = shocks;
				break;
			default:
				list = fireballs;
				break;
		}
		return list;
	}

	public void init() {
		// Resets all four pools, so any bullet still flying is cleared.
		shutdown();
	}

	private void resetAllBullets(List<AnimatedProjectile> bullets) {
		// Null lists are skipped, so a caller may pass fewer than four pools.
		if (bullets != null) for (AnimatedProjectile bullet : bullets)
			resetBullet(bullet);
	}

	public void resetBullet(AnimatedProjectile bullet) {
		// Parks the bullet off screen, frees it for reuse and removes its movement loop, so it
		// stays still and hidden until it is shot again.
		bullet.setX(-20);
		bullet.setY(-20);
		bullet.setCollided(false);
		bullet.setInUse(false);
		bullet.setVisible(false);
		bullet.setIgnoreUpdate(true);
		bullet.clearEntityModifiers();
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void shootFlingBullet(DamageType dmgType, float sx, float sy, float bulletXSpeed,
			float bulletYSpeed) {
		if (sm.getGameScene().getGameState().equals(GameState.PLAY)
				&& !sm.getGameScene().isGameStopped()) {
			List<AnimatedProjectile> chosenBullets = getAnimatedHeroBulletsByType(dmgType);

			// use the first bullet of this type that is not in flight
			for (AnimatedProjectile bullet : chosenBullets) {
				if (!bullet.isInUse()) {

					bullet.setCollided(false);
					bullet.setInUse(true);
					bullet.setVisible(true);
					bullet.setIgnoreUpdate(false);

					// The real type is stored on the bullet because several types can share one
					// list.
					bullet.setDmgType(dmgType);

					bullet.setX(sx);
					bullet.setY(sy);

					addFlingBulletEntityModifier(bullet, 0.01f, bulletXSpeed, bulletYSpeed);

					// Only one bullet is used per call; if every bullet in the list is in use, the
					// shot is dropped.
					return;
				}

			}
		}

	}

	public void shutdown() {
		resetAllBullets(fireballs);
		resetAllBullets(iceShards);
		resetAllBullets(rocks);
		resetAllBullets(shocks);
	}
}
