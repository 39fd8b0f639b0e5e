// Stand-in for AndEngine's BaseModifier: listeners, finished state and auto-unregistering.
package org.andengine.util.modifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final List<IModifierListener<T>> mModifierListeners = new CopyOnWriteArrayList<IModifierListener<T>>();

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		this.addModifierListener(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public final void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
	}

	@Override
	public abstract IModifier<T> deepCopy();

	/** Tells every listener that this modifier starts on the item. */
	protected void onModifierStarted(final T pItem) {
		// Listeners are called here in the order they were added, while AndEngine's modifier calls
		// them from the last added back to the first.
		for (final IModifierListener<T> listener : this.mModifierListeners) {
			listener.onModifierStarted(this, pItem);
		}
	}

	/** Tells every listener that this modifier has finished on the item. */
	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> listener : this.mModifierListeners) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
