// Stand-in for AndEngine's RatioResolutionPolicy: the view keeps this width to height ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** The largest width and height of this ratio that fit the given space. */
	public int[] measure(final int pWidth, final int pHeight) {
		if (pWidth / (float) pHeight > this.mRatio) {
			return new int[] { Math.round(pHeight * this.mRatio), pHeight };
		}
		return new int[] { pWidth, Math.round(pWidth / this.mRatio) };
	}
}
