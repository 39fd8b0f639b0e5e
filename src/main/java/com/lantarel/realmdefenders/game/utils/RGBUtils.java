package com.lantarel.realmdefenders.game.utils;

public final class RGBUtils {
	public static float toFloat(int rgbVal)
	{
		// The cast comes before the division, so 0-255 maps to 0.0-1.0 instead of integer 0 or 1;
		// for example, 128 gives about 0.502.
		return (float)rgbVal/255f;
	}
}
