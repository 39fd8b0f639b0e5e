/*
 * A floating damage label that rises and fades above a parent sprite. activate sets the text and
 * start position; an instant label shows at once in red, otherwise it stays hidden in blue while
 * onManagedUpdate counts half a second before showing it. Each visible frame lowers alpha by 0.01
 * and lifts the text by 25 pixels times the alpha lost. Once alpha would reach 0.05 or below, it
 * hides, restores alpha and sets secs to -1 to mark itself available.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.SceneManager;

import org.andengine.entity.text.Text;

public class DamageText extends Text {

	private float sx, sy;

	private float secs = 0f;

	public DamageText(SceneManager sm) {
		// The text buffer is sized for six characters, the length of "Immune".
		super(0, 0, sm.getActivity().getFontFloatingDmg(), "", "Immune".length(), sm.getVbom());
		setColor(1, 0, 0);
		setVisible(false);
		setCullingEnabled(true);
		setZIndex(6040);
	}

	public void activate(String text, CollidableAnimatedSprite parent, boolean instant) {
		secs = 0f;
		setAlpha(1);
		setText(text);
		if (instant) {
			setColor(1, 0, 0);
			setVisible(true);
		} else setColor(0, 0, 1);

		// Centres the label horizontally on the parent and starts it at the parent's top edge.
		sx = parent.getX() + parent.getWidth() / 2 - getWidth() / 2;
		sy = parent.getY();

		setX(sx);
		setY(sy - (25 * (1 - getAlpha())));

	}

	public boolean isAvailable() {
		// A new label has secs 0, not -1, so it only reports available after it has been shown and
		// has faded once.
		return !isVisible() && secs == -1;

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isVisible()) {
			setX(sx);
			setY(sy - (25 * (1 - getAlpha())));
			// Starting at alpha 1, about 95 frames pass before it hides, by which point the label
			// has risen about 24 pixels.
			if (getAlpha() - .05f <= 0) {
				setVisible(false);
				secs = -1;
				setAlpha(1f);
			} else setAlpha(getAlpha() - 0.01f);
		} else {
			// for delay between floating text
			if (secs >= 0) {
				secs += pSecondsElapsed;
				if (secs < .5f) {
				} else setVisible(true);
			}
		}
	}

}
