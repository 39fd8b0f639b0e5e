/*
 * Provides the touchable Acid Rain icon. Releasing a touch on it, when it is not cooling down,
 * there is a living selected enemy and the castle has enough mana, deducts the mana and applies
 * the acid rain ailment to that enemy. When the ailment is accepted, a sprite is taken from a
 * reusable pool, played with its frames reversed and handed to the enemy as a hover sprite. Each
 * cast sets coolingDown. onManagedUpdate then adds up elapsed time while isCooldownReady keeps the
 * icon greyed, and once that time exceeds the ability's cooldown the timer resets and full colour
 * returns. The pool starts with ten hidden sprites and grows by one whenever all of them are in
 * use.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.AcidRain;
import com.lantarel.realmdefenders.game.enums.Ailments;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class AcidRainWrapper extends AbilityIconWrapper
{
	/**
	 * Seconds counted since the last cast. It advances only while coolingDown is set and is reset
	 * to zero once it exceeds the ability cooldown.
	 */
	private float timeSinceLastCastInSec = 0;
	/**
	 * Set by every cast and cleared only by isCooldownReady. While it is true, touches are
	 * ignored.
	 */
	private boolean coolingDown = false;
	
	private SceneManager sm;
	private Scene gameScene;
	private List<SpellAnimation> spritePool;
	
	/**
	 * Frame durations of 75 ms each and the frame indices shared by every pooled animation, built
	 * once by setupAnimationForReverseOrder.
	 */
	private long[] rates;
	private int[] frameOrder;

	public AcidRainWrapper(SceneManager psm, GameScene scene)
	{
		super(0, 0, psm.getActivity().getAcidRainIconTR(), psm, scene.getPlayerStats().getAbilities().getAcidRain());
		// The icon attaches itself to the scene and registers as a touch area, so onAreaTouched
		// receives touches without the caller wiring it up.
		scene.attachChild(this);
		scene.registerTouchArea(this);
		this.setWidth(50);
		this.setHeight(50);
		this.sm = psm;
		
		// The pool is attached to the scene passed in here. gameScene is stored afterwards and is
		// used only when the pool has to grow.
		this.createSpritePool(scene);
		this.gameScene = scene;
		
		this.setupAnimationForReverseOrder();
	}

	private void castAcidRain(CollidableAnimatedSprite enemy)
	{
		AcidRain ar = this.sm.getGameScene().getPlayerStats().getAbilities().getAcidRain();
		PlayerStats ps = this.sm.getGameScene().getPlayerStats();
		// addAilment's result decides whether a new hover animation is needed. When it returns
		// false, no pooled sprite is taken, although the caller has already spent the mana and the
		// cooldown below still starts.
		if(enemy.addAilment(Ailments.ACID_RAIN, ar.calcSpellDurationInSec(ps)))
		{
			SpellAnimation sprite = this.getNextSprite();
			sprite.setVisible(true);
			// Plays in a loop using the reversed frame order, then goes to the enemy under the
			// ACID_RAIN key.
			sprite.animate(rates, frameOrder, true);
			enemy.addHoverSprite(Ailments.ACID_RAIN, sprite);
		}
		
		//activate corrosion if they have it talented
		if(ps.getTalents().getCorrosion().isMaxLevel())
		{
			// Corrosion is added on every cast while the talent is at max level, whether or not
			// the acid rain ailment was accepted.
			enemy.addAilment(Ailments.CORROSION, 60);
		}
		// Starts the cooldown: onManagedUpdate begins counting time and onAreaTouched stops
		// reacting.
		this.coolingDown = true;
	}
	
	private void createSpritePool(Scene scene)
	{
		this.spritePool = new ArrayList<SpellAnimation>();
		
		// Ten sprites are made up front: hidden, at z-index 550, alpha-blended and scaled to 0.75.
		// Culling skips drawing them when they are out of view.
		for(int i=0; i<10; i++)
		{
			SpellAnimation sprite = new SpellAnimation(0, 0, this.sm.getActivity().getAcidRainSpritemapTR(), this.sm.getVbom());
			sprite.setCullingEnabled(true);
			sprite.setVisible(false);
			sprite.setZIndex(550);
			sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			scene.attachChild(sprite);
			sprite.setScale(0.75f);
			this.spritePool.add(sprite);
		}
	}
	
	/**
	 * A linear scan returns the first sprite not in use and marks it taken. A sprite can be handed
	 * out again only after its in-use flag is cleared elsewhere.
	 */
	private SpellAnimation getNextSprite()
	{
		for(SpellAnimation sprite : this.spritePool)
		{
			if(sprite.isInUse() == false)
			{
				sprite.setInUse(true);
				return sprite;
			}
		}
		
		//if we get to this point all sprites in the pool are active
		SpellAnimation newSprite = new SpellAnimation(0, 0, this.sm.getActivity().getAcidRainSpritemapTR(), this.sm.getVbom());
		newSprite.animate(50, true);
		newSprite.setCullingEnabled(true);
		newSprite.setVisible(false);
		newSprite.setZIndex(550);
		newSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.gameScene.attachChild(newSprite);
		newSprite.setScale(0.75f);
		this.spritePool.add(newSprite);
		newSprite.setInUse(true);
		return newSprite;
	}
	
	/**
	 * Runs on every frame while cooling down. Example with a 5 s cooldown: until the timer passes
	 * 5 the icon is tinted 70% grey and false is returned. On the first frame above 5 the flag
	 * clears, the timer returns to zero and the tint is removed.
	 */
	private boolean isCooldownReady()
	{
		PlayerStats ps = this.sm.getGameScene().getPlayerStats();
		Ability ability = ps.getAbilities().getAcidRain();
		
		if(this.timeSinceLastCastInSec > ability.getCooldown(ps))
		{
			this.coolingDown = false;
			this.timeSinceLastCastInSec = 0;
			this.setColor(1, 1, 1);
		}
		else
		{
			this.coolingDown = true;
			this.setColor(0.7f, 0.7f, 0.7f);
			return false;
		}
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		
		// During the cooldown every touch is still consumed, since true is returned, but it has no
		// effect.
		if(this.coolingDown == false)
		{
			switch(event.getAction())
			{
				case (TouchEvent.ACTION_DOWN):
					
					break;
				// The cast happens on release, not on press.
				case (TouchEvent.ACTION_UP):
					if(this.sm.getGameScene().getSelectedEnemy() != null &&
						this.sm.getGameScene().getSelectedEnemy().isDead() == false)
					{
						//check if the user has enough mana to cast
						float mana = this.sm.getGameScene().getCastleMana();
						PlayerStats ps = this.sm.getGameScene().getPlayerStats();
						AcidRain ar = ps.getAbilities().getAcidRain();
						float manaRequired = ar.calcManaRequired(ps);
						// Mana equal to the cost is enough. The cost is deducted as a negative
						// update before the ailment is applied.
						if(mana >= ar.calcManaRequired(ps))
						{
							this.sm.getGameScene().updateMana(-1 * manaRequired);
							this.castAcidRain(this.sm.getGameScene().getSelectedEnemy());
						}
					}
					break;
			}
		}
		return true;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		if(this.coolingDown)
		{
			// Time is added only while the cooldown is unfinished, so the frame that ends it
			// leaves the timer at zero.
			if(this.isCooldownReady() == false)
			{
				this.timeSinceLastCastInSec += pSecondsElapsed;
			}
		}
	}
	
	/**
	 * Builds 16 equal 75 ms durations and the frame order 15 down to 0. The loop pairs i=15 with
	 * j=0 and ends with i=0 at j=15, so the animation plays backwards.
	 */
	private void setupAnimationForReverseOrder()
	{
		this.rates = new long[16];
		for(int i=0; i<rates.length; i++)
		{
			this.rates[i] = 75;
		}
		this.frameOrder = new int[16];
		for(int i=this.frameOrder.length-1, j=0; i>-1; i--,j++)
		{
			this.frameOrder[j] = i;
		}
	}
}
