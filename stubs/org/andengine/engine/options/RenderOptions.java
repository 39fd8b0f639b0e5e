// Stand-in for AndEngine's RenderOptions: there is no renderer here.
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering, mMultiSampling;

	public RenderOptions setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
		return this;
	}

	public RenderOptions setMultiSampling(final boolean pMultiSampling) {
		this.mMultiSampling = pMultiSampling;
		return this;
	}
}
