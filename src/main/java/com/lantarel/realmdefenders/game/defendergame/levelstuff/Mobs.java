package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.enums.Monsters;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class Mobs {
	/**
	 * Creates a CollidableAnimatedSprite, will be primarily used as an
	 * enemy that the user must attempt to eliminate.
	 * @param mobType type of monster
	 * @param tr tiled texture region of the sprite
	 * @param sm scene manager
	 * @return the created sprite
	 */
	public static CollidableAnimatedSprite createMob(Monsters mobType, TiledTextureRegion tr, SceneManager sm){
		return new CollidableAnimatedSprite(mobType, tr, sm);
	}
}
