/*
 * Enemy sprite that carries combat stats, a shrinkable hit box, timed ailments and an optional
 * repeating gun. Damage comes in through takeDmg, or takeMobHit for contact hits, which rolls a
 * miss and then scales by absorption, corrosion and per-type resists. At zero hp it calls onDeath
 * to award XP and cleanUp to retire the sprite. Ailment states live in a per-type map guarded by
 * ailmentLock; onManagedUpdate ticks them once a second and keeps their hover animations, whose
 * list is guarded by lock, above the sprite. Code that needs both locks takes ailmentLock first,
 * then lock.
 */
package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.AcidRain;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.FireStorm;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.SpellAnimation;
import com.lantarel.realmdefenders.game.enums.Ailments;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.Monsters;
import com.lantarel.realmdefenders.game.enums.Resists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

import android.view.MotionEvent;

public class CollidableAnimatedSprite extends AnimatedSprite implements CollidableObj, ZAble {

	private boolean inUse = false;
	private boolean collided = false;
	private float speed = 0f;
	/**
	 * Overwritten in the constructor with getMaxHp(), so this starting value is never seen.
	 */
	private float hp = 10f;
	protected boolean invincible = false;
	private boolean shootingEnabled = false;
	private DamageType bulletDmgPref = DamageType.PHYSICAL;
	private float chargeVelocity = 35f;
	private long[] frameLengths = null;
	/**
	 * Frame offsets into the tiled region where each animation starts; -1 makes the animate
	 * methods loop the whole sheet at 50 ms per frame instead.
	 */
	private int idleIndex = -1;
	private int walkIndex = -1;
	private int attackIndex = -1;
	private boolean madeItToFinish = false;
	private int baseXpValue = 1;
	private int level = 1;
	private int baseHp = 10;
	private float baseAttackPower = 1;
	private float attackPowerBonus = 0f;
	private float attackSpeed = 4f;
	private float moveSpeed = 28f;
	private OnDemandBulletEngine gun;
	private IEntityModifier gunLoop;
	private boolean updateZ = true;
	private float xOrigin;
	private float yOrigin;
	private IEntityModifier script;
	private float damageAbsorption = 0f;
	private boolean dead = false;
	private float bulletSpeed = 0.03f;
	private boolean targetable = true;
	/**
	 * Guards hoverSprites, which the update loop walks while ailment code adds and removes
	 * entries.
	 */
	private final Object lock = new Object();
	/**
	 * Guards the ailment statuses' active flags, tick counts and sprites; it is taken before lock
	 * whenever both are held.
	 */
	private final Object ailmentLock = new Object();
	private SceneManager sm;
	private Monsters monsterType;
	private Map<Ailments, AilmentStatus> ailments;
	private Set<Ailments> ailmentTypes;
	private List<Sprite> hoverSprites;
	/**
	 * Accumulates frame time so that ailments tick once per second at any frame rate.
	 */
	private float secondsSinceLastAilmentCheck = 0f;
	/**
	 * Fraction in (0, 1] of the scaled width and height that the hit box covers, centred on the
	 * scale centre.
	 */
	private float pctWidth;
	private float pctHeight;
	protected List<RectangularShape> myChildSprites;

