package com.lantarel.realmdefenders.game.utils;

public final class RGBUtils {
	public static float toFloat(int rgbVal)
	{
		// Maps 0-255 to 0.0-1.0; for example, 128 gives about 0.502.
		return rgbVal/255f;
	}
}
