/*
 * A relic enemy that cannot be damaged while any of its summoners is alive. Each hit in that time
 * doubles its attack power and shows "Immune". The first hit after every summoner is dead only
 * removes the immunity. Later hits go to the parent's takeDmg.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.Monsters;

import java.util.List;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Relic1 extends CollidableAnimatedSprite {
	private List<CollidableAnimatedSprite> summoners;
	/**
	 * Starts at 1 and doubles on each blocked hit: 1, 2, 4, 8 and so on.
	 */
	private float currentDamage = 1;

	public Relic1(TiledTextureRegion tr, SceneManager psm, List<CollidableAnimatedSprite> psummoners) {
		super(Monsters.RELIC, tr, psm);

		this.invincible = true;
		this.summoners = psummoners;
		
		this.setBulletSpeed(Patterns.mediumBullet);
	}

	@Override
	public float getAttackPower() {
		return currentDamage;
	}
	
	@Override
	public void takeDmg(float dmgAmt, DamageType dmgType) {
		if (invincible) {
			boolean allDead = true;
			// An empty summoner list leaves allDead true, so the first hit removes the immunity.
			for (CollidableAnimatedSprite summoner: summoners) {
				if (!summoner.isDead()) {
					allDead = false;
					break;
				}
			}
			if (allDead) {
				this.invincible = false;
				// Returning here means the hit that removes the immunity deals no damage.
				return;
			} else {
				currentDamage *= 2;
				throwDmgTxt("Immune", true);
			}
		} else {
			super.takeDmg(dmgAmt, dmgType);
		}
	}
}
