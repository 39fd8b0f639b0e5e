// Stand-in for AndEngine's FontFactory: makes fonts from typefaces or from font assets.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth,
			final int pTextureHeight, final TextureOptions pTextureOptions, final Typeface pTypeface, final float pSize,
			final int pColor) {
		// Manager, texture size and options are ignored here; AndEngine's font draws its glyphs
		// onto such a texture.
		return new Font(pTypeface, pSize, true, pColor);
	}

	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColor);
	}
}
