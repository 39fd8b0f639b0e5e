package com.lantarel.realmdefenders.game.defendergame.movements;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;

/**
 * Tints an entity yellow by driving its blue from one value to another; red and green stay as
 * they are. Going from 1 to 0 turns it yellow, and from 0 to 1 brings its own colour back.
 */
public class YellowModifier extends SingleValueSpanEntityModifier {

	// ===========================================================
	// Constructors
	// ===========================================================

	public YellowModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue);
	}

	@Override
	public YellowModifier deepCopy() {
		return new YellowModifier(mDuration, mFromValue, mFromValue + mValueSpan);
	}

	@Override
	protected void onSetInitialValue(final IEntity pEntity, final float pValue) {
		pEntity.setColor(pEntity.getRed(), pEntity.getGreen(), pValue);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) {
		pEntity.setColor(pEntity.getRed(), pEntity.getGreen(), pValue);
	}
}
