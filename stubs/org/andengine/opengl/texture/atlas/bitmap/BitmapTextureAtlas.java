// Stand-in for AndEngine's BitmapTextureAtlas: a square that images are placed on. It checks
// that each image stays inside it; nothing is uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Throws if a source of the given size at the given place would pass the atlas's edge. */
	void checkTextureAtlasSource(final int pX, final int pY, final int pWidth, final int pHeight, final String pName) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Supplied source '" + pName + "' (" + pWidth + "x" + pHeight + " at " + pX
					+ "," + pY + ") exceeds the bounds of the " + this.mWidth + "x" + this.mHeight + " atlas.");
		}
	}

	public void clearTextureAtlasSources() {
	}

	public void addEmptyTextureAtlasSource(final int pX, final int pY, final int pWidth, final int pHeight) {
		this.checkTextureAtlasSource(pX, pY, pWidth, pHeight, "empty");
	}

	/** Uploads nothing: there is no GPU here. */
	public void load() {
	}
}
