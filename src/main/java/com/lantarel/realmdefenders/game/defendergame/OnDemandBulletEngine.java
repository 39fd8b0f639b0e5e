/*
 * Fires pooled enemy bullets on request and moves each one with an AndEngine modifier loop instead
 * of a dedicated thread. Six pools, one per damage type, are supplied by the caller; a shot takes
 * the first free bullet from the pool chosen by the shooter's preferred damage type. Each live
 * bullet steps by the shared speed value until it leaves the screen or the game stops, and is then
 * returned to its pool by resetBullet. shutdown returns every bullet in all pools, while init only
 * clears the physical pool.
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

public class OnDemandBulletEngine
 {
	private final long sleepTimeInMs = 15;
	private final float default_speed = 2f;
	/**
	 * Shared by every bullet in flight: positive values move bullets down the screen, negative
	 * values move them up, in pixels per step.
	 */
	private float speed = default_speed;
	private SceneManager sm;

	// Types of enemy bullets
	private List<CollidableRect> physicalBullets;
	private List<CollidableRect> fireBullets;
	private List<CollidableRect> natureBullets;
	private List<CollidableRect> waterBullets;
	private List<CollidableRect> shockBullets;
	private List<CollidableRect> shadowBullets;

	public OnDemandBulletEngine(SceneManager psm,
			List<CollidableRect> pphysicalBullets, List<CollidableRect> pfire,
			List<CollidableRect> pnature, List<CollidableRect> pwater,
			List<CollidableRect> pshock, List<CollidableRect> pshadow)
	{
		sm = psm;

		physicalBullets = pphysicalBullets;
		fireBullets = pfire;
		natureBullets = pnature;
		waterBullets = pwater;
		shockBullets = pshock;
		shadowBullets = pshadow;
	}

	// Equivalent of on demand enemy bullet thread
	private void addBulletEntityModifier(final CollidableRect bullet,
			final float bulletSpeed)
	{
		// The loop restarts the delay forever, and onModifierStarted runs at each restart, so a
		// bullet moves speed pixels every bulletSpeed seconds. For example, speed 2 with
		// bulletSpeed 0.015 gives about 133 pixels per second. Only resetBullet, by clearing the
		// modifiers, ends the loop.
		bullet.registerEntityModifier(new LoopEntityModifier(
				new DelayModifier(bulletSpeed, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem)
					{
						bullet.setY(bullet.getY() + speed);
						// A bullet is retired once it passes the bottom edge while moving down,
						// once it is wholly above the top edge while moving up, or as soon as the
						// game is stopped.
						if (speed > 0 && bullet.getY() > sm.getHeight())
						{
							resetBullet(bullet);
						}
						else if (speed < 0
								&& bullet.getY() + bullet.getHeight() < 0)
						{
							resetBullet(bullet);
						}
						else if (sm.getGameScene().isGameStopped())
						{
							resetBullet(bullet);
						}
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem)
					{
					}
				})));

		
	}

	// Returns the enemy bullet pool matching the type
	private List<CollidableRect> getEnemyBulletsByType(DamageType dmgType)
	{
		List<CollidableRect> result = null;
		switch (dmgType)
		{
		case PHYSICAL:
			result = this.physicalBullets;
			break;
		case FIRE:
			result = this.fireBullets;
			break;
		case SHADOW:
			result = this.shadowBullets;
			break;
		case NATURE:
			result = this.natureBullets;
			break;
		case WATER:
			result = this.waterBullets;
			break;
		case SHOCK:
			result = this.shockBullets;
			break;
		default:
			// Unclassified bullet origins are defaulted
			result = this.physicalBullets;
		}
		return result;
	}

	/**
	 * Prepares the engine by resetting the physical bullet pool
	 */
	public void init()
	{
		// Only the physical pool is cleared here; the other pools are reset by shutdown.
		resetAllBullets(physicalBullets);
	}

	/**
	 * A null pool is skipped, so a type without bullets can be passed as null without breaking
	 * shutdown.
	 */
	private void resetAllBullets(List<CollidableRect> bullets)
	{
		if (bullets != null)
		{
			for (CollidableRect bullet : bullets)
			{
				resetBullet(bullet);
			}
		}
	}

	/**
	 * The bullet is parked off screen at -20, -20 and hidden. Clearing its modifiers stops its
	 * movement loop, and clearing inUse makes it the next candidate for a shot.
	 */
	public void resetBullet(CollidableRect bullet)
	{
		bullet.setX(-20);
		bullet.setY(-20);
		bullet.setCollided(false);
		bullet.setInUse(false);
		bullet.setVisible(false);
		bullet.setIgnoreUpdate(true);
		bullet.clearEntityModifiers();
	}

	/**
	 * The new value also affects bullets already in flight, because the movement listener reads
	 * the field at every step.
	 */
	public void setSpeed(int newSpeed)
	{
		speed = newSpeed;
	}

	/**
	 * 
	 * @param shooter The sprite that will shoot the bullet(s)
	 * @param bulletSpeed Delay in seconds between each movement step of the bullet
	 */
	public void shootNewBullet(CollidableAnimatedSprite shooter,
			float bulletSpeed)
	{
		// To avoid shooting outside of GamePlay
		if (sm.getGameScene().getGameState().equals(GameState.PLAY)
				&& !sm.getGameScene().isGameStopped())
		{
			// Only the first bullet that is not in use is fired. If every bullet in the pool is
			// busy, the call fires nothing.
			List<CollidableRect> chosenBullets = getEnemyBulletsByType(shooter
					.getBulletDamagePref());

			for (CollidableRect bullet : chosenBullets)
			{
				if (!bullet.isInUse())
				{
					// The bullet is armed before it is placed. X is moved left by half the scaled
					// width so that the bullet is centered on shooter x plus xOrigin: with x 100,
					// xOrigin 16 and width 8, X becomes 112.
					bullet.setCollided(false);
					bullet.setInUse(true);
					bullet.setVisible(true);
					bullet.setIgnoreUpdate(false);
					bullet.setDmgType(shooter.getBulletDamagePref());
					bullet.setAttackPower(shooter.getAttackPower());

					// center the bullet
					bullet.setX(shooter.getX() + shooter.getxOrigin()
							- bullet.getWidthScaled() / 2);

					// Shoot at the bullet origin
					bullet.setY(shooter.getY() + shooter.getyOrigin());

					// register the entity modifiers / listeners that will move
					// the
					// bullet
					addBulletEntityModifier(bullet, bulletSpeed);

					break;
				}

			}

		}
	}

	/**
	 * Shoots a bullet with the given attack power and damage type, picked from
	 * the pool matching the shooter's preferred damage type
	 */
	public void shootNewBullet(CollidableAnimatedSprite shooter,
			float bulletSpeed, float pattackPower, DamageType dmgType)
	{
		// To avoid shooting outside of GamePlay
		if (sm.getGameScene().getGameState().equals(GameState.PLAY)
				&& !sm.getGameScene().isGameStopped())
		{
			// The pool still follows the shooter's preferred type, while the damage type and
			// attack power stored on the bullet come from the arguments.
			List<CollidableRect> chosenBullets = getEnemyBulletsByType(shooter
					.getBulletDamagePref());

			for (CollidableRect bullet : chosenBullets)
			{
				if (!bullet.isInUse())
				{
					bullet.setCollided(false);
					bullet.setInUse(true);
					bullet.setVisible(true);
					bullet.setIgnoreUpdate(false);
					bullet.setDmgType(dmgType);
					bullet.setAttackPower(pattackPower);

					// Unlike the other overload, X is not shifted by half the bullet width, so the
					// bullet's left edge sits on the origin.
					bullet.setX(shooter.getX() + shooter.getxOrigin());
					bullet.setY(shooter.getY() + shooter.getyOrigin());

					addBulletEntityModifier(bullet, bulletSpeed);

					break;
				}

			}

		}
	}

	/**
	 * All six pools are cleared, which hides every bullet and stops each movement loop.
	 */
	public void shutdown()
	{

		resetAllBullets(physicalBullets);
		resetAllBullets(fireBullets);
		resetAllBullets(natureBullets);
		resetAllBullets(waterBullets);
		resetAllBullets(shockBullets);
		resetAllBullets(shadowBullets);

	}

}
