/*
 * Builds the title screen from a background sprite plus Play and Quit text buttons. Each button
 * shrinks on press and acts on release: Play switches the SceneManager to PLAYER_SELECT, and Quit
 * calls the activity's quit.
 */
package com.lantarel.realmdefenders.game.scenes;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.AllScenes;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import android.view.MotionEvent;

public class MainMenuScene extends Scene
{
	private SceneManager sm;
	
	public MainMenuScene(SceneManager psceneManager)
	{
		sm = psceneManager;
		
		// Binding on ACTION_DOWN sends the rest of a touch to the text that got the press, so the
		// release reaches the same button.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		Sprite bg = new Sprite(-1, -1, sm.getActivity().getTitleBgTr(), sm.getVbom());
		attachChild(bg);
		
		createPlayBtn();
		createQuitButton();
	}

	private void createPlayBtn()
	{
		Text txtPlay = new Text(0, 0, sm.getActivity().getFontMenu(), "Play", sm.getVbom()){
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
						sm.setCurrentScene(AllScenes.PLAYER_SELECT);
						break;
				}
				return true;
			}
		};
		txtPlay.setColor(1, 1, 1);
		attachChild(txtPlay);
		// The text is placed after construction because centring needs its measured width; a width
		// of 800 and a text 120 wide give x = 340.
		txtPlay.setX(sm.getWidth()/2 - txtPlay.getWidth()/2);
		txtPlay.setY(sm.getHeight() - txtPlay.getHeight() - 30) ;
		// Without this registration the scene does not route touches to the text, and its
		// onAreaTouched never runs.
		registerTouchArea(txtPlay);
	}

	private void createQuitButton()
	{
		Text txtQuit = new Text(0, 0, sm.getActivity().getFontMenu(), "Quit", sm.getVbom()){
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
						sm.getActivity().quit();
						break;
				}
				return true;
			}
		};
		txtQuit.setColor(1, 1, 1);
		attachChild(txtQuit);
		txtQuit.setX(20);
		// Uses the same bottom offset as Play, so both buttons share one row, with Quit pinned 20
		// units from the left edge.
		txtQuit.setY(sm.getHeight() - txtQuit.getHeight() - 30) ;
		registerTouchArea(txtQuit);
	}
}
