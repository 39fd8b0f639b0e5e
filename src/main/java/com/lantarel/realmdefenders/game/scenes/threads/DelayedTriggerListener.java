/*
 * Callback that DelayedTrigger calls after its sleep, on the trigger's thread.
 */
package com.lantarel.realmdefenders.game.scenes.threads;

public interface DelayedTriggerListener {
	public void onDelayTriggered();
}
