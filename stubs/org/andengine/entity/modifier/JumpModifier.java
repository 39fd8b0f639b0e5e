// Stand-in for AndEngine's JumpModifier: moves an entity from one point to another in an arc
// that rises the jump height at its middle.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public class JumpModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mFromX, mToX, mFromY, mToY, mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final float pJumpHeight) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pJumpHeight, null);
	}

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final float pJumpHeight, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mJumpHeight = pJumpHeight;
	}

	@Override
	public JumpModifier deepCopy() {
		return new JumpModifier(this.mDuration, this.mFromX, this.mToX, this.mFromY, this.mToY, this.mJumpHeight);
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setPosition(this.mFromX, this.mFromY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float t = this.mDuration <= 0 ? 1 : this.getSecondsElapsed() / this.mDuration;
		pEntity.setPosition(this.mFromX + t * (this.mToX - this.mFromX),
				this.mFromY + t * (this.mToY - this.mFromY) - 4 * this.mJumpHeight * t * (1 - t));
	}
}
