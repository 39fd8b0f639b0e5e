// Stand-in for AndEngine's CameraScene: a scene laid out in a camera's coordinates, used here
// as a child scene (menus and prompts) over the game's one camera.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
