// Stand-in for AndEngine's AnimatedSprite: a sprite that shows one tile of a tiled region at a
// time and steps through tiles by their durations in milliseconds.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private volatile int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private volatile boolean mAnimationRunning;
	private int mFrameIndex;
	private long mFrameTimeMillis;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return (ITiledTextureRegion) this.mTextureRegion;
	}

	/** Steps through every tile, each shown for the same number of milliseconds. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final int count = this.getTiledTextureRegion().getTileCount();
		final long[] durations = new long[count];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, count - 1, pLoop);
	}

	/** Steps through the tiles from first to last; one duration per tile. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoop);
	}

	/** Shows the given tiles in the given order; one duration per tile. */
	public synchronized void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("Each frame needs one duration.");
		}
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mFrameIndex = 0;
		this.mFrameTimeMillis = 0;
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.stepAnimation(pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
	}

	private synchronized void stepAnimation(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) {
			return;
		}
		this.mFrameTimeMillis += Math.round(pSecondsElapsed * 1000);
		while (this.mAnimationRunning && this.mFrameTimeMillis >= this.mFrameDurations[this.mFrameIndex]) {
			this.mFrameTimeMillis -= this.mFrameDurations[this.mFrameIndex];
			if (this.mFrameIndex + 1 < this.mFrames.length) {
				this.mFrameIndex++;
			} else if (this.mLoop) {
				this.mFrameIndex = 0;
			} else {
				this.mAnimationRunning = false;
				break;
			}
			this.mCurrentTileIndex = this.mFrames[this.mFrameIndex];
			if (this.mFrameDurations[this.mFrameIndex] <= 0) {
				break;
			}
		}
	}
}
