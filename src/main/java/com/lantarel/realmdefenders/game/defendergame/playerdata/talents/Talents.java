/*
 * Holds one instance of each talent for a player and hands them out through getters. Eight getters
 * create their talent on first use and never return null. The Fireball potency, Quick Shot, Sharp
 * Spikes and Shield Power getters return the field as it is, so they stay null until init() or
 * their setter has run. init() replaces all twelve fields with fresh level-0 talents and discards
 * any earlier levels.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.talents;

public class Talents {
	private AcidRainTalent acidRainTalent;
	private Corrosion corrosion;
	private FireStormTalent fireStormTalent;
	private FireballPotency fireballPotency;
	private FireballTalent fireballTalent;
	private IceShardsTalent iceShardsTalent;
	private ManaOverflow manaOverflow;
	private QuickShot quickShot;
	private SharpSpikes sharpSpikes;
	private ShieldPower shieldPower;
	private ShockTalent shockTalent;
	private TheBuilder theBuilder;

	/**
	 * Creates the talent on first access, so Corrosion's prerequisite check can reach Acid Rain
	 * through this getter without a null check.
	 */
	public AcidRainTalent getAcidRainTalent() {
		if (acidRainTalent == null) {
			acidRainTalent = new AcidRainTalent();
		}
		return acidRainTalent;
	}
	public Corrosion getCorrosion() {
		if (corrosion == null) {
			corrosion = new Corrosion();
		}
		return corrosion;
	}

	/**
	 * Unlike the creating getters, this returns null until init() or setFireballPotency() has
	 * assigned a value.
	 */
	public FireballPotency getFireballPotency() {
		return fireballPotency;
	}

	public FireballTalent getFireballTalent() {
		if (fireballTalent == null) {
			fireballTalent = new FireballTalent();
		}
		return fireballTalent;
	}
	public FireStormTalent getFireStormTalent() {
		if (fireStormTalent == null) {
			fireStormTalent = new FireStormTalent();
		}
		return fireStormTalent;
	}

	public IceShardsTalent getIceShardsTalent() {
		if (iceShardsTalent == null) {
			iceShardsTalent = new IceShardsTalent();
		}
		return iceShardsTalent;
	}

	public ManaOverflow getManaOverflow() {
		if (manaOverflow == null) {
			manaOverflow = new ManaOverflow();
		}
		return manaOverflow;
	}

	/**
	 * Returns null until init() or setQuickShot() has run.
	 */
	public QuickShot getQuickShot() {
		return quickShot;
	}

	/**
	 * Returns null until init() or setSharpSpikes() has run.
	 */
	public SharpSpikes getSharpSpikes() {
		return sharpSpikes;
	}

	/**
	 * Returns null until init() or setShieldPower() has run.
	 */
	public ShieldPower getShieldPower() {
		return shieldPower;
	}

	public ShockTalent getShockTalent() {
		if (shockTalent == null) {
			shockTalent = new ShockTalent();
		}
		return shockTalent;
	}
	
	public TheBuilder getTheBuilder() {
		if (theBuilder == null) {
			theBuilder = new TheBuilder();
		}
		return theBuilder;
	}

	/**
	 * Overwrites all twelve fields, including talents the creating getters already made, so every
	 * level drops back to 0.
	 */
	public void init() {
		fireballPotency = new FireballPotency();
		sharpSpikes = new SharpSpikes();
		shieldPower = new ShieldPower();
		quickShot = new QuickShot();
		corrosion = new Corrosion();
		manaOverflow = new ManaOverflow();
		theBuilder = new TheBuilder();
		fireballTalent = new FireballTalent();
		acidRainTalent = new AcidRainTalent();
		iceShardsTalent = new IceShardsTalent();
		fireStormTalent = new FireStormTalent();
		shockTalent = new ShockTalent();
	}
	
	/**
	 * Each setter stores the instance it is given; setting null makes a creating getter build a
	 * fresh level-0 talent on the next call, while the other four getters return null.
	 */
	public void setAcidRainTalent(AcidRainTalent acidRainTalent) {
		this.acidRainTalent = acidRainTalent;
	}
	public void setCorrosion(Corrosion corrosion) {
		this.corrosion = corrosion;
	}
	public void setFireballPotency(FireballPotency fireballPotency) {
		this.fireballPotency = fireballPotency;
	}
	public void setFireballTalent(FireballTalent fireballTalent) {
		this.fireballTalent = fireballTalent;
	}
	
	public void setFireStormTalent(FireStormTalent fireStormTalent) {
		this.fireStormTalent = fireStormTalent;
	}
	public void setIceShardsTalent(IceShardsTalent iceShardsTalent) {
		this.iceShardsTalent = iceShardsTalent;
	}
	public void setManaOverflow(ManaOverflow manaOverflow) {
		this.manaOverflow = manaOverflow;
	}

	public void setQuickShot(QuickShot quickShot) {
		this.quickShot = quickShot;
	}

	public void setSharpSpikes(SharpSpikes sharpSpikes) {
		this.sharpSpikes = sharpSpikes;
	}

	public void setShieldPower(ShieldPower shieldPower) {
		this.shieldPower = shieldPower;
	}

	public void setShockTalent(ShockTalent shockTalent) {
		this.shockTalent = shockTalent;
	}
	
	public void setTheBuilder(TheBuilder theBuilder) {
		this.theBuilder = theBuilder;
	}
}
