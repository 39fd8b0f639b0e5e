/*
 * Base class for ability icons: a 50 by 50 sprite that keeps the Ability it stands for, so
 * subclasses can handle touches and read that ability's cost, cooldown and other stats through
 * getAbility.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class AbilityIconWrapper extends Sprite
{
	protected Ability ability;
	
	public AbilityIconWrapper(float pX, float pY, ITextureRegion pTextureRegion, SceneManager psm, Ability pability) 
	{
		super(pX, pY, pTextureRegion, psm.getVbom());
		
		this.ability = pability;
		
		this.setWidth(50);
		this.setHeight(50);
	}

	public Ability getAbility() 
	{
		return this.ability;
	}
}
