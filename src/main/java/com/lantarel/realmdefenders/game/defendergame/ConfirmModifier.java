/*
 * An entity modifier with no fixed end: it counts elapsed seconds on each update until a caller
 * sets confirmed, and the next update then marks it finished and fires the finished listener. The
 * start hooks run while the elapsed time is still zero, which is true on the first update. reset
 * clears the finished flag, the confirmation and the elapsed time, so the same instance can run
 * again.
 */
package com.lantarel.realmdefenders.game.defendergame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.IModifier;

public class ConfirmModifier extends BaseModifier<IEntity> implements IEntityModifier {
	protected float mDuration;

	private boolean confirmed = false;
	private float mSecondsElapsed;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ConfirmModifier() {

	}

	public ConfirmModifier(final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pModifierListener);
	}

	protected ConfirmModifier(final BaseDurationModifier<IEntity> pBaseModifier) {
		this();
	}

	protected ConfirmModifier(final ConfirmModifier pBaseModifier) {
		this();
	}

	@Override
	public ConfirmModifier deepCopy() {
		return new ConfirmModifier(this);
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	public float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	protected void onManagedInitialize(final IEntity pSprite) {

	}

	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {

	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		// A finished modifier reports that it used none of the frame's time.
		if (this.mFinished) {
			return 0;
		}

		// Also true again after reset, so the start listener fires once per run.
		if (this.mSecondsElapsed == 0) {
			this.onManagedInitialize(pEntity);
			this.onModifierStarted(pEntity);
		}

		this.mSecondsElapsed += pSecondsElapsed;

		this.onManagedUpdate(this.mSecondsElapsed, pEntity);

		// The confirmation is only checked here, so setting it takes effect on the following
		// update, not at once.
		if (confirmed) {
			this.mFinished = true;
			this.onModifierFinished(pEntity);
		}
		// The whole frame's time is reported as used, including on the frame where it finishes.
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		mFinished = false;
		confirmed = false;
		mSecondsElapsed = 0;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

}
