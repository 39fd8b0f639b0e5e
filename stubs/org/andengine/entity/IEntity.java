// Stand-in for AndEngine's IEntity: a node of the scene graph. It keeps position, scale,
// rotation, colour, visibility, z-index, children, modifiers and update handlers; it draws nothing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	void setScale(float pScaleX, float pScaleY);

	void setScaleX(float pScaleX);

	void setScaleY(float pScaleY);

	float getScaleCenterX();

	float getScaleCenterY();

	float getRotation();

	void setRotation(float pRotation);

	float getRotationCenterX();

	float getRotationCenterY();

	float getRed();

	float getGreen();

	float getBlue();

	float getAlpha();

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(Color pColor);

	void setAlpha(float pAlpha);

	boolean isVisible();

	void setVisible(boolean pVisible);

	boolean isIgnoreUpdate();

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	int getZIndex();

	void setZIndex(int pZIndex);

	IEntity getParent();

	void setParent(IEntity pParent);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void sortChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void dispose();

	boolean isDisposed();

	/** Maps a point in this entity's own coordinates to the scene's. */
	float[] convertLocalToSceneCoordinates(float pX, float pY);

	/** Maps a point in the scene's coordinates to this entity's own. */
	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
