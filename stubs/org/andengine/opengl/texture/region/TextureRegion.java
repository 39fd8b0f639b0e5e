// Stand-in for AndEngine's TextureRegion: an image's place and size on its atlas.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected final String mSource;
	protected final int mX, mY, mWidth, mHeight;

	/**
	 * Takes a source name and int bounds, where AndEngine's TextureRegion takes a texture and
	 * float bounds.
	 */
	public TextureRegion(final String pSource, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mSource = pSource;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public String getSource() {
		return this.mSource;
	}
}
