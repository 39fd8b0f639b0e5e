// Stand-in for AndEngine's GLState: there is no OpenGL here, so its switches do nothing.
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
