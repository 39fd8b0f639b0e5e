/*
 * A Text label tied to a Stage that switches between a per-instance base color (white unless
 * changed) and a shared yellow highlight. getBaseRgb returns the field array itself, so writing
 * into it changes what changeToBaseColor applies.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StageText extends Text {
	/**
	 * RGB components from 0 to 1, and this array is shared by every instance.
	 */
	private static final float[] highlightedRgb = new float[]{1,1,0};
	private float[] baseRgb;
	private Stage stage;

	public StageText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager, Stage pstage) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		stage = pstage;
		//white is default color
		baseRgb = new float[3];
		baseRgb[0] = 1;
		baseRgb[1] = 1;
		baseRgb[2] = 1;
	}
	public void changeToBaseColor(){
		setColor(baseRgb[0], baseRgb[1], baseRgb[2]);
	}
	public void changeToHighlightedColor(){
		setColor(highlightedRgb[0], highlightedRgb[1], highlightedRgb[2]);
	}
	public float[] getBaseRgb() {
		return baseRgb;
	}
	
	public Stage getStage() {
		return stage;
	}
	public void setStage(Stage pstage) {
		stage = pstage;
	}
}
