// Stand-in for AndEngine's IRendererListener: told when the render surface is made. The
// activity is the listener; with no GL surface here, the activity starts the game itself on its
// first resume (see BaseGameActivity).
package org.andengine.opengl.view;

public interface IRendererListener {
}
