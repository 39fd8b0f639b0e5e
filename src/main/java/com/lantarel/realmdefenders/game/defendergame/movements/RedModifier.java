package com.lantarel.realmdefenders.game.defendergame.movements;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;

/**
 * Tints an entity red by driving its green and blue from one value to another; red stays as it
 * is. Going from 1 to 0 turns it red, and from 0 to 1 brings its own colour back.
 */
public class RedModifier extends SingleValueSpanEntityModifier {

	// ===========================================================
	// Constructors
	// ===========================================================

	public RedModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue);
	}

	@Override
	public RedModifier deepCopy() {
		return new RedModifier(mDuration, mFromValue, mFromValue + mValueSpan);
	}

	@Override
	protected void onSetInitialValue(final IEntity pEntity, final float pValue) {
		pEntity.setColor(pEntity.getRed(), pValue, pValue);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) {
		pEntity.setColor(pEntity.getRed(), pValue, pValue);
	}
}
