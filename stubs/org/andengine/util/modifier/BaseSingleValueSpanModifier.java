// Stand-in for AndEngine's BaseSingleValueSpanModifier: moves one value from a start to an end.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Each update sets the item to the start value plus the eased share of the span; a null ease
 * function becomes linear.
 */
public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValue;
	protected final float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	protected abstract void onSetInitialValue(T pItem, float pValue);

	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);

	@Override
	protected void onManagedInitialize(final T pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float percentage = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.onSetValue(pItem, percentage, this.mFromValue + percentage * this.mValueSpan);
	}
}
