// Stand-in for AndEngine's ITiledTextureRegion: a region cut into equal tiles, numbered row by row.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
