// Stand-in for the Google Mobile Ads banner. No ad service is reached: a load serves a blank
// ad at once, and a tap on the banner opens the ad and leaves the application, as a tap on a
// real ad does.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize = AdSize.SMART_BANNER;
	private AdListener mAdListener = new AdListener() {
	};
	private boolean mLoaded;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdSize(final AdSize pAdSize) {
		this.mAdSize = pAdSize;
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
		this.mAdListener.onAdLoaded();
	}

	public void destroy() {
		this.mLoaded = false;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		this.setMeasuredDimension(MeasureSpec.getSize(pWidthMeasureSpec),
				Math.round(this.mAdSize.getHeightDp() * this.getResources().getDisplayMetrics().density));
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (pMotionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
			this.performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (this.mLoaded) {
			this.mAdListener.onAdOpened();
			this.mAdListener.onAdLeftApplication();
		}
		return true;
	}
}
