package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Abstract GenericMenu class. All generic menus will extend this class.
 *
 */
public abstract class GenericMenu extends Rectangle {
	protected Scene scene;
	protected SceneManager sm;
	
	public GenericMenu(VertexBufferObjectManager pVertexBufferObjectManager, SceneManager psm, Scene pscene) {
		super(0, -1, 100, 100, pVertexBufferObjectManager);
		this.scene = pscene;
		this.sm = psm;
		
		// Shown at a fifth of the screen minus 2 and 4 wider than the rest, so it overlaps the
		// left panel. A width of 800 gives x 158 and width 644.
		this.setHeight(sm.getHeight() + 2);
		this.setWidth((sm.getWidth() - sm.getWidth() / 5) + 4); //Magic numbers here...
		this.setX(900);
		this.setColor(0.1f, 0.1f, 0.1f);
		this.setCullingEnabled(true);
	}
	
	/**
	 * Do stuff here to routine if the generic menu is regular hidden or not used
	 */
	private void hideRoutine() { }
	
	public void regularHide() {
		this.setX(900);
		hideRoutine();
	}
	
	public void regularShow() {
		this.setX((sm.getWidth() / 5) - 2);
	}
	
	public abstract String getName();
}
