// Stand-in for AndEngine's ScaleModifier: scales an entity about its centre, both axes or each.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.ease.EaseLinear;

public class ScaleModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mFromScaleX, mToScaleX, mFromScaleY, mToScaleY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY,
			final float pToScaleY) {
		super(pDuration);
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
	}

	@Override
	public ScaleModifier deepCopy() {
		return new ScaleModifier(this.mDuration, this.mFromScaleX, this.mToScaleX, this.mFromScaleY, this.mToScaleY);
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setScale(this.mFromScaleX, this.mFromScaleY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		// Always linear here; AndEngine's class takes an ease function and a listener, which no
		// constructor here accepts.
		final float p = EaseLinear.getInstance().getPercentage(this.getSecondsElapsed(), this.mDuration);
		pEntity.setScale(this.mFromScaleX + p * (this.mToScaleX - this.mFromScaleX),
				this.mFromScaleY + p * (this.mToScaleY - this.mFromScaleY));
	}
}
