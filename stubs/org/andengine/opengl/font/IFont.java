// Stand-in for AndEngine's IFont: what a Text measures itself with.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	/** Width of a single line of text in pixels. */
	float measureText(String pText);
}
