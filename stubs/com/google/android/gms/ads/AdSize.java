// Stand-in for the Google Mobile Ads AdSize: a banner's height in dp.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int mHeightDp;

	private AdSize(final int pHeightDp) {
		this.mHeightDp = pHeightDp;
	}

	public int getHeightDp() {
		return this.mHeightDp;
	}
}
