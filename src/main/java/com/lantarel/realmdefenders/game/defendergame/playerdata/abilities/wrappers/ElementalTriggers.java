/*
 * Manages a draggable launcher for elemental shots near the bottom centre of the screen. Four
 * animated trigger sprites, one per damage type, share one rest point. The selected one is shown
 * there, and any trigger that is deselected is moved to x 900 and hidden. Dragging moves the
 * selected trigger under the finger. Releasing it, or holding it still away from the rest point
 * for more than 250 ms, fires a bullet through the FlingBulletEngine in the direction from the
 * trigger back toward the rest point, and the trigger then snaps home. A holder sprite and a
 * pulsing shadow are drawn beneath the crosshair point.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import android.view.MotionEvent;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.FlingBulletEngine;
import com.lantarel.realmdefenders.game.enums.DamageType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class ElementalTriggers
{
	private SceneManager sm;
	/**
	 * Receives every shot. shootSelectedElement passes it the damage type, the start point and a
	 * direction vector.
	 */
	private FlingBulletEngine heroBulletEngine;
	
	/**
	 * The crosshair point sits at half the screen width and 85 above the bottom edge. The holder
	 * sprite is placed from it.
	 */
	private float crosshairXOrigin, crosshairYOrigin;
	/**
	 * Top-left rest position of the selected trigger: the crosshair point shifted by half a
	 * trigger's size, so the trigger is centred on it. Shots start here and drag offsets are
	 * measured from here.
	 */
	private float elementalTriggerXOrigin, elementalTriggerYOrigin;

	private AnimatedSprite fireballTrigger, iceShardTrigger, rockTossTrigger, shockTrigger;
	/**
	 * Field initialisers run before the constructor assigns rockTossTrigger, so this starts as
	 * null. The null check in setSelectedElementalTrigger handles that first call.
	 */
	private AnimatedSprite selectedElementalTrigger = rockTossTrigger;
	private Scene scene;
	/**
	 * Time in ms of the last drag move. The periodic check fires only after 250 ms without a move.
	 */
	private long lastTriggerMove = 0;
	private DamageType selectedDamageType = DamageType.PHYSICAL;
	
	public ElementalTriggers(SceneManager psm, FlingBulletEngine pheroBulletEngine, Scene pscene)
	{
		this.sm = psm;
		this.heroBulletEngine = pheroBulletEngine;
		this.scene = pscene;
		
		/*****************************
		 * Elemental Select Triggers *
		 *****************************/
		//fireball
		this.fireballTrigger = new AnimatedSprite(0, 0, this.sm.getActivity().getFlameSpritemapTR(), this.sm.getVbom())
		{
			// The handler on every trigger moves and fires selectedElementalTrigger, not the
			// sprite that was touched.
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				int eventaction = event.getAction(); 

				// get the x and y for the touch
				float newX = event.getX() - selectedElementalTrigger.getWidth()/2;
				// Puts the trigger's horizontal centre and bottom edge under the finger. Example:
				// a touch at (400, 500) moves a 38 by 38 trigger to (381, 462).
				float newY = event.getY() - selectedElementalTrigger.getHeight();
				
				switch (eventaction)
				{ 
					case MotionEvent.ACTION_DOWN: 
						break;

					case MotionEvent.ACTION_MOVE:
						//set the selected trigger to the x,y of finger
						selectedElementalTrigger.setX(newX);
						selectedElementalTrigger.setY(newY);
						lastTriggerMove = System.currentTimeMillis();
						break;
						
					// Letting go of the drag fires at once.
					case MotionEvent.ACTION_UP:
						shootSelectedElement();
						break;
				}
				return true;
			}
		};
		
		// Example on an 800 by 480 screen: the crosshair is at (400, 395).
		this.crosshairXOrigin = this.sm.getWidth() / 2;
		this.crosshairYOrigin = this.sm.getHeight() - 85;
		
		this.elementalTriggerXOrigin = this.crosshairXOrigin;
		this.elementalTriggerYOrigin = this.crosshairYOrigin;
		
		//set up the firball trigger
		this.formatElementalTrigger(this.fireballTrigger, 100);
		
		// This runs after formatting, so getWidth returns the 38 set there. Continuing the
		// example, the rest point becomes (381, 376).
		this.elementalTriggerXOrigin -= this.fireballTrigger.getWidth()/2f;
		this.elementalTriggerYOrigin -= this.fireballTrigger.getHeight()/2f;
		
		// Every 0.25 s this loop checks the selected trigger. It runs on the fireball sprite, but
		// it looks at whichever trigger is currently selected.
		this.fireballTrigger.registerEntityModifier(new LoopEntityModifier(
				new DelayModifier(0.25f, new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) 
					{
						// Both coordinates must differ from the rest point, compared exactly.
						// Because shootSelectedElement puts the trigger back at that point, the
						// check fails after a shot until the trigger is dragged again.
						if(selectedElementalTrigger.getX() != elementalTriggerXOrigin 
								&& selectedElementalTrigger.getY() != elementalTriggerYOrigin)
						{
							if((System.currentTimeMillis() - lastTriggerMove) > 250)
							{
								shootSelectedElement();
							}
						}
					} 
				})));
		
		//iceshard
		this.iceShardTrigger = new AnimatedSprite(0, 0, this.sm.getActivity().getIceSpritemapTR(), this.sm.getVbom())
		{
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				int eventaction = event.getAction(); 

				// get the x and y for the touch
				float newX = event.getX() - selectedElementalTrigger.getWidth()/2;
				float newY = event.getY() - selectedElementalTrigger.getHeight();
				
				switch (eventaction)
				{ 
					case MotionEvent.ACTION_DOWN: 
						break;

					case MotionEvent.ACTION_MOVE:
						//set the selected trigger to the x,y of finger
						selectedElementalTrigger.setX(newX);
						selectedElementalTrigger.setY(newY);
						lastTriggerMove = System.currentTimeMillis();
						break;
						
					case MotionEvent.ACTION_UP:
						shootSelectedElement();
						break;
				}
				return true;
			}
		};
		// Frame durations differ by element: 100 ms for fire and rock, 50 ms for ice and 75 ms for
		// shock.
		this.formatElementalTrigger(this.iceShardTrigger, 50);
		
		//rockToss
		this.rockTossTrigger = new AnimatedSprite(0, 0, this.sm.getActivity().getRockTossSpritemapTR(), this.sm.getVbom())
		{
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				int eventaction = event.getAction(); 

				// get the x and y for the touch
				float newX = event.getX() - selectedElementalTrigger.getWidth()/2;
				float newY = event.getY() - selectedElementalTrigger.getHeight();
				
				switch (eventaction)
				{ 
					case MotionEvent.ACTION_DOWN: 
						break;

					case MotionEvent.ACTION_MOVE:
						//set the selected trigger to the x,y of finger
						selectedElementalTrigger.setX(newX);
						selectedElementalTrigger.setY(newY);
						lastTriggerMove = System.currentTimeMillis();
						break;
						
					case MotionEvent.ACTION_UP:
						shootSelectedElement();
						break;
				}
				return true;
			}
		};
		this.formatElementalTrigger(this.rockTossTrigger, 100);
		
		//shock
		this.shockTrigger = new AnimatedSprite(0, 0, this.sm.getActivity().getShockSpritemapTR(), this.sm.getVbom())
		{
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				int eventaction = event.getAction(); 

				// get the x and y for the touch
				float newX = event.getX() - selectedElementalTrigger.getWidth()/2;
				float newY = event.getY() - selectedElementalTrigger.getHeight();
				
				switch (eventaction)
				{ 
					case MotionEvent.ACTION_DOWN: 
						break;

					case MotionEvent.ACTION_MOVE:
						//set the selected trigger to the x,y of finger
						selectedElementalTrigger.setX(newX);
						selectedElementalTrigger.setY(newY);
						lastTriggerMove = System.currentTimeMillis();
						break;
						
					case MotionEvent.ACTION_UP:
						shootSelectedElement();
						break;
				}
				return true;
			}
		};
		this.formatElementalTrigger(this.shockTrigger, 75);
		
		this.createHolderAndShadow();

		// Rock toss (PHYSICAL) is the first selection. Selecting it moves it from x 900 to the
		// rest point. The other three stay visible at x 900, since no trigger was selected before.
		this.setSelectedElementalTrigger(DamageType.PHYSICAL);
	}
	
	/**
	 * The holder is centred on the crosshair x with its top at the crosshair y, one z-level below
	 * the triggers. The shadow sits one level lower, centred under the holder's bottom edge. It
	 * loops between scale (0.9, 0.4) and (0.8, 0.3), taking 0.7 s each way.
	 */
	private void createHolderAndShadow()
	{
		Sprite flameHolder = new Sprite(0,0, sm.getActivity().getFlameHolderTR(), sm.getVbom());
		flameHolder.setZIndex(6048);
		flameHolder.setX((this.crosshairXOrigin - flameHolder.getWidth()/2));
		flameHolder.setY(this.crosshairYOrigin);
		scene.attachChild(flameHolder);
		
		Sprite shade = new Sprite(0,0,sm.getActivity().getShadeTR(), sm.getVbom());
		shade.setZIndex(flameHolder.getZIndex()-1);
		shade.setScaleY(0.5f);
		shade.setX(flameHolder.getX()+(flameHolder.getWidth()/2) - shade.getScaleCenterX());
		shade.setY(flameHolder.getY()+flameHolder.getHeight()-shade.getScaleCenterY() - 2);
		shade.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(0.7f, 0.9f, 0.8f, 0.4f, 0.3f),
						new ScaleModifier(0.7f, 0.8f, 0.9f, 0.3f, 0.4f)
				)));
		scene.attachChild(shade); 
	}
	
	/**
	 * Each trigger is sized 38 by 38, placed at x 900, left visible and looping, drawn at z 6049
	 * above the holder, and registered as a touch area.
	 */
	private void formatElementalTrigger(AnimatedSprite trigger, long animateSpeed)
	{
		//set up the triggers
		trigger.setHeight(38);
        trigger.setWidth(38);
        trigger.setX(900);
        trigger.setY(this.elementalTriggerYOrigin);
        trigger.setZIndex(6049);
        trigger.animate(animateSpeed, true);
        trigger.setVisible(true);
        trigger.setIgnoreUpdate(false);
        this.scene.attachChild(trigger); 
        this.scene.registerTouchArea(trigger);
	}
	
	/**
	 * NATURE and SHADOW change nothing. In those cases the old trigger, just moved to x 900 and
	 * hidden, is shown again at the rest point and keeps its damage type. Any type not listed
	 * falls back to fire.
	 */
	public void setSelectedElementalTrigger(DamageType dmgType)
	{
		//hide the old trigger off screen
		if(this.selectedElementalTrigger != null)
		{
			this.selectedElementalTrigger.setX(900);
			this.selectedElementalTrigger.setVisible(false);
		}
		
		switch(dmgType)
		{
			case FIRE:
				this.selectedDamageType = DamageType.FIRE;
				this.selectedElementalTrigger = this.fireballTrigger;
				break;
			case PHYSICAL:
				this.selectedDamageType = DamageType.PHYSICAL;
				this.selectedElementalTrigger = this.rockTossTrigger;
				break;
			case SHOCK:
				this.selectedDamageType = DamageType.SHOCK;
				this.selectedElementalTrigger = this.shockTrigger;
				break;
			case WATER:
				this.selectedDamageType = DamageType.WATER;
				this.selectedElementalTrigger = this.iceShardTrigger;
				break;
			case NATURE:
				
				break;
			case SHADOW:
				
				break;
			default:
				this.selectedDamageType = DamageType.FIRE;
				this.selectedElementalTrigger = this.fireballTrigger;
				break;	
		}
		
		this.selectedElementalTrigger.setVisible(true);
		this.selectedElementalTrigger.setX(this.elementalTriggerXOrigin);
		this.selectedElementalTrigger.setY(this.elementalTriggerYOrigin);
	}
	
	/**
	 * The direction runs from the trigger back to the rest point and is scaled so its larger
	 * component has magnitude 2. Example: a trigger 60 left of and 30 below the rest point gives
	 * dx 60 and dy -30; dividing by 30 yields (2, -1). Offsets of 2 or less are sent unscaled, and
	 * a zero offset becomes (0, -1).
	 */
	private void shootSelectedElement()
	{
		float dx = this.elementalTriggerXOrigin - this.selectedElementalTrigger.getX();
		float dy = this.elementalTriggerYOrigin - this.selectedElementalTrigger.getY();
		
		float absDx = Math.abs(dx); 
		float absDy = Math.abs(dy);
		
		if(absDx >= absDy && absDx > 2)
		{
			float denom = absDx / 2f;
			dx = dx/denom;
			dy = dy/denom;
		}
		else if(absDy > absDx && absDy > 2)
		{
			float denom = absDy / 2f;
			dx = dx/denom;
			dy = dy/denom;
		}
		
		if(dx == 0 && dy == 0) dy = -1;
		
		// The trigger is reset before the shot. Every bullet starts at the rest point, not where
		// the finger let go.
		this.selectedElementalTrigger.setX(this.elementalTriggerXOrigin);
		this.selectedElementalTrigger.setY(this.elementalTriggerYOrigin);
		this.heroBulletEngine.shootFlingBullet(this.selectedDamageType, this.elementalTriggerXOrigin, this.elementalTriggerYOrigin, dx, dy);
	}
}
