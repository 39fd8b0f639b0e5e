// Stand-in for AndEngine's IModifier: written from the game's calls, not the engine's source.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void reset();

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	IModifier<T> deepCopy();

	float getDuration();

	/** Runs the modifier on the item and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	public interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
