/*
 * Builds the stage-number splash once: a centered STAGE title above one of twelve numeral sprites,
 * flanked by two decoration sprites, all attached to the given scene at the HUD z-index. The
 * constructor creates and positions every sprite from the SceneManager's screen size and leaves
 * the numerals hidden. setStageNum then shows one numeral, moves the decorations beside it and
 * refills a list of the four shown sprites. Callers read that list through getCurrentItems to show
 * or hide the splash as a group.
 */
package com.lantarel.realmdefenders.game.utils;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/*
 * Handles the stage number splash (the STAGE title and the stylized roman numeral centered on the screen).
 */
public class StageNumberSplash {
	
	//reference SceneManager
	private SceneManager sm;
	
	//reference Scene that the splash is attached to
	private Scene scene;
	
	//the list holding the individual numeral sprite objects
	private List<Sprite> numerals;
	/**
	 * Empty until setStageNum runs; afterwards it holds the title, both decorations and the chosen
	 * numeral, in that order.
	 */
	private List<Sprite> currentItems; //list of items to hide and show in order to display stage num properly
	
	//the layout piece for STAGE
	private Sprite stage;
	
	/**
	 * Placed at the origin here and positioned only by setStageNum, relative to the chosen
	 * numeral.
	 */
	private Sprite leftDec;
	private Sprite rightDec;
	
	private Sprite roman1;
	private Sprite roman2;
	private Sprite roman3;
	private Sprite roman4;
	private Sprite roman5;
	private Sprite roman6;
	private Sprite roman7;
	private Sprite roman8;
	private Sprite roman9;
	private Sprite roman10;
	private Sprite roman11;
	private Sprite roman12;
	
	public StageNumberSplash(Scene pscene, SceneManager psm)
	{
		//initialize parameter instance variables
		sm = psm;
		scene = pscene;
		
		//create the lists for the numerals and the currently shown items
		numerals = new ArrayList<Sprite>();
		currentItems = new ArrayList<Sprite>();
		
		stage = new Sprite(0, 0, sm.getActivity().getStageTR(), sm.getVbom());
		
		leftDec = new Sprite(0, 0, sm.getActivity().getLeftTextDecorationTR(), sm.getVbom());
		// Both decorations use the left texture; the right one is mirrored below.
		rightDec = new Sprite(0, 0, sm.getActivity().getLeftTextDecorationTR(), sm.getVbom());
		//flip rightdec
		rightDec.setScaleX(rightDec.getScaleX()*-1);
		
		roman1 = new Sprite(0, 0, sm.getActivity().getRoman1TR(), sm.getVbom());
		roman2 = new Sprite(0, 0, sm.getActivity().getRoman2TR(), sm.getVbom());
		roman3 = new Sprite(0, 0, sm.getActivity().getRoman3TR(), sm.getVbom());
		roman4 = new Sprite(0, 0, sm.getActivity().getRoman4TR(), sm.getVbom());
		roman5 = new Sprite(0, 0, sm.getActivity().getRoman5TR(), sm.getVbom());
		roman6 = new Sprite(0, 0, sm.getActivity().getRoman6TR(), sm.getVbom());
		roman7 = new Sprite(0, 0, sm.getActivity().getRoman7TR(), sm.getVbom());
		roman8 = new Sprite(0, 0, sm.getActivity().getRoman8TR(), sm.getVbom());
		roman9 = new Sprite(0, 0, sm.getActivity().getRoman9TR(), sm.getVbom());
		roman10 = new Sprite(0, 0, sm.getActivity().getRoman10TR(), sm.getVbom());
		roman11 = new Sprite(0, 0, sm.getActivity().getRoman11TR(), sm.getVbom());
		roman12 = new Sprite(0, 0, sm.getActivity().getRoman12TR(), sm.getVbom());
		
		//height of the STAGE title, the gap and a numeral, used to center the block vertically
		float totalHeight = stage.getHeight()+10+roman6.getHeight();
		// Must run before formatNumeral, which reads the title's Y and height to place each
		// numeral.
		stage.setX(sm.getWidth()/2-stage.getWidth()/2);
		stage.setY(sm.getHeight()/2-totalHeight/2);
		
		formatNonNumeral(stage);
		
		numerals.add(roman1);
		numerals.add(roman2);
		numerals.add(roman3);
		numerals.add(roman4);
		numerals.add(roman5);
		numerals.add(roman6);
		numerals.add(roman7);
		numerals.add(roman8);
		numerals.add(roman9);
		numerals.add(roman10);
		numerals.add(roman11);
		numerals.add(roman12);
		
		
		// Each numeral is centered on its own width and placed 10 pixels below the title.
		for (Sprite numeral : numerals)
		{
			formatNumeral(numeral);
		}
		formatNonNumeral(leftDec);
		formatNonNumeral(rightDec);		
	}
	private void formatNonNumeral(Sprite sprite)
	{
		sprite.setVisible(true);
		sprite.setCullingEnabled(true);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite.setZIndex(GameScene.hudZindex);
		scene.attachChild(sprite);
	}
	/**
	 * Unlike formatNonNumeral, this starts hidden and also sets the position, so the title must
	 * already be placed.
	 */
	private void formatNumeral(Sprite sprite)
	{
		sprite.setVisible(false);
		sprite.setCullingEnabled(true);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite.setX(sm.getWidth()/2-sprite.getWidth()/2);
		sprite.setY(stage.getY()+stage.getHeight()+10);
		sprite.setZIndex(GameScene.hudZindex);
		scene.attachChild(sprite);
	}
	public List<Sprite> getCurrentItems()
	{
		return currentItems;
	}
	/**
	 * Maps 1 to 12 to its sprite; any other value, such as 0 or 13, gives roman1.
	 */
	private Sprite getNumeral(int num)
	{
		Sprite result;
		switch (num)
		{
			case 1: result = roman1;
				break;
			case 2: result = roman2;
				break;
			case 3: result = roman3;
				break;
			case 4: result = roman4;
				break;
			case 5: result = roman5;
				break;
			case 6: result = roman6;
				break;
			case 7: result = roman7;
				break;
			case 8: result = roman8;
				break;
			case 9: result = roman9;
				break;
			case 10: result = roman10;
				break;
			case 11: result = roman11;
				break;
			case 12: result = roman12;
				break;
			default: result = roman1;
		}
		return result;
	}
	/**
	 * Only numerals are hidden; the title and decorations keep their visibility.
	 */
	private void hideAll()
	{
		for (Sprite sprite : numerals)
		{
			sprite.setVisible(false);
		}
	}
	/**
	 * Decorations sit 10 pixels to either side and are bottom-aligned with the numeral: for a
	 * numeral at X 350 and width 100, a 30px-wide left decoration goes to X 310 and the right one
	 * to 460.
	 */
	public void setStageNum(int num)
	{
		hideAll();
		Sprite numeral = getNumeral(num);
		numeral.setVisible(true);
		leftDec.setX(numeral.getX()-10-leftDec.getWidth());
		rightDec.setX(numeral.getX()+numeral.getWidth()+10);
		leftDec.setY(numeral.getY()+numeral.getHeight()-leftDec.getHeight());
		rightDec.setY(numeral.getY()+numeral.getHeight()-rightDec.getHeight());
		
		// The list object itself is reused, so a list obtained earlier from getCurrentItems
		// reflects this refill.
		currentItems.clear();
		currentItems.add(stage);
		currentItems.add(leftDec);
		currentItems.add(rightDec);
		currentItems.add(numeral);
	}
	
}
