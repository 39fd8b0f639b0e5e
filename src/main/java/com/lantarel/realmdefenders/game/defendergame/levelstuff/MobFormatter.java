/*
 * Static formatters that turn a freshly built CollidableAnimatedSprite into a specific monster by
 * setting its level, collision-box fractions, pivot origin, animation, scale, stats and a spawn x
 * of offScreenX. Most formatters set absolute values and can be applied alone. The knightAdd* and
 * makeAsShield methods set no position or animation, and the knightAdd* ones shift attack and move
 * speed from their current values, so they are meant to run after knightBaseRegular. Frame-length
 * arrays are static fields shared by every sprite formatted here.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.enums.DamageType;

public final class MobFormatter {
	/**
	 * Eight frame durations of 150 ms each, handed to setFrameLengths by rabbitRegular.
	 */
	private static final long[] rabbitAnimateLength = new long[]{150,150,150,150,150,150,150,150};
	private static final long[] frames8x = new long[]{100,100,100,100,100,100,100,100};
	/**
	 * Sixteen durations that start at 100 ms, but mageRegular overwrites every entry with 50 on
	 * each call, so after the first mage it holds only 50s.
	 */
	private static final long[] frames16x = new long[]{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100};
	/**
	 * X position given to every mob that has a formatter that places it, so each of these mobs
	 * starts at x = 900.
	 */
	private static final float offScreenX = 900;
	
	public static void angryAppleRegular(CollidableAnimatedSprite mob){
		mob.setLevel(7);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		// The origin is read from the scale center before setScale runs further down, as in most
		// formatters here.
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(150,true);
		mob.setScale(.75f);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.NATURE);
		mob.setAttackSpeed(4);
	}
	public static void apePurple(CollidableAnimatedSprite mob){
		mob.setLevel(4);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setScale(.8f);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(4);
		mob.setDamageAbsorption(.50f);
		mob.setAttackPowerBonus(.25f);
	}
	public static void grumpkinBlue(CollidableAnimatedSprite mob){
		mob.setLevel(6);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		// The pivot is moved 10 units left of the scale center, as grumpkinGreenMage and
		// grumpkinRedMage also do.
		mob.setxOrigin(mob.getScaleCenterX()-10);
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.SHOCK);
		mob.setAttackSpeed(4);
		mob.setBulletSpeed(Patterns.mediumBullet);
		mob.setScale(.75f);
	}
	public static void grumpkinGreen(CollidableAnimatedSprite mob){
		mob.setLevel(5);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(2);
		mob.setAttackPowerBonus(.25f);
		mob.setScale(.75f);
	}
	public static void grumpkinGreenMage(CollidableAnimatedSprite mob){
		mob.setLevel(7);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX()-10);
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.SHADOW);
		mob.setAttackSpeed(4);
		mob.setBulletSpeed(Patterns.mediumBullet);
		mob.setScale(.75f);
	}
	public static void grumpkinRedMage(CollidableAnimatedSprite mob){
		mob.setLevel(8);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX()-10);
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.FIRE);
		mob.setAttackSpeed(4);
		mob.setBulletSpeed(Patterns.mediumBullet);
		mob.setScale(.75f);
	}
	public static void gumdropMedium(CollidableAnimatedSprite mob){
		// Both gumdrop formatters set only the width fraction, and they leave damage type and
		// attack speed at whatever the sprite already holds.
		mob.setLevel(2);
		mob.setPctWidth(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(100,true);
		mob.setScale(.5f);
		mob.setX(offScreenX);
	}
	public static void gumdropSmall(CollidableAnimatedSprite mob){
		mob.setLevel(1);
		mob.setPctWidth(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(100,true);
		mob.setScale(.35f);
		mob.setX(offScreenX);
	}
	
	public static void impGreen(CollidableAnimatedSprite mob){
		mob.setLevel(1);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(4);
	}
	public static void impMage(CollidableAnimatedSprite mob){
		mob.setLevel(3);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(100,true);
		mob.setDamageAbsorption(.25f);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.SHADOW);
		mob.setAttackSpeed(4);
	}
	
	public static void impRed(CollidableAnimatedSprite mob){
		mob.setLevel(1);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(50,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(4);
	}
	public static void impYellow(CollidableAnimatedSprite mob){
		mob.setLevel(2);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(4);
	}
	/**
	 * Attack speed rises by 1 and move speed falls by 5 from their current values, so after
	 * knightBaseRegular (4 and 28) this gives 5 and 23, and each repeat call stacks again.
	 */
	public static void knightAddBuckler(CollidableAnimatedSprite mob){
		// Absorption is replaced, not added, so with several knightAdd* calls the last one wins:
		// buckler then shield leaves 0.50.
		mob.setDamageAbsorption(.25f);
		mob.setAttackSpeed(mob.getAttackSpeed()+1);
		mob.setMoveSpeed(mob.getMoveSpeed()-5);
	}
	public static void knightAddHammer(CollidableAnimatedSprite mob){
		// Hammer is the only add-on that lowers attack speed: 4 from knightBaseRegular becomes 3.
		mob.setAttackPowerBonus(.10f);
		mob.setAttackSpeed(mob.getAttackSpeed()-1);
	}
	public static void knightAddMace(CollidableAnimatedSprite mob){
		mob.setAttackPowerBonus(.30f);
		// A mace after a shield on a base knight gives attack speed 4 + 2 + 3 = 9, while the power
		// bonus is replaced by 0.30.
		mob.setAttackSpeed(mob.getAttackSpeed()+3);
	}
	public static void knightAddShield(CollidableAnimatedSprite mob){
		mob.setDamageAbsorption(.50f);
		mob.setAttackSpeed(mob.getAttackSpeed()+2);
		mob.setMoveSpeed(mob.getMoveSpeed()-10);
	}
	public static void knightAddSword(CollidableAnimatedSprite mob){
		mob.setAttackPowerBonus(.20f);
	}
	/**
	 * 
	 * @param mob sprite mob whose attributes need to be set
	 */
	public static void knightBaseRegular(CollidableAnimatedSprite mob){
		// No origin or bullet damage type is set here, so the sprite keeps its existing values for
		// both.
		mob.setLevel(8);
		mob.setPctWidth(.75f);
		mob.setPctHeight(.65f);
		mob.animate(50,true);
		mob.setScale(1);
		mob.setX(offScreenX);
		mob.setAttackSpeed(4);
		mob.setMoveSpeed(28);
	}
	public static void mageRegular(CollidableAnimatedSprite mob){
		mob.setLevel(9);
		mob.setPctWidth(.5f);
		mob.setxOrigin(mob.getScaleCenterX());
		// The pivot sits a third of the scaled height above the scale center.
		mob.setyOrigin(mob.getScaleCenterY()-mob.getHeightScaled()/3);
		mob.animate(50,true);
		mob.setScale(.75f);
		mob.setX(offScreenX);
		mob.setMoveSpeed(28);
		mob.setAttackPowerBonus(0.1f);
		mob.setAttackSpeed(4);
		// Idle and attack both start at frame index 16, and walk starts at 0.
		mob.setIdleIndex(16);
		mob.setWalkIndex(0);
		mob.setAttackIndex(16);
		// This writes into the shared static array, so any sprite already given frames16x sees the
		// same 50 ms values.
		for (int i = 0; i < frames16x.length; i++) {
			frames16x[i] = 50;
		}
		mob.setFrameLengths(frames16x);
	}
	/**
	 * Overwrites any earlier absorption with 0.75 and changes nothing else.
	 */
	public static void makeAsShield(CollidableAnimatedSprite mob){
		mob.setDamageAbsorption(.75f);
	}
	public static void rabbitRegular(CollidableAnimatedSprite mob){
		mob.setLevel(2);
		mob.setPctWidth(.75f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY()-mob.getHeightScaled()/3);
		mob.setScale(.5f);
		mob.setX(offScreenX);
		// Unlike most formatters, the rabbit is driven by frame lengths and animation indices and
		// then animateWalk, not animate(duration, loop).
		mob.setFrameLengths(rabbitAnimateLength);
		mob.setIdleIndex(16);
		mob.setWalkIndex(8);
		mob.setAttackIndex(0);
		mob.animateWalk();
		
	}
	public static void relic1(CollidableAnimatedSprite mob){
		mob.setLevel(7);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setDamageAbsorption(.65f);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.SHOCK);
		mob.setAttackSpeed(1);
	}
	public static void rhinoYellow(CollidableAnimatedSprite mob){
		mob.setLevel(3);
		mob.setPctWidth(.65f);
		mob.setPctHeight(.65f);
		mob.setxOrigin(mob.getScaleCenterX());
		mob.setyOrigin(mob.getScaleCenterY());
		mob.animate(75,true);
		mob.setScale(.8f);
		mob.setX(offScreenX);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.setAttackSpeed(4);
		mob.setDamageAbsorption(.50f);
		mob.setAttackPowerBonus(.25f);
	}
	public static void robinHoodRegular(CollidableAnimatedSprite mob){
		mob.setLevel(4);
		mob.setPctWidth(.5f);
		// The origin comes from the unscaled width and height: for a 90 by 120 sprite it is (45,
		// 80), two thirds of the way down.
		mob.setxOrigin(mob.getWidth()/2);
		mob.setyOrigin(mob.getHeight()-mob.getHeight()/3);
		mob.setBulletDamagePref(DamageType.PHYSICAL);
		mob.animate(150,true);
		mob.setX(offScreenX);
	}
}
