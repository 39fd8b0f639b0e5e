/*
 * Builds the AndEngine entity-modifier chains that script enemy movement and attacks in
 * defender-game levels, and the modifiers that fade the game scene out or in. Every enemy method
 * returns a SequenceEntityModifier that waits for a DelayModifier, plays an entry move, and then
 * runs an endless movement loop. Most patterns run that loop in a ParallelEntityModifier beside an
 * attack loop from getAttack or getAttackLoop. The attack loop's listeners roll the shared Random
 * and then fire bullets or start charges through the game scene that the SceneManager holds.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.ConfirmModifier;
import com.lantarel.realmdefenders.game.defendergame.movements.VelocityPathModifier;
import com.lantarel.realmdefenders.game.defendergame.movements.VelocityPathModifier.VelocityPath;
import com.lantarel.realmdefenders.game.enums.AttackType;
import com.lantarel.realmdefenders.game.enums.DamageType;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.IModifier.IModifierListener;

public class Patterns
{
	/**
	 * Every listener built here uses this to reach the game scene, for castle height, bullets, HP,
	 * text and fades, and to reach the activity for update-thread work.
	 */
	private SceneManager sm;

	/**
	 * Bullet speed values that go in the speed argument of shootNewBullet; the shootBulletOnFinish
	 * listeners always pass slowBullet.
	 */
	public static final float mediumBullet = 0.01f;
	public static final float slowBullet = 0.03f;

	/**
	 * One Random shared by every percent-chance listener this instance creates; each roll is
	 * nextInt(100) compared against pctChance.
	 */
	private Random rnd;

	public Patterns( final SceneManager psm )
	{
		sm = psm;

		rnd = new Random();
	}

	/**
	 * Create one enemy moving straight down the screen towards the castle
	 * 
	 * @param velocity
	 * @param sx
	 * @param fx
	 * @return the entity modifier
	 */
	public IEntityModifier createDownwardMotion( final float velocity, final float sx, final float fx,
		final CollidableAnimatedSprite enemy, final float delay )
	{
		// The target y is the castle line minus the sprite's scale-center offset. The
		// three-argument overload below then uses it as the final y and always attacks with
		// CHARGE.
		float fy = sm.getGameScene().getCastleY() - enemy.getScaleCenterY();

		return createDownwardMotion( velocity, sx, fx, fy, enemy, delay, AttackType.CHARGE );
	}

	/**
	 * Create one enemy moving straight down the screen towards the castle
	 * 
	 * @param velocity
	 * @param sx
	 * @param fx
	 * @param fy
	 * @param delay
	 * @return the entity modifier
	 */
	public IEntityModifier createDownwardMotion( final float velocity, final float sx, final float fx, float fy,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType )
	{

		// The start y is minus (scaleCenterY + heightScaled / 2), which puts the sprite above the
		// top edge. For example, a scale center of 32 and a scaled height of 64 give a start at y
		// = -64. The sprite then walks in to (fx, fy) at the given velocity.
		VelocityPathModifier enterSceneAndAttack =
			new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( sx, ( enemy.getScaleCenterY() + enemy
				.getHeightScaled() / 2 ) * -1 )
				.to( fx, fy ), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					enemy.animateWalk();
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{

				}
			} );

		// Each pass of this endless loop waits attackSpeed seconds. At the start of a pass the
		// sprite shows its attack animation, or its idle animation for NONE. At the end of a pass
		// the attack itself is applied.
		LoopEntityModifier attackLoopWithDelay =
			new LoopEntityModifier( new DelayModifier( enemy.getAttackSpeed(), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					if ( AttackType.NONE.equals( attackType ) )
					{
						enemy.animateIdle();
					}
					else
					{
						enemy.animateAttack();
					}
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{
					// CHARGE takes HP from the castle through updateHp, and SHOOT fires one bullet
					// at the enemy's own bullet speed. NONE and any other type do nothing here.
					if ( AttackType.CHARGE.equals( attackType ) )
					{
						sm.getGameScene()
							.updateHp( enemy.getAttackPower(), enemy, AttackType.CHARGE, enemy.getBulletDamagePref() );
					}
					else if ( AttackType.SHOOT.equals( attackType ) )
					{
						sm.getGameScene().getEnemyBulletEngine().shootNewBullet( enemy, enemy.getBulletSpeed() );
					}
				}
			} ) );
		// The sequence runs the delay, then the walk, then the attack loop. Attacks therefore
		// begin only after the sprite reaches (fx, fy) and never happen while it is moving.
		return ( new SequenceEntityModifier(
			new DelayModifier( delay ), enterSceneAndAttack, attackLoopWithDelay ) );

	}

	/**
	 * Create one enemy moving straight down the screen towards the castle
	 * 
	 * @param velocity
	 * @param sx
	 * @param fx
	 * @param sy
	 * @param fy
	 * @param delay
	 * @return the entity modifier
	 */
	public IEntityModifier createDownwardMotion( final float velocity, final float sx, final float fx, final float sy,
		final float fy,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType )
	{
		// This overload matches the one above, except that the caller gives the entry start y (sy)
		// instead of having it computed from the sprite's size.
		VelocityPathModifier enterSceneAndAttack =
			new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( sx, sy )
				.to( fx, fy ), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					enemy.animateWalk();
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{

				}
			} );

		LoopEntityModifier attackLoopWithDelay =
			new LoopEntityModifier( new DelayModifier( enemy.getAttackSpeed(), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					if ( AttackType.NONE.equals( attackType ) )
					{
						enemy.animateIdle();
					}
					else
					{
						enemy.animateAttack();
					}
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{
					if ( AttackType.CHARGE.equals( attackType ) )
					{
						sm.getGameScene()
							.updateHp( enemy.getAttackPower(), enemy, AttackType.CHARGE, enemy.getBulletDamagePref() );
					}
					else if ( AttackType.SHOOT.equals( attackType ) )
					{
						sm.getGameScene().getEnemyBulletEngine().shootNewBullet( enemy, enemy.getBulletSpeed() );
					}
				}
			} ) );
		return ( new SequenceEntityModifier(
			new DelayModifier( delay ), enterSceneAndAttack, attackLoopWithDelay ) );

	}

	public IEntityModifier createDownwardMotionWhileShooting( final float velocity, final float sx, final float fx,
		final float fy, final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType )
	{
		// The entry path matches the first overload: the sprite starts above the screen at sx and
		// walks down to (fx, fy).
		VelocityPathModifier enterSceneAndAttack =
			new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( sx, ( enemy.getScaleCenterY() + enemy
				.getHeightScaled() / 2 ) * -1 )
				.to( fx, fy ), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{

					enemy.animateWalk();
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{
				}
			} );

		// Only SHOOT does anything when a pass finishes here. CHARGE still plays the attack
		// animation but never takes HP.
		LoopEntityModifier attackLoopWithDelay =
			new LoopEntityModifier( new DelayModifier( enemy.getAttackSpeed(), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					if ( AttackType.NONE.equals( attackType ) )
					{
						enemy.animateIdle();
					}
					else
					{
						enemy.animateAttack();
					}
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{
					if ( AttackType.SHOOT.equals( attackType ) )
					{
						sm.getGameScene().getEnemyBulletEngine().shootNewBullet( enemy, enemy.getBulletSpeed() );
					}
				}
			} ) );

		// The walk and the attack loop run in parallel, so shooting starts as soon as the delay
		// ends, while the sprite is still moving. The attack loop keeps running after the walk
		// finishes.
		return ( new SequenceEntityModifier(
			new DelayModifier( delay ), new ParallelEntityModifier( enterSceneAndAttack, attackLoopWithDelay ) ) );
	}

	/** Creates a circle path; point 0 lies at 3 o'clock and the enemy starts at point startPosition */
	public IEntityModifier createCircle( final float velocity, final float cx, final float cy, final float r,
		int numPoints, final int startPosition, final CollidableAnimatedSprite enemy, final float delay,
		AttackType attackType )
	{
		// This is the angle between neighbouring points. For example, numPoints = 8 gives π/4, so
		// point 2 lies at π/2 from point 0.
		double radians = ( 2.0 * Math.PI ) / numPoints;

		// Point k lies at (cx + r·cos(k·radians), cy + r·sin(k·radians)). This start point is also
		// where the entry move ends.
		float sx = (float) ( cx + ( r * Math.cos( startPosition * radians ) ) );
		float sy = (float) ( cy + ( r * Math.sin( startPosition * radians ) ) );

		// One segment per point. startPosition is expected to lie between 0 and numPoints - 1, so
		// that the two loops below together fill exactly numPoints entries.
		VelocityPathModifier paths[] = new VelocityPathModifier[numPoints];

		float prevX = sx;
		float prevY = sy;

		int pathnum = 0;
		// create path to go to the next point, then the one after, etc until you get to the starting point
		// again; i.e. wrap around
		for ( int i = startPosition; i < numPoints; i++ )
		{
			// The segment after the last point goes back to point 0, which closes the ring.
			int pt = i + 1;
			if ( pt == numPoints )
			{
				pt = 0;
			}

			float px = (float) ( cx + ( r * Math.cos( pt * radians ) ) );
			float py = (float) ( cy + ( r * Math.sin( pt * radians ) ) );

			// Each segment runs from the previous endpoint to point pt, so the segments chain
			// without gaps. For example, with numPoints = 4 and startPosition = 2, the first loop
			// builds 2→3 and 3→0.
			paths[pathnum] =
				new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( prevX, prevY )
					.to( px, py ) );

			pathnum++;

			prevX = px;
			prevY = py;
		}

		// continue from point 0
		for ( int i = 0; i < startPosition; i++ )
		{
			// This loop fills the remaining segments from point 0 up to the start point. In the
			// same example it builds 0→1 and 1→2, and the last segment ends exactly at the start.
			int pt = i + 1;
			if ( pt == numPoints )
			{
				pt = 0;
			}

			float px = (float) ( cx + ( r * Math.cos( pt * radians ) ) );
			float py = (float) ( cy + ( r * Math.sin( pt * radians ) ) );

			paths[pathnum] =
				new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( prevX, prevY )
					.to( px, py ) );

			pathnum++;

			prevX = px;
			prevY = py;
		}

		// The enemy drops in at speed 60 from 600 units above its start point on the circle. It is
		// marked as in attack position only when it arrives there.
		VelocityPathModifier enterSceneAndAttack =
			new VelocityPathModifier( 60, new VelocityPath( 2 ).to( sx, sy - 600 )
				.to( sx, sy ), new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
				{
					enemy.animateWalk();
				}

				@Override
				public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
				{
					enemy.nowInAttackPosition();
				}
			} );

		// The segment array is replayed as one endless sequence, so the enemy circles for as long
		// as the modifier runs. Nothing in this method sets up an attack.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), enterSceneAndAttack,
				new LoopEntityModifier( new SequenceEntityModifier( paths ) ) ) );
	}

	/** Creates a path that zigzags up and down through columns across the screen */
	public IEntityModifier createColumnFormation( final CollidableAnimatedSprite enemy, final float delay,
		AttackType attackType )
	{

		// There are twelve fixed-coordinate legs: 2-second legs run up or down a column and
		// 1-second legs move across to the next column. The last leg returns to (133, 120), where
		// the entry ends, so each loop starts where the previous one stopped.
		LoopEntityModifier loopPart =
			new LoopEntityModifier( new SequenceEntityModifier(
				new PathModifier( 2, new Path( 2 ).to( 133, 120 ).to( 138, 295 ) ),
				new PathModifier( 1, new Path( 2 ).to( 138, 295 ).to( 243, 292 ) ),
				new PathModifier( 2, new Path( 2 ).to( 243, 292 ).to( 238, 107 ) ),
				new PathModifier( 1, new Path( 2 ).to( 238, 107 ).to( 360, 105 ) ),
				new PathModifier( 2, new Path( 2 ).to( 360, 105 ).to( 347, 307 ) ),
				new PathModifier( 1, new Path( 2 ).to( 347, 307 ).to( 473, 297 ) ),
				new PathModifier( 2, new Path( 2 ).to( 473, 297 ).to( 461, 103 ) ),
				new PathModifier( 1, new Path( 2 ).to( 461, 103 ).to( 563, 103 ) ),
				new PathModifier( 2, new Path( 2 ).to( 563, 103 ).to( 565, 312 ) ),
				new PathModifier( 1, new Path( 2 ).to( 565, 312 ).to( 701, 308 ) ),
				new PathModifier( 2, new Path( 2 ).to( 701, 308 ).to( 689, 110 ) ),
				new PathModifier( 2, new Path( 2 ).to( 689, 110 ).to( 133, 120 ) ) ) );

		// loopPart is passed in so that a CHARGE attack can register the same movement loop again
		// after the charge.
		LoopEntityModifier attackAction = getAttack( enemy, loopPart, attackType );

		// Over 1 second the enemy moves from (0, -100), above the screen, to the first column
		// point. After that, the attack and the movement loop run together.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 1, new Path( 2 ).to( 0, -100 )
				.to(
					133, 120 ) ), new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Moves an enemy back and forth horizontally at height y */
	public IEntityModifier createBackAndForth( final float y, final CollidableAnimatedSprite enemy,
		final float delay, AttackType attackType )
	{

		// Each direction between x = 75 and x = 675 takes 7 seconds, so one full round trip takes
		// 14 seconds.
		LoopEntityModifier loopPart =
			new LoopEntityModifier( new SequenceEntityModifier(
				new PathModifier( 7, new Path( 2 ).to( 75, y ).to( 675, y ) ),
				new PathModifier( 7, new Path( 2 ).to( 675, y ).to( 75, y ) ) ) );

		LoopEntityModifier attackAction = getAttack( enemy, loopPart, attackType );

		// The enemy enters from x = -100 at the target height and reaches x = 75 after 1 second,
		// which is where the loop starts.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 1, new Path( 2 ).to( -100, y )
				.to(
					75, y ) ), new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Moves an enemy back and forth horizontally between x and x + width */
	public IEntityModifier createBackAndForth( final float x, final float y, final float width,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType )
	{

		// The defaults are 5 seconds per pass, a 5 percent attack chance on each roll, and entry
		// from the left.
		return createBackAndForth( 5f, x, y, width, enemy, delay, attackType, 5, true );
	}

	/** Moves an enemy back and forth horizontally between x and x + width */
	public IEntityModifier createBackAndForth( final float duration, final float x, final float y,
		final float width, final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType,
		final int pctChance,
		final boolean enterFromLeft )
	{
		float sx, sy;

		// An entry from the left starts at (-x, -100), mirrored left of the screen edge; for
		// example, x = 120 starts at (-120, -100). An entry from the right starts at (900, -100).
		if ( enterFromLeft )
		{
			sx = -x;
			sy = -100;
		}
		else
		{
			sx = 900;
			sy = -100;
		}

		return createBackAndForth( duration, x, y, width, enemy, delay, attackType, pctChance, enterFromLeft, sx, sy );
	}

	/** Moves an enemy back and forth horizontally between x and x + width */
	public IEntityModifier createBackAndForth( final float duration, final float x, final float y,
		final float width, final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType,
		final int pctChance,
		final boolean enterFromLeft, final float sx, final float sy )
	{

		PathModifier enterScene;
		LoopEntityModifier loopPart;

		// The entry always takes 2 seconds and ends at the side nearer the entry, x on the left or
		// x + width on the right. The loop first moves away from that side, so there is no jump in
		// position.
		if ( enterFromLeft )
		{
			enterScene = new PathModifier( 2, new Path( 2 ).to( sx, sy ).to( x, y ) );

			loopPart =
				new LoopEntityModifier( new SequenceEntityModifier(
					new PathModifier( duration, new Path( 2 ).to( x, y ).to( x + width, y ) ),
					new PathModifier( duration, new Path( 2 ).to( x + width, y ).to( x, y ) ) ) );
		}
		else
		{
			enterScene = new PathModifier( 2, new Path( 2 ).to( sx, sy ).to( x + width, y ) );

			loopPart =
				new LoopEntityModifier( new SequenceEntityModifier(
					new PathModifier( duration, new Path( 2 ).to( x + width, y ).to( x, y ) ),
					new PathModifier( duration, new Path( 2 ).to( x, y ).to( x + width, y ) ) ) );
		}

		// The attack loop rolls pctChance once per tick: every 1 second for SHOOT, every 3 seconds
		// for CHARGE.
		LoopEntityModifier attackAction = getAttackLoop( enemy, loopPart, attackType, pctChance );

		return (
			new SequenceEntityModifier( new DelayModifier( delay ), enterScene,
				new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Makes an enemy jump back and forth, jumping at the castle after each pass */
	public IEntityModifier createJumpBackAndForthVelocity( final float velocity, final float x, final float y,
		final float width,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType, final int pctChance,
		final boolean enterFromLeft )
	{
		float sx, sy;

		if ( enterFromLeft )
		{
			sx = -x;
			sy = -100;
		}
		else
		{
			sx = 900;
			sy = -100;
		}

		return createJumpBackAndForthVelocity( velocity, x, y, width, enemy, delay, attackType, pctChance, enterFromLeft,
			sx, sy );

	}

	/** Makes an enemy jump back and forth, jumping at the castle after each pass */
	public IEntityModifier createJumpBackAndForthVelocity( final float velocity, final float x, final float y,
		final float width,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType, final int pctChance,
		final boolean enterFromLeft,
		final float sx,
		final float sy )
	{
		// One pass of the jump sequence is two 3-second hops of height 100, across the width and
		// back. The same instance is replayed after every castle attack.
		final SequenceEntityModifier seq = getJumpSequence( velocity, x, y, width, enterFromLeft );

		// The castle-line target is computed once, when the pattern is built, and every jump
		// attack reuses it.
		final float fy = sm.getGameScene().getCastleY() - enemy.getScaleCenterY();

		IEntityModifierListener attackDone = new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// reset the move sequence and run it again
				seq.reset();

				// A finished modifier will not run again, so the sequence is reset before it is
				// registered on the enemy once more. The move-then-attack cycle restarts because
				// of this.
				enemy.registerEntityModifier( seq );
			}
		};

		// Attached to the jump sequence, so it runs at the start and end of every pass, both the
		// first one from the outer sequence and each one registered again.
		IEntityModifierListener moveDone = new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				enemy.animateWalk();
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// The position where the pass ended is recorded so that the return jump lands back
				// on it.
				float sx = enemy.getX();
				float sy = enemy.getY();

				// The attack jumps 2.5 seconds to the castle line, landing half a scaled width to
				// the left, then 2.5 seconds back to the recorded point. The return jump's
				// listener restarts the pass.
				enemy.animateAttack();

				// jump down to the castle; when done, return to original position
				SequenceEntityModifier attack =
					new SequenceEntityModifier(
						// jump at the castle
						createJump( 2.5f, enemy.getX(), enemy.getY(), enemy.getX() - enemy.getWidthScaled() / 2, fy,
							100 ),
						// jump back to the original position
						createJump( 2.5f, enemy.getX() - enemy.getWidthScaled() / 2, fy, sx, sy, 100, attackDone ) );

				enemy.registerEntityModifier( attack );
			}
		};

		// This listener is added after seq is built, so no other listener of seq runs before it.
		seq.addModifierListener( moveDone );

		JumpModifier enterScene;
		if ( enterFromLeft )
		{
			// The entry is a 2-second hop from (sx, sy) to the end where the jump sequence starts:
			// x from the left, x + width from the right.
			enterScene = createJump( 2, sx, sy, x, y, 100 );
		}
		else
		{
			enterScene = createJump( 2, sx, sy, x + width, y, 100 );
		}

		// The outer sequence plays the jump sequence only once. Every later pass comes from
		// registering it again in attackDone.
		return ( new SequenceEntityModifier( new DelayModifier( delay ), enterScene, seq ) );
	}

	/** Moves an enemy back and forth horizontally at a constant velocity */
	public IEntityModifier createBackAndForthVelocity( final float velocity, final float x, final float y,
		final float width,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType, final int pctChance,
		final boolean enterFromLeft )
	{
		float sx, sy;

		if ( enterFromLeft )
		{
			sx = -x;
			sy = -100;
		}
		else
		{
			sx = 900;
			sy = -100;
		}

		return createBackAndForthVelocity( velocity, x, y, width, enemy, delay, attackType, pctChance, enterFromLeft,
			sx, sy );

	}

	/** Moves an enemy back and forth horizontally at a constant velocity */
	public IEntityModifier createBackAndForthVelocity( final float velocity, final float x, final float y,
		final float width,
		final CollidableAnimatedSprite enemy, final float delay, final AttackType attackType, final int pctChance,
		final boolean enterFromLeft, final float sx, final float sy )
	{
		PathModifier enterScene;
		LoopEntityModifier loopPart;

		if ( enterFromLeft )
		{
			// The 2-second entry works as in createBackAndForth. Only the legs of the loop use
			// VelocityPathModifier with the velocity argument instead of a fixed duration.
			enterScene = new PathModifier( 2, new Path( 2 ).to( sx, sy ).to( x, y ) );

			loopPart =
				new LoopEntityModifier( new SequenceEntityModifier(
					new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( x, y ).to( x + width, y ) ),
					new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( x + width, y ).to( x, y ) ) ) );
		}
		else
		{
			enterScene = new PathModifier( 2, new Path( 2 ).to( sx, sy ).to( x + width, y ) );

			loopPart =
				new LoopEntityModifier( new SequenceEntityModifier(
					new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( x + width, y ).to( x, y ) ),
					new VelocityPathModifier( velocity, new VelocityPath( 2 ).to( x, y ).to( x + width, y ) ) ) );
		}

		// The attack is built from the same pctChance rules as the duration-based version.
		LoopEntityModifier attackAction = getAttackLoop( enemy, loopPart, attackType, pctChance );

		return (
			new SequenceEntityModifier( new DelayModifier( delay ), enterScene,
				new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Creates a Z-shaped path */
	public IEntityModifier createZpattern( final CollidableAnimatedSprite enemy, final float delay,
		AttackType attackType, float timeBetweenShotsInSec )
	{

		// The four quadratic Bézier legs trace a Z across the screen. The fourth, 3-second leg
		// curves back to (98, 130), the entry end, which closes the loop.
		LoopEntityModifier loopPart =
			new LoopEntityModifier( new SequenceEntityModifier(
				new QuadraticBezierCurveMoveModifier( 5, 98, 130, 377, 111, 726, 130 ),
				new QuadraticBezierCurveMoveModifier( 5, 726, 130, 419, 215, 103, 308 ),
				new QuadraticBezierCurveMoveModifier( 5, 103, 308, 389, 300, 718, 320 ),
				new QuadraticBezierCurveMoveModifier( 3, 718, 320, 389, 300, 98, 130 ) ) );

		// timeBetweenShotsInSec sets the SHOOT tick. That overload fires on every tick, with no
		// random roll.
		LoopEntityModifier attackAction = getAttack( enemy, loopPart, attackType, timeBetweenShotsInSec );

		// The enemy moves from (-100, -100), above and to the left of the screen, to the first
		// curve's start in 1 second.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 1, new Path( 2 ).to( -100,
				-100 ).to( 98, 130 ) ),
				new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/**
	 * Creates an ellipse starting at top left and moving into a shape until returns to top left
	 * starting position
	 */
	public IEntityModifier createEllipse( final CollidableAnimatedSprite enemy, final float delay,
		AttackType attackType, float timeBetweenAttacksInSec )
	{

		// Two 7-second curves form the ellipse: the first bows down through its control point at y
		// = 382 and the second bows up through y = 0. The second ends back at (50, 190).
		LoopEntityModifier loopPart =
			new LoopEntityModifier( new SequenceEntityModifier(
				new QuadraticBezierCurveMoveModifier( 7, 50, 190, 394, 382, 650, 173 ),
				new QuadraticBezierCurveMoveModifier( 7, 650, 173, 394, 0, 50, 190 ) ) );

		LoopEntityModifier attackAction = getAttack( enemy, loopPart, attackType, timeBetweenAttacksInSec );

		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 1, new Path( 2 ).to( -100,
				-100 ).to( 50, 190 ) ),
				new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Creates a wide rectangle path starting at the right side */
	public IEntityModifier createWideRectangle( final CollidableAnimatedSprite enemy, final float delay,
		AttackType attackType )
	{

		// The loop takes 4 seconds along each long side and 1 second along each short side, and
		// returns to (650, 127) to close.
		LoopEntityModifier loopPart =
			new LoopEntityModifier( new SequenceEntityModifier(
				new PathModifier( 4, new Path( 2 ).to( 650, 127 ).to( 50, 127 ) ),
				new PathModifier( 1, new Path( 2 ).to( 50, 127 ).to( 50, 209 ) ),
				new PathModifier( 4, new Path( 2 ).to( 50, 209 ).to( 650, 216 ) ),
				new PathModifier( 1, new Path( 2 ).to( 650, 216 ).to( 650, 127 ) ) ) );

		LoopEntityModifier attackAction = getAttack( enemy, loopPart, attackType );

		// The enemy enters from (800, -100), off the top right, and reaches the rectangle's
		// top-right corner in 1 second.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 1, new Path( 2 ).to( 800,
				-100 ).to( 650, 127 ) ),
				new ParallelEntityModifier( attackAction, loopPart ) ) );
	}

	/** Creates an S-shaped zigzag path; the enemy shoots at the end of each curve */
	public IEntityModifier createZigZagS( final CollidableAnimatedSprite enemy, final float delay )
	{

		// Each curve ends by firing one slow bullet, so every loop fires four bullets with no
		// random roll. The 7-second last curve returns to (113, 300), where the 2-second entry
		// ends.
		return (
			new SequenceEntityModifier( new DelayModifier( delay ), new PathModifier( 2, new Path( 2 ).to( -100,
				-100 ).to( 113, 300 ) ),
				new LoopEntityModifier( new SequenceEntityModifier(
					new QuadraticBezierCurveMoveModifier( 3, 113, 300, 322, 256, 340, 105, shootBulletOnFinish( enemy ) ),
					new QuadraticBezierCurveMoveModifier( 3, 340, 105, 455, 256, 490, 295, shootBulletOnFinish( enemy ) ),
					new QuadraticBezierCurveMoveModifier( 3, 490, 295, 616, 238, 682, 163, shootBulletOnFinish( enemy ) ),
					new QuadraticBezierCurveMoveModifier( 7, 682, 163, 303, 26, 113, 300, shootBulletOnFinish( enemy ) ) ) ) ) );
	}

	/** Fades the scene out and back in, then marks the scene as finished */
	public IEntityModifier fadeOutAndInScene( final float delay, final SceneFinishedCallback cb )
	{
		// The modifier passes itself to fadeOutScene, so the sequence moves on only when this
		// ConfirmModifier finishes.
		final ConfirmModifier sceneFadesOut = new ConfirmModifier();
		sceneFadesOut.addModifierListener( new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().fadeOutScene( sceneFadesOut );
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
			}
		} );

		final ConfirmModifier sceneFadesIn = new ConfirmModifier();
		sceneFadesIn.addModifierListener( new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().fadeInScene( sceneFadesIn );
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// The scene is marked finished only after the fade-in completes, not when the
				// fade-out ends.
				cb.setSceneFinished( true );
			}
		} );

		// The order is: delay, fade out, a 0.5-second pause while the scene is dark, then fade in.
		return (
			new SequenceEntityModifier(
				new DelayModifier( delay ), sceneFadesOut, new DelayModifier( 0.5f ), sceneFadesIn ) );
	}

	/** Fades the scene out after a delay, then marks the scene as finished */
	public IEntityModifier fadeOutSceneModifier( final float delay, final SceneFinishedCallback cb )
	{
		final ConfirmModifier sceneFadesOut = new ConfirmModifier();
		sceneFadesOut.addModifierListener( new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().fadeOutScene( sceneFadesOut );
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// Here the scene is marked finished as soon as the fade-out modifier completes.
				cb.setSceneFinished( true );
			}
		} );

		return ( new SequenceEntityModifier( new DelayModifier( delay ), sceneFadesOut ) );
	}

	/** Fades the scene in, then marks the scene as finished; the delay is not used */
	public IEntityModifier fadeInSceneModifier( final float delay, final SceneFinishedCallback cb )
	{
		final ConfirmModifier sceneFadesIn = new ConfirmModifier();
		sceneFadesIn.addModifierListener( new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().fadeInScene( sceneFadesIn );
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				cb.setSceneFinished( true );
			}
		} );

		// The sequence wraps the fade-in without any DelayModifier, so the fade starts as soon as
		// the modifier is registered.
		return ( new SequenceEntityModifier( sceneFadesIn ) );
	}

	/** Have an enemy shoot a slow bullet when the modifier finishes */
	private IEntityModifierListener shootBulletOnFinish( final CollidableAnimatedSprite shooter )
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// Fires one bullet at slowBullet speed every time the modifier it is attached to
				// finishes, with no random roll.
				sm.getGameScene().getEnemyBulletEngine().shootNewBullet( shooter, slowBullet );
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{

			}
		};
	}

	/** Have an enemy do an attack with pctChance chance of shooting */
	private IEntityModifierListener shootBulletOnFinish( final CollidableAnimatedSprite shooter,
		final DamageType dmgType, final int pctChance )
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// nextInt(100) returns 0 to 99, so a pctChance of 5 fires on 5 of the 100 values.
				if ( rnd.nextInt( 100 ) < pctChance )
				{
					// For example, a pctChance of 100 fires on every finish, and a pctChance of 0
					// never fires.
					sm.getGameScene().getEnemyBulletEngine().shootNewBullet( shooter, slowBullet );
				}
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{

			}
		};
	}

	/** Have an enemy do an attack with pctChance chance of doing charge attack */
	private IEntityModifierListener chargeAttackOnFinish( final CollidableAnimatedSprite shooter, final int pctChance,
		final LoopEntityModifier loopPart )
	{
		// The charge target y is computed when the listener is created, not when the charge
		// happens.
		final float fy = sm.getGameScene().getCastleY() - shooter.getScaleCenterY();

		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				// Each finish of the 3-second attack tick rolls once; a pctChance of 5 gives on
				// average one charge every 60 seconds.
				if ( rnd.nextInt( 100 ) < pctChance )
				{
					// The change is deferred to the update thread, so the enemy's modifiers are
					// not cleared from inside the modifier callback that is currently running.
					sm.getActivity().runOnUpdateThread( new Runnable()
					{

						@Override
						public void run()
						{
							// Clearing removes both the parallel movement loop and this attack
							// loop, which stops the enemy during the charge.
							shooter.clearEntityModifiers();

							final float sx = shooter.getX();
							final float sy = shooter.getY();

							// The charge uses the enemy's charge velocity through a three-point
							// path: straight down to the castle line and back up to where it
							// stopped.
							shooter.registerEntityModifier( new VelocityPathModifier( shooter.getChargeVelocity(),
								new VelocityPath( 3 ).to( shooter.getX(), shooter.getY() ).to( shooter.getX(), fy ).to(
									sx,
									sy ), new IEntityModifierListener()
								{
									@Override
									public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
									{
									}

									// After the charge, a new 3-second attack loop with the same
									// odds is created and runs in parallel with the original
									// loopPart instance, so the enemy goes back to its pattern.
									@Override
									public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
									{
										// resume normal loop attack
										shooter.registerEntityModifier( new ParallelEntityModifier(
											new LoopEntityModifier(
												new DelayModifier( 3, chargeAttackOnFinish( shooter, pctChance,
													loopPart ) ) ),
											loopPart ) );
									}
								} ) );

						}
					} );

				}
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{

			}
		};
	}

	/** Have an enemy do an attack with pctChance chance of doing a jump attack */
	private IEntityModifierListener chargeJumpAttackOnFinish( final CollidableAnimatedSprite shooter,
		final int pctChance,
		final LoopEntityModifier loopPart )
	{
		// Like the charge listener, this computes the castle line once when the listener is
		// created.
		final float fy = sm.getGameScene().getCastleY() - shooter.getScaleCenterY();

		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				if ( rnd.nextInt( 100 ) < pctChance )
				{
					sm.getActivity().runOnUpdateThread( new Runnable()
					{

						@Override
						public void run()
						{
							final float sx = shooter.getX();
							final float sy = shooter.getY();

							SequenceEntityModifier attack =
								new SequenceEntityModifier(
									// jump down to the castle
									createJump( 2.5f, shooter.getX(), shooter.getY(), shooter.getX(), fy, 100 ),
									// jump back to the original position
									createJump( 2.5f, shooter.getX(), fy, sx, sy, 100 ), loopPart );

							// The two 2.5-second jumps go straight down to the castle line and
							// back, then loopPart follows in the same sequence. The modifiers
							// already on the enemy are not cleared first.
							shooter.registerEntityModifier( attack );
						}
					} );

				}
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{

			}
		};
	}

	/** Should have loop created beforehand */
	private LoopEntityModifier getAttack( final CollidableAnimatedSprite enemy, final LoopEntityModifier loopPart,
		AttackType attackType )
	{
		// Builds the fixed-odds attack loop: SHOOT rolls 5 percent every second, and CHARGE rolls
		// 5 percent every 3 seconds.
		LoopEntityModifier attackAction;

		switch ( attackType )
		{
			case SHOOT:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 1,
						shootBulletOnFinish( enemy, enemy.getBulletDamagePref(), 5 ) ) );
				break;
			case CHARGE:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3, chargeAttackOnFinish( enemy, 5, loopPart ) ) );
				break;
			// Even a non-attacking enemy gets a 3-second loop with no listener, so the
			// ParallelEntityModifier always has a second member.
			case NONE:
				// enemy still moves into screen, but does not attack
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
				break;
			default:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
		}

		return attackAction;
	}

	/** Should have loop created beforehand */
	private LoopEntityModifier getAttack( final CollidableAnimatedSprite enemy, final LoopEntityModifier loopPart,
		AttackType attackType, float timeBetweenShotsInSec )
	{
		// The same as getAttack, except that SHOOT ticks every timeBetweenShotsInSec seconds and
		// always fires, since its chance is 100.
		LoopEntityModifier attackAction;

		switch ( attackType )
		{
			case SHOOT:
				attackAction =
					new LoopEntityModifier( new DelayModifier( timeBetweenShotsInSec,
						shootBulletOnFinish( enemy, enemy.getBulletDamagePref(), 100 ) ) );
				break;
			case CHARGE:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3, chargeAttackOnFinish( enemy, 5, loopPart ) ) );
				break;
			case NONE:
				// enemy still moves into screen, but does not attack
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
				break;
			default:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
		}

		return attackAction;
	}

	/** Should have loop created beforehand */
	private LoopEntityModifier getAttackLoop( final CollidableAnimatedSprite enemy, final LoopEntityModifier loopPart,
		AttackType attackType, final int pctChance )
	{
		// The same shape as getAttack, but the caller's pctChance sets the odds for both SHOOT and
		// CHARGE.
		LoopEntityModifier attackAction;

		switch ( attackType )
		{
			case SHOOT:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 1,
						shootBulletOnFinish( enemy, enemy.getBulletDamagePref(), pctChance ) ) );
				break;
			case CHARGE:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3, chargeAttackOnFinish( enemy, pctChance, loopPart ) ) );
				break;
			case NONE:
				// enemy still moves into screen, but does not attack
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
				break;
			default:
				attackAction =
					new LoopEntityModifier( new DelayModifier( 3 ) );
		}

		return attackAction;
	}

	/** Should have loop created beforehand */
	private DelayModifier getAttackSingle( final CollidableAnimatedSprite enemy, final LoopEntityModifier loopPart,
		AttackType attackType, final int pctChance )
	{
		// This returns one non-looping check instead of a loop: a single 0.5-second roll for SHOOT
		// or CHARGE, or a plain 3-second wait for the other types.
		DelayModifier attackAction;

		switch ( attackType )
		{
			case SHOOT:
				attackAction =
					new DelayModifier( .5f,
						shootBulletOnFinish( enemy, enemy.getBulletDamagePref(), pctChance ) );
				break;
			case CHARGE:
				attackAction =
					new DelayModifier( .5f, chargeAttackOnFinish( enemy, pctChance, loopPart ) );
				break;
			case NONE:
				// enemy still moves into screen, but does not attack
				attackAction =
					new DelayModifier( 3 );
				break;
			default:
				attackAction =
					new DelayModifier( 3 );
		}

		return attackAction;
	}

	private SequenceEntityModifier getJumpSequence( final float velocity, final float x, final float y,
		final float width, final boolean enterFromLeft )
	{
		// Both variants start at the end the enemy entered from and finish back there, so each
		// pass ends where the next one begins.
		return ( enterFromLeft )
			? new SequenceEntityModifier(
				createJump( 3, x, y, x + width, y, 100 ),
				createJump( 3, x + width, y, x, y, 100 ) )
			: new SequenceEntityModifier(
				createJump( 3, x + width, y, x, y, 100 ),
				createJump( 3, x, y, x + width, y, 100 ) );
	}

	private JumpModifier createJump( final float duration, final float sx, final float sy, final float fx,
		final float fy, final float jumpheight )
	{
		// The arguments are given as start point then end point, but JumpModifier takes fromX,
		// toX, fromY, toY, so they are reordered here.
		return ( new JumpModifier( duration, sx, fx, sy, fy, jumpheight ) );
	}

	private JumpModifier createJump( final float duration, final float sx, final float sy, final float fx,
		final float fy, final float jumpheight, final IEntityModifierListener cb )
	{
		// The same argument reordering as above, plus a listener that runs when the jump starts
		// and finishes.
		return ( new JumpModifier( duration, sx, fx, sy, fy, jumpheight, cb ) );
	}

	/** Shows text that waits for confirmation while the modifier runs */
	private IEntityModifierListener showConfirmText( final String text )
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().hideText();
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				// The cast requires that this listener be attached only to a ConfirmModifier; on
				// any other modifier it throws ClassCastException.
				sm.getGameScene().showText( text, (ConfirmModifier) modifier );
			}
		};
	}

	/** Shows text while the modifier runs */
	private IEntityModifierListener showText( final String text )
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierFinished( IModifier<IEntity> modifier, IEntity item )
			{
				sm.getGameScene().hideText();
			}

			@Override
			public void onModifierStarted( IModifier<IEntity> modifier, IEntity item )
			{
				// The text appears when the modifier starts, and the finish handler hides it
				// again, so it stays visible for exactly the modifier's duration.
				sm.getGameScene().showText( text );
			}
		};
	}
}
