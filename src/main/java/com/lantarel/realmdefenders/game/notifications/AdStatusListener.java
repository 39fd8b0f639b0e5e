/*
 * Callback interface, invoked without arguments when ad status changes.
 */
package com.lantarel.realmdefenders.game.notifications;

public interface AdStatusListener
{
	public void onAdStatusUpdate();
}
