package com.lantarel.realmdefenders.game.notifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationFramework
{
	//Other classes can notify whoever is using this framework of an event by calling a method of notification.
	private List<AdStatusListener> adStatusListeners = new ArrayList<AdStatusListener>();
	
	/**
	 * Calls listeners in registration order; registering or unregistering from inside this loop
	 * throws ConcurrentModificationException.
	 */
	public void notifyAdStatusListeners()
	{
		for(AdStatusListener listener : adStatusListeners)
		{
			listener.onAdStatusUpdate();
		}
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void registerAdStatusListener(AdStatusListener listenerToAdd)
	{
		adStatusListeners.add(listenerToAdd);
	}
	
	public void unregisterAdStatusListener(AdStatusListener listenerToRemove)
	{
		adStatusListeners.remove(listenerToRemove);
	}
}
