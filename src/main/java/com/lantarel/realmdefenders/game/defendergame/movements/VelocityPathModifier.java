package com.lantarel.realmdefenders.game.defendergame.movements;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.BaseDurationModifier;

/**
 * Moves an entity's top-left through the points of a path at a constant speed in pixels per
 * second, so the duration is the path's length divided by the speed.
 */
public class VelocityPathModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float velocity;
	private final VelocityPath path;

	// ===========================================================
	// Constructors
	// ===========================================================

	public VelocityPathModifier(final float velocity, final VelocityPath path) {
		this(velocity, path, null);
	}

	public VelocityPathModifier(final float velocity, final VelocityPath path,
			final IEntityModifier.IEntityModifierListener pModifierListener) {
		super(path.getLength() / velocity, pModifierListener);
		this.velocity = velocity;
		this.path = path;
	}

	@Override
	public VelocityPathModifier deepCopy() {
		return new VelocityPathModifier(velocity, path);
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setPosition(path.xs.get(0), path.ys.get(0));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		// Walks the segments until the distance covered so far runs out.
		float distance = getSecondsElapsed() * velocity;
		for (int i = 1; i < path.xs.size(); i++) {
			final float segment = path.getSegmentLength(i);
			if (distance <= segment) {
				final float t = segment == 0 ? 1 : distance / segment;
				pEntity.setPosition(path.xs.get(i - 1) + t * (path.xs.get(i) - path.xs.get(i - 1)),
						path.ys.get(i - 1) + t * (path.ys.get(i) - path.ys.get(i - 1)));
				return;
			}
			distance -= segment;
		}
		final int last = path.xs.size() - 1;
		pEntity.setPosition(path.xs.get(last), path.ys.get(last));
	}

	/**
	 * The points to pass through, added in order with to(x, y).
	 */
	public static class VelocityPath {
		private final List<Float> xs;
		private final List<Float> ys;

		public VelocityPath(final int pointCount) {
			xs = new ArrayList<Float>(pointCount);
			ys = new ArrayList<Float>(pointCount);
		}

		public VelocityPath to(final float x, final float y) {
			xs.add(x);
			ys.add(y);
			return this;
		}

		private float getSegmentLength(final int end) {
			return (float) Math.hypot(xs.get(end) - xs.get(end - 1), ys.get(end) - ys.get(end - 1));
		}

		public float getLength() {
			float length = 0;
			for (int i = 1; i < xs.size(); i++) {
				length += getSegmentLength(i);
			}
			return length;
		}
	}
}
