// Stand-in for AndEngine's ITextureRegion: a part of an atlas, named by the image it shows.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/** The asset path of the image shown. */
	String getSource();
}
