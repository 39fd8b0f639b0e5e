package com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1;

import com.lantarel.realmdefenders.game.defendergame.levelstuff.MobWave;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;

/**
 * Helpers that build scripted scene fades as waves, each after a startDelay pause (fadeIn has
 * none). Each wave is complete once cb reports the scene finished.
 */
public class BaseLevelDefinition {
	protected static final float startDelay = 2f;
	
	protected static MobWave fadeIn(final boolean withHero, final boolean allowShooting, 
			final Patterns patterns) {
		return new MobWave() {
			@Override
			public void createWave() {
				// The script is built only when the wave is created, using that wave's cb.
				heroScript = patterns.fadeInSceneModifier(startDelay, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};
	}
	
	protected static MobWave fadeOutAndIn(final Patterns patterns) {
		return new MobWave() {
			@Override
			public void createWave() {
				heroScript = patterns.fadeOutAndInScene(startDelay, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};
	}
	
	protected MobWave fadeOut(final Patterns patterns) {
		return new MobWave() {
			@Override
			public void createWave() {
				heroScript = patterns.fadeOutSceneModifier(startDelay, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};
	}
}