	public CollidableAnimatedSprite(final float px, final float py, final TiledTextureRegion tr,
			final SceneManager psm, final boolean startHidden, final float ppctWidth, final float ppctHeight,
			final Monsters pmonsterType) {
		super(px, py, tr, psm.getVbom());
		this.sm = psm;
		this.setCullingEnabled(true);
		this.monsterType = pmonsterType;
		this.ailments = new HashMap<Ailments, AilmentStatus>();
		// Every Ailments value gets a status up front, so later get(type) calls always find an
		// entry.
		for (Ailments ailment : Ailments.values()) {
			this.ailments.put(ailment, new AilmentStatus());
		}
		// A live key-set view of the map, reused by the tick loop and by cleanUp.
		this.ailmentTypes = this.ailments.keySet();
		this.hoverSprites = new ArrayList<Sprite>();
		this.setVisible(!startHidden);
		// A hidden sprite also skips updates, so its modifiers, animation and ailment ticks stay
		// frozen until it is shown.
		this.setIgnoreUpdate(startHidden);
		this.pctWidth = ppctWidth;
		this.pctHeight = ppctHeight;
		this.myChildSprites = new ArrayList<RectangularShape>();
		// Set before the percent checks; at the default level 1, getMaxHp gives 10 + 1/2 = 10 by
		// integer division.
		this.hp = this.getMaxHp();
		// Out-of-range percents fall back to a full-size box and are logged rather than rejected.
		if (this.pctWidth > 1 || this.pctWidth <= 0) {
			this.pctWidth = 1;
			System.err
					.println("Invalid percent width for collidableAnimated sprite! should be .01 to 1.00. pct: "
							+ ppctWidth);
		}
		if (this.pctHeight > 1 || this.pctHeight <= 0) {
			this.pctHeight = 1;
			System.err
					.println("Invalid percent height for collidableAnimated sprite! should be .01 to 1.00. pct: "
							+ ppctHeight);
		}
		// Standard alpha blending, which the hit flash in takeDmg needs to fade the sprite.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public CollidableAnimatedSprite(final Monsters pmonsterType, final TiledTextureRegion tr, final SceneManager psm) {
		this(0, 0, tr, psm, false, 1, 1, pmonsterType);
	}

	/**
	 * Turns an ailment on and replaces any tick count already running rather than adding to it. It
	 * returns true only when the ailment was off, so callers can tell a fresh application from a
	 * refresh. A dead sprite takes no ailments.
	 */
	public boolean addAilment(Ailments type, int ticks) {
		if (this.isDead())
			return false;
		synchronized (this.ailmentLock) {
			AilmentStatus status = this.ailments.get(type);
			boolean wasNew = !status.isActive();
			status.setActive(true);
			status.setTicksLeft(ticks);
			return wasNew;
		}
	}

	public void addHoverSprite(Ailments ailmentType, SpellAnimation sprite) {
		synchronized (this.ailmentLock) {
			// If the sprite died and cleanUp already switched this ailment off, the animation has
			// nothing to hover over, so it is hidden and handed back to its pool instead of being
			// attached.
			if (this.isDead() && !this.ailments.get(ailmentType).isActive()) {
				System.err.println("State changed! cancelling ailment!");
				sprite.setVisible(false);
				sprite.stopAnimation();
				sprite.setInUse(false);
			} else {
				this.ailments.get(ailmentType).setSprite(sprite);
				synchronized (this.lock) {
					this.hoverSprites.add(sprite);
				}
			}
		}
	}

	/**
	 * Loops frameLengths.length frames starting at attackIndex; for example, index 8 with 4
	 * lengths plays frames 8 to 11. With no frame lengths set, nothing is started.
	 */
	public void animateAttack() {
		if (this.frameLengths != null)
			if (this.attackIndex >= 0)
				this.animate(this.frameLengths, this.attackIndex, this.attackIndex + this.frameLengths.length - 1, true);
			else
				this.animate(50, true);
	}

	/**
	 * Same scheme as animateAttack, using idleIndex.
	 */
	public void animateIdle() {
		if (this.frameLengths != null)
			if (this.idleIndex >= 0)
				this.animate(this.frameLengths, this.idleIndex, this.idleIndex + this.frameLengths.length - 1, true);
			else
				this.animate(50, true);
	}

	/**
	 * Same scheme as animateAttack, using walkIndex.
	 */
	public void animateWalk() {
		if (this.frameLengths != null)
			if (this.walkIndex >= 0)
				this.animate(this.frameLengths, this.walkIndex, this.walkIndex + this.frameLengths.length - 1, true);
			else
				this.animate(50, true);
	}

