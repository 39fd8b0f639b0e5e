package com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1;

import com.lantarel.realmdefenders.game.defendergame.levelstuff.MobWave;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;

/**
 * Helpers that build scripted 2 s scene fades as waves. Each wave is complete once cb reports the
 * scene finished.
 */
public class BaseLevelDefinition {
	protected static final float startDelay = 2f;
	
	protected static MobWave fadeIn(final boolean withHero, final boolean allowShooting, 
			final Patterns patterns) {
		MobWave mw = new MobWave() {
			@Override
			public void createWave() {
				// The script is built only when the wave is created, using that wave's cb.
				heroScript = patterns.fadeInSceneModifier(2f, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};

		return mw;
	}
	
	protected static MobWave fadeOutAndIn(final Patterns patterns) {
		MobWave mw = new MobWave() {
			@Override
			public void createWave() {
				heroScript = patterns.fadeOutAndInScene(2f, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};

		return mw;
	}
	
	protected MobWave fadeOut(final Patterns patterns) {
		MobWave mw = new MobWave() {
			@Override
			public void createWave() {
				heroScript = patterns.fadeOutSceneModifier(2f, cb);
			}

			@Override
			public boolean isWaveComplete() {
				return cb.isSceneFinished();
			}
		};

		return mw;
	}
}
