/*
 * A touchable menu sprite bound to one target scene. Pressing shrinks it to 90% size, and
 * releasing restores full size and asks the shared SceneManager to show that scene.
 */
package com.lantarel.realmdefenders.game.options;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.AllScenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

import android.view.MotionEvent;

/*
 * Menu sprite that switches to its scene when touched
 * 
 */
public class MainMenuOptionsSprite extends Sprite
{
	private SceneManager sceneManager;
	private AllScenes theScene;

	public MainMenuOptionsSprite(SceneManager psceneManager, AllScenes ptheScene, ITextureRegion tr)
	{
		// The initial position is x = camera width and y = half the camera height; for example, an
		// 800 by 480 camera places it at (800, 240).
		super((psceneManager.getCamW()), (psceneManager.getCamH() / 2), tr, psceneManager.getVbom());
		sceneManager = psceneManager;
		theScene = ptheScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				setScale(0.9f);
				break;
			case MotionEvent.ACTION_UP:
				setScale(1f);
				// The scene changes only on ACTION_UP; other actions, such as a move, leave the
				// scale unchanged, and true is returned for every action, so the touch is always
				// consumed.
				sceneManager.setCurrentScene(theScene);
				break;
		}
		return true;
	}
}
