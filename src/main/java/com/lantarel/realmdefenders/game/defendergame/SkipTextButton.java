/*
 * A sprite button that shrinks to 90% while pressed, then restores its scale on release and marks
 * its ConfirmModifier as confirmed. setModifierToSkip has to be called before the first release,
 * because ACTION_UP uses the field directly.
 */
package com.lantarel.realmdefenders.game.defendergame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SkipTextButton extends Sprite
{
    private ConfirmModifier modifierToSkip;

    public SkipTextButton(float pX, float pY, ITextureRegion tr,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, tr, pVertexBufferObjectManager);
    }

    public ConfirmModifier getModifierToSkip()
    {
        return this.modifierToSkip;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
            float pTouchAreaLocalY)
    {
        // Only press and release are handled; other actions leave the scale as it is.
        switch (event.getAction())
        {

        case TouchEvent.ACTION_DOWN:
        {
            this.setScale(0.9f);
            break;
        }

        case TouchEvent.ACTION_UP:
        {
            this.setScale(1f);
            this.modifierToSkip.setConfirmed(true);
            break;
        }
        }

        // Returning true consumes every touch on the button's area, whatever the action.
        return true;
    }

    public void setModifierToSkip(ConfirmModifier modifierToSkip)
    {
        this.modifierToSkip = modifierToSkip;
    }

}
