/*
 * Runnable that sleeps for the given milliseconds on whichever thread runs it, then calls the
 * listener once.
 */
package com.lantarel.realmdefenders.game.scenes.threads;

public class DelayedTrigger implements Runnable {
	private DelayedTriggerListener listener;
	private long delay;
	public DelayedTrigger(DelayedTriggerListener plistener, long pdelay)
	{
		listener = plistener;
		delay = pdelay;
	}
	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short; the callback still fires.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
		}
		listener.onDelayTriggered();
	}
}
