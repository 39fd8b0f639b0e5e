// Stand-in for AndEngine's PathModifier: moves an entity's top-left through points over a time,
// each segment taking a share of the time in proportion to its length.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final Path mPath;
	private final IEaseFunction mEaseFunction;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null);
	}

	/**
	 * A path with fewer than two points is accepted here, while AndEngine's PathModifier throws an
	 * IllegalArgumentException for it.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mPath = pPath;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public PathModifier deepCopy() {
		return new PathModifier(this.mDuration, this.mPath, null, this.mEaseFunction);
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setPosition(this.mPath.mXs[0], this.mPath.mYs[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		// Here the ease runs over the whole path, while AndEngine's PathModifier applies it to
		// each segment on its own.
		final float p = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.mPath.place(pEntity, p * this.mPath.getLength());
	}

	public static class Path {
		private final float[] mXs;
		private final float[] mYs;
		private int mCount;

		public Path(final int pLength) {
			this.mXs = new float[pLength];
			this.mYs = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mXs[this.mCount] = pX;
			this.mYs[this.mCount] = pY;
			this.mCount++;
			return this;
		}

		public float getLength() {
			float length = 0;
			for (int i = 1; i < this.mCount; i++) {
				length += (float) Math.hypot(this.mXs[i] - this.mXs[i - 1], this.mYs[i] - this.mYs[i - 1]);
			}
			return length;
		}

		/** Puts the entity the given distance along the path. */
		void place(final IEntity pEntity, float pDistance) {
			for (int i = 1; i < this.mCount; i++) {
				final float segment = (float) Math.hypot(this.mXs[i] - this.mXs[i - 1], this.mYs[i] - this.mYs[i - 1]);
				if (pDistance <= segment && segment > 0) {
					final float t = pDistance / segment;
					pEntity.setPosition(this.mXs[i - 1] + t * (this.mXs[i] - this.mXs[i - 1]),
							this.mYs[i - 1] + t * (this.mYs[i] - this.mYs[i - 1]));
					return;
				}
				pDistance -= segment;
			}
			pEntity.setPosition(this.mXs[this.mCount - 1], this.mYs[this.mCount - 1]);
		}
	}
}