	/**
	 * The loop pauses 1.5 s, then runs three 1 s delays that each fire one bullet as they start,
	 * so one cycle gives three shots every 4.5 s. No shot fires while shootingEnabled is false.
	 */
	public void attachRepeatingGun(final OnDemandBulletEngine pgun) {
		this.gun = pgun;
		this.gun.setSpeed(-1);
		this.registerEntityModifier(this.gunLoop = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(1.5f),
				new DelayModifier(1.0f, this.shoot()), new DelayModifier(1.0f, this.shoot()), new DelayModifier(1.0f,
						this.shoot()))));
	}

	@Override
	public int calcZindex() {
		// Uses the bottom edge of the full scaled sprite, so sprites lower on screen get a larger
		// z. With updateZ off, the current z index is kept.
		return this.updateZ ? Math.round(this.getY() + this.getScaleCenterY() + this.getHeightScaled() / 2) : this
				.getZIndex();
	}

	/**
	 * Retires the sprite. It marks it collided and dead, hides it and freezes updates. It drops
	 * every entity modifier, including the gun loop and the invincibility timer. It switches off
	 * each active ailment along with its hover sprite, then parks the sprite 100 px below the
	 * camera.
	 */
	public void cleanUp() {
		this.setCollided(true);
		this.setVisible(false);
		this.setIgnoreUpdate(true);
		this.clearEntityModifiers();
		this.dead = true;
		synchronized (this.ailmentLock) {
			for (Ailments ailmentType : this.ailmentTypes) {
				AilmentStatus status = this.ailments.get(ailmentType);
				if (status.isActive()) {
					System.err.println("Deactivating " + ailmentType.toString());
					this.deactivateAilment(status);
				}
			}
		}
		this.setY(this.sm.getCamH() + 100);
	}

	@Override
	public boolean collidesWithCust(final CollidableObj sprite) {
		return this.compareSprites(this, sprite);
	}

	/**
	 * Boxes overlap when any corner of one lies inside the other, checked both ways, or when they
	 * cross with an edge of each inside the other's span. Touching edges count as a hit.
	 */
	private boolean compareSprites(final CollidableObj lSprite, final CollidableObj rSprite) {
		return (this.inXbounds(lSprite, rSprite.getLeft()) && this.inYbounds(lSprite, rSprite.getTop()))
				|| (this.inXbounds(lSprite, rSprite.getLeft()) && this.inYbounds(lSprite, rSprite.getBottom()))
				|| (this.inXbounds(lSprite, rSprite.getRight()) && this.inYbounds(lSprite, rSprite.getTop()))
				|| (this.inXbounds(lSprite, rSprite.getRight()) && this.inYbounds(lSprite, rSprite.getBottom()))

				|| (this.inXbounds(rSprite, lSprite.getLeft()) && this.inYbounds(rSprite, lSprite.getTop()))
				|| (this.inXbounds(rSprite, lSprite.getLeft()) && this.inYbounds(rSprite, lSprite.getBottom()))
				|| (this.inXbounds(rSprite, lSprite.getRight()) && this.inYbounds(rSprite, lSprite.getTop()))
				|| (this.inXbounds(rSprite, lSprite.getRight()) && this.inYbounds(rSprite, lSprite.getBottom()))

				|| (this.inXbounds(lSprite, rSprite.getLeft()) && this.inYbounds(rSprite, lSprite.getTop()))
				|| (this.inXbounds(rSprite, lSprite.getLeft()) && this.inYbounds(lSprite, rSprite.getTop()));
	}

	/**
	 * Callers hold ailmentLock, and removeHoverSprite then takes lock, which keeps the lock order.
	 */
	private void deactivateAilment(AilmentStatus status) {
		status.setActive(false);
		SpellAnimation sprite = status.getSprite();
		if (sprite != null) {
			sprite.setVisible(false);
			sprite.setInUse(false);
			sprite.stopAnimation();
			this.removeHoverSprite(sprite);
			status.setSprite(null);
		}
	}

	public void detachRepeatingGun() {
		// Posted to the update thread so the modifier list is not changed during an update. Only
		// the gun loop goes; a running invincibility delay still ends.
		this.sm.getActivity().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				CollidableAnimatedSprite.this.unregisterEntityModifier(CollidableAnimatedSprite.this.gunLoop);
			}
		});
	}

	public int getAttackIndex() {
		return this.attackIndex;
	}

	/**
	 * Level adds 2 per level before the bonus multiplies: base 1 at level 3 with bonus 0.5 gives
	 * (1 + 6) * 1.5 = 10.5.
	 */
	public float getAttackPower() {
		return (this.baseAttackPower + this.level * 2) * (1 + this.attackPowerBonus);
	}

	public float getAttackSpeed() {
		return this.attackSpeed;
	}

	@Override
	public float getBottom() {
		// Same centring as getTop, reaching half the shrunk height below the scale centre.
		return this.getY() + this.getScaleCenterY() + this.getHeightScaled() * this.pctHeight / 2;
	}

	public DamageType getBulletDamagePref() {
		return this.bulletDmgPref;
	}

	public float getBulletSpeed() {
		return this.bulletSpeed;
	}

	public float getChargeVelocity() {
		return this.chargeVelocity;
	}

	public float getDamageAbsorption() {
		return this.damageAbsorption;
	}

	public long[] getFrameLengths() {
		return this.frameLengths;
	}

	public float getHp() {
		return this.hp;
	}

	public int getIdleIndex() {
		return this.idleIndex;
	}

	@Override
	public float getLeft() {
		// The box is centred on the scale centre and shrunk by pctWidth: x 0, scale centre 50,
		// scaled width 100 and pctWidth 0.5 give left 25 and right 75.
		return this.getX() + this.getScaleCenterX() - this.getWidthScaled() * this.pctWidth / 2;
	}

	public int getLevel() {
		return this.level;
	}

	public float getMaxHp() {
		// level * level / 2 is integer division: level 3 gives 10 + 9/2 = 14, and level 4 gives
		// 18.
		return this.baseHp + this.level * this.level / 2;
	}

	public float getMoveSpeed() {
		return this.moveSpeed;
	}

	public List<RectangularShape> getMyChildSprites() {
		return this.myChildSprites;
	}

	public float getPctHeight() {
		return this.pctHeight;
	}

	public float getPctWidth() {
		return this.pctWidth;
	}

	public Map<DamageType, Resists> getResists() {
		// Resists come from the game scene's per-monster table, keyed by this sprite's monster
		// type.
		return this.sm.getGameScene().getMonsterResistsMap().get(this.monsterType);
	}

	@Override
	public float getRight() {
		return this.getX() + this.getScaleCenterX() + this.getWidthScaled() * this.pctWidth / 2;
	}

	public IEntityModifier getScript() {
		return this.script;
	}

	@Override
	public float getTop() {
		return this.getY() + this.getScaleCenterY() - this.getHeightScaled() * this.pctHeight / 2;
	}

	public int getWalkIndex() {
		return this.walkIndex;
	}

	public float getxOrigin() {
		return this.xOrigin;
	}

	public int getXpValue() {
		// Adds half a point per level, then scales by 10 and rounds: base 1 at level 3 gives (1 +
		// 1.5) * 10 = 25.
		return Math.round((this.baseXpValue + (float) this.level / 2) * 10);
	}

	public float getyOrigin() {
		return this.yOrigin;
	}

	private boolean inXbounds(final CollidableObj sprite, final float x) {
		// Inclusive on both ends, so a point on an edge counts as inside.
		return sprite.getLeft() <= x && x <= sprite.getRight();
	}

	private boolean inYbounds(final CollidableObj sprite, final float y) {
		return sprite.getTop() <= y && y <= sprite.getBottom();
	}

	@Override
	public boolean isCollided() {
		return this.collided;
	}

	public boolean isDead() {
		return this.dead;
	}

	@Override
	public boolean isInUse() {
		return this.inUse;
	}

	public boolean isInvincible() {
		return this.invincible;
	}

	public boolean isMadeItToFinish() {
		return this.madeItToFinish;
	}

	public boolean isShootingEnabled() {
		return this.shootingEnabled;
	}

	public boolean isTargetable() {
		return this.targetable;
	}

	public boolean isUpdateZ() {
		return this.updateZ;
	}

	public void nowInAttackPosition() {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Untargetable sprites let the touch pass through. Targetable ones consume every action
		// but select themselves only on finger-up.
		if (!this.targetable)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			this.sm.getGameScene().setSelectedEnemy(this);
			break;
		}
		return true;
	}

	/**
	 * levelDiff is this sprite's level minus the player's, a whole number as takeDmg computes it.
	 * A stronger monster pays 10% more, and each level below the player cuts the reward: 25 base
	 * XP at -1 gives round(18.75) = 19, and four or more levels below gives 1%.
	 */
	protected void onDeath(float levelDiff) {
		this.sm.getGameScene().showSmokeFromCollision(this.getX(), this.getY());
		// do xp stuff
		int xpValue = 0;
		if (levelDiff > 0)
			xpValue = Math.round(this.getXpValue() * 1.1f);
		else if (levelDiff == 0)
			xpValue = this.getXpValue();
		else if (levelDiff == -1)
			xpValue = Math.round(this.getXpValue() * .75f);
		else if (levelDiff == -2)
			xpValue = Math.round(this.getXpValue() * .5f);
		else if (levelDiff == -3)
			xpValue = Math.round(this.getXpValue() * .25f);
		else if (levelDiff < -3)
			xpValue = Math.round(this.getXpValue() * .01f);
		this.throwDmgTxt(xpValue + " XP", false);
		// A true result from increaseXp means the player has reached a new level.
		if (this.sm.getGameScene().getPlayerStats().increaseXp(xpValue))
			this.sm.getGameScene().levelUp();
		// cleanUp runs last, so the smoke and XP text use this sprite's position before it is
		// moved off-screen.
		this.cleanUp();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		synchronized (this.lock) {
			Iterator<Sprite> itr = this.hoverSprites.iterator();
			while (itr.hasNext()) {
				Sprite sprite = itr.next();
				// Hover animations are centred on the sprite's unscaled width and placed a third
				// of the scaled height above its y.
				sprite.setX(this.getX() + this.getWidth() / 2 - sprite.getWidth() / 2);
				sprite.setY(this.getY() - this.getHeightScaled() / 3f);
			}
		}
		// tick perm damages once a second
		this.secondsSinceLastAilmentCheck += pSecondsElapsed;
		if (this.secondsSinceLastAilmentCheck >= 1) {
			// Reset to zero rather than reduced by one second, so any leftover time is dropped.
			this.secondsSinceLastAilmentCheck = 0;
			synchronized (this.ailmentLock) {
				for (Ailments ailmentType : this.ailmentTypes) {
					AilmentStatus status = this.ailments.get(ailmentType);
					if (status.isActive()) {
						// An ailment added with 3 ticks deals damage at the next three checks and
						// is switched off at the fourth. Types with no damage branch here only
						// count down.
						if (status.getTicksLeft() > 0) {
							if (ailmentType.equals(Ailments.ACID_RAIN)) {
								// Per-tick damage is recomputed from the player's current stats at
								// each tick, so stat changes apply mid-ailment.
								AcidRain ar = this.sm.getGameScene().getPlayerStats().getAbilities().getAcidRain();
								PlayerStats ps = this.sm.getGameScene().getPlayerStats();
								this.takeDmg(ar.calcDamagePerTick(ps), DamageType.WATER);
							} else if (ailmentType.equals(Ailments.FIRE_STORM)) {
								FireStorm fs = this.sm.getGameScene().getPlayerStats().getAbilities().getFireStorm();
								PlayerStats ps = this.sm.getGameScene().getPlayerStats();
								this.takeDmg(fs.calcDamagePerTick(ps), DamageType.FIRE);
							}
							status.setTicksLeft(status.getTicksLeft() - 1);
						} else {
							this.deactivateAilment(status);
						}
					}
				}
			}
		}
	}

	/**
	 * Takes only lock, so it works whether or not the caller holds ailmentLock.
	 */
	public void removeHoverSprite(Sprite sprite) {
		synchronized (this.lock) {
			this.hoverSprites.remove(sprite);
		}
	}

	public void setAttackIndex(final int attackIndex) {
		this.attackIndex = attackIndex;
	}

	public void setAttackPowerBonus(final float attackPowerBonus) {
		this.attackPowerBonus = attackPowerBonus;
	}

	public void setAttackSpeed(final float attackSpeed) {
		this.attackSpeed = attackSpeed;
	}

	public void setBulletDamagePref(final DamageType pbulletDmgPref) {
		this.bulletDmgPref = pbulletDmgPref;
	}

	public void setBulletSpeed(final float bulletSpeed) {
		this.bulletSpeed = bulletSpeed;
	}

	public void setChargeVelocity(final float chargeVelocity) {
		this.chargeVelocity = chargeVelocity;
	}

	public void setCollided(final boolean pcollided) {
		this.collided = pcollided;
	}

	public void setDamageAbsorption(final float damageAbsorption) {
		this.damageAbsorption = damageAbsorption;
	}

	public void setFrameLengths(final long[] frameLengths) {
		this.frameLengths = frameLengths;
	}

	public void setIdleIndex(final int idleIndex) {
		this.idleIndex = idleIndex;
	}

	public void setInUse(final boolean inUse) {
		this.inUse = inUse;
	}

	public void setLevel(final int level) {
		this.level = level;
		// Changing level also refills hp to the new maximum.
		this.hp = this.getMaxHp();
	}

	public void setMadeItToFinish(final boolean madeItToFinish) {
		this.madeItToFinish = madeItToFinish;
	}

	public void setMoveSpeed(final float moveSpeed) {
		this.moveSpeed = moveSpeed;
	}

	public void setPctHeight(final float ppctHeight) {
		// Same clamping as the constructor: out-of-range values become 1 and are logged.
		if (ppctHeight > 1 || ppctHeight <= 0) {
			this.pctHeight = 1;
			System.err
					.println("Invalid percent height for collidableAnimated sprite! should be .01 to 1.00. pct: "
							+ ppctHeight);
		} else
			this.pctHeight = ppctHeight;
	}

	public void setPctWidth(final float ppctWidth) {
		if (ppctWidth > 1 || ppctWidth <= 0) {
			this.pctWidth = 1;
			System.err
					.println("Invalid percent width for collidableAnimated sprite! should be .01 to 1.00. pct: "
							+ ppctWidth);
		} else
			this.pctWidth = ppctWidth;
	}

	public void setScript(final IEntityModifier script) {
		this.script = script;
	}

	public void setShootingEnabled(final boolean shootingEnabled) {
		this.shootingEnabled = shootingEnabled;
	}

	public void setSpeed(final float pspeed) {
		this.speed = pspeed;
	}

	public void setTargetable(boolean targetable) {
		this.targetable = targetable;
	}

	public void setUpdateZ(final boolean updateZ) {
		this.updateZ = updateZ;
	}

	public void setWalkIndex(final int walkIndex) {
		this.walkIndex = walkIndex;
	}

	public void setxOrigin(final float xOrigin) {
		this.xOrigin = xOrigin;
	}

	public void setyOrigin(final float yOrigin) {
		this.yOrigin = yOrigin;
	}

	/**
	 * Builds the listener that each gun-loop delay carries. It fires at the start of the delay
	 * using the medium bullet pattern.
	 */
	private IEntityModifier.IEntityModifierListener shoot() {
		return new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pItem) {

			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {
				if (!CollidableAnimatedSprite.this.shootingEnabled)
					return;
				CollidableAnimatedSprite.this.gun.shootNewBullet(CollidableAnimatedSprite.this, Patterns.mediumBullet);
			}
		};
	}

	/**
	 * Applies damage of the given type, taking misses, absorption and resists
	 * into account.
	 */
	public void takeDmg(float dmgAmt, DamageType dmgType) {
		// Invincibility is checked before the miss roll, so no miss, resist or hp logic runs.
		if (this.invincible) {
			this.throwDmgTxt("Immune", true);
			return;
		}
		float levelDiff = this.level - this.sm.getGameScene().getPlayerStats().getLevel();
		// The base miss chance is 2%. When the sprite outlevels the player it becomes 20% per
		// level, so a gap of 1 gives 20% and a gap of 5 gives 100%.
		float missChance = .02f;
		if (levelDiff > 0)
			missChance = levelDiff * .2f;
		if (this.sm.getGameScene().getRnd().nextFloat() <= missChance) {
			this.throwDmgTxt("Miss!", true);
			return;
		}
		// Absorption lowers the multiplier, and active corrosion adds its defense reduction back.
		// For example, 10 damage with 0.2 absorption becomes 8, then 4 if resisted or 12 if weak.
		float dmgMultiplier = 1 - this.damageAbsorption;
		if (this.ailments.get(Ailments.CORROSION).isActive()) {
			dmgMultiplier += this.sm.getGameScene().getPlayerStats().getTalents().getCorrosion()
					.calcDefenseReduction();
		}
		float actualDmg = dmgAmt * dmgMultiplier;
		// IMMUNE returns before hp changes; any other resist value leaves the damage unchanged.
		switch (this.getResists().get(dmgType)) {
		case IMMUNE:
			this.throwDmgTxt("Immune", true);
			return;
		case RESIST:
			actualDmg /= 2;
			break;
		case WEAKNESS:
			actualDmg *= 1.5f;
			break;
		default:
		}
		this.hp -= actualDmg;
		this.throwDmgTxt(String.valueOf(Math.round(actualDmg)), true);

		// hp gone?
		if (this.hp <= 0)
			this.onDeath(levelDiff);
		else {
			// A surviving sprite flashes: a background thread lowers alpha by 0.05 ten times, 30
			// ms apart, then raises it the same way. The flash lasts about 0.6 s and ends near the
			// starting alpha.
			new Thread(new Runnable() {
				@Override
				public void run() {
					int i;
					for (i = 0; i < 10; i++) {
						synchronized (CollidableAnimatedSprite.this) {
							CollidableAnimatedSprite.this.setAlpha(CollidableAnimatedSprite.this.getAlpha() - .05f);
						}
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
						}
					}
					for (i = 0; i < 10; i++) {
						synchronized (CollidableAnimatedSprite.this) {
							CollidableAnimatedSprite.this.setAlpha(CollidableAnimatedSprite.this.getAlpha() + .05f);
						}
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Takes physical damage, then stays invincible for 3 seconds.
	 */
	public void takeMobHit(float dmgAmt) {
		// The hit goes through before invincibility is set, so it still lands unless the sprite is
		// already invincible.
		this.takeDmg(dmgAmt, DamageType.PHYSICAL);
		this.invincible = true;
		this.registerEntityModifier(new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pItem) {
				CollidableAnimatedSprite.this.invincible = false;
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> pEntityModifier, final IEntity pItem) {

			}
		}));
	}

	/**
	 * Uses the first free text in the scene's pool; when every text is busy, the message is
	 * dropped.
	 */
	protected void throwDmgTxt(String txt, boolean instant) {
		for (DamageText dmgTxt : this.sm.getGameScene().getDmgTexts()) {
			if (dmgTxt.isAvailable()) {
				dmgTxt.activate(txt, this, instant);
				break;
			}
		}
	}
}
