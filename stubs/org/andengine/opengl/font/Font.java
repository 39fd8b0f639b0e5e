// Stand-in for AndEngine's Font: a typeface at a size, measured with android.graphics.Paint.
// No glyph texture is made.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	/** Uploads nothing: there is no GPU here. */
	public void load() {
	}

	@Override
	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final float height = metrics.descent - metrics.ascent;
		// Measuring without real text metrics gives no height; the text size stands in then.
		return height > 0 ? height : this.mPaint.getTextSize();
	}

	@Override
	public float measureText(final String pText) {
		return this.mPaint.measureText(pText);
	}
}
