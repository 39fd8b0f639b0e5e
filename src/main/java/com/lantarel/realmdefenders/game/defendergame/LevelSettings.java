/*
 * Holds three tunable level values, two long timings and an int accuracy, with defaults 750, 3000
 * and 50 that both the constructor and reset apply. The setters store any value without checks.
 */
package com.lantarel.realmdefenders.game.defendergame;

public class LevelSettings {
	private long rightWrongTimeLength = 750;
	private long timeBetweenAiAnswers = 3000;
	private int accuracy = 50;

	public LevelSettings() {
		reset();
	}

	public int getAccuracy() {
		return accuracy;
	}

	public long getRightWrongTimeLength() {
		return rightWrongTimeLength;
	}

	public long getTimeBetweenAiAnswers() {
		return timeBetweenAiAnswers;
	}

	/**
	 * Restores the same defaults as the field initialisers; change both places together to keep
	 * them equal.
	 */
	public void reset() {
		timeBetweenAiAnswers = 3000;
		accuracy = 50;
		rightWrongTimeLength = 750;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public void setRightWrongTimeLength(long rightWrongTimeLength) {
		this.rightWrongTimeLength = rightWrongTimeLength;
	}

	public void setTimeBetweenAiAnswers(long timeBetweenAiAnswers) {
		this.timeBetweenAiAnswers = timeBetweenAiAnswers;
	}
}
