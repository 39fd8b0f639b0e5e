// Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it finishes, for
// ever. Time left over at the end of a round carries into the next round in the same frame, so
// the inner modifier's listeners fire at every round.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mModifier = pEntityModifier;
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(this.mModifier.deepCopy());
	}

	@Override
	public float getDuration() {
		return -1;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			final float used = this.mModifier.onUpdate(secondsLeft, pEntity);
			secondsLeft -= used;
			if (!this.mModifier.isFinished()) {
				break;
			}
			this.mModifier.reset();
			if (used == 0) {
				// A round that takes no time waits for the next frame.
				break;
			}
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mModifier.reset();
	}
}
