// Stand-in for AndEngine's TiledTextureRegion: an image cut into columns by rows of equal tiles;
// its width and height are one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final String pSource, final int pX, final int pY, final int pWidth, final int pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pSource, pX, pY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public float getWidth() {
		return (float) this.mWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return (float) this.mHeight / this.mTileRows;
	}
}
