/*
 * Drives the movement and colour modifiers on a bare AndEngine Entity with no scene or engine: run
 * stands in for the frame clock by calling onUpdate at 60 frames a second, and assertAt and
 * assertColour read position and colour back within 0.01. Each test registers modifiers, advances
 * time in chunks and checks the state after each chunk.
 */
package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.junit.Test;

import com.lantarel.realmdefenders.game.defendergame.movements.RedModifier;
import com.lantarel.realmdefenders.game.defendergame.movements.VelocityPathModifier;
import com.lantarel.realmdefenders.game.defendergame.movements.VelocityPathModifier.VelocityPath;
import com.lantarel.realmdefenders.game.defendergame.movements.YellowModifier;

/** The movement modifiers driven frame by frame on a bare entity. */
public class MovementTest {
	private static void run(final IEntity pEntity, final float pSeconds) {
		// The frame count is the seconds times 60, rounded, so 0.25 s is 15 frames and 0.5 s is
		// 30, each of 1/60 s.
		for (int i = Math.round(pSeconds * 60); i > 0; i--) {
			pEntity.onUpdate(1 / 60f);
		}
	}

	private static void assertAt(final IEntity pEntity, final float pX, final float pY) {
		assertEquals(pX, pEntity.getX(), .01f);
		assertEquals(pY, pEntity.getY(), .01f);
	}

	private static void assertColour(final IEntity pEntity, final float pRed, final float pGreen, final float pBlue) {
		assertEquals(pRed, pEntity.getRed(), .01f);
		assertEquals(pGreen, pEntity.getGreen(), .01f);
		assertEquals(pBlue, pEntity.getBlue(), .01f);
	}

	@Test
	public void aVelocityPathReachesEachPointWhenItsDistanceAndSpeedSayAndEndsOnTheLast() {
		final Entity entity = new Entity();
		// 50 px, then 100 px, at 50 px a second: the corner at 1 s, the end at 3 s.
		final VelocityPathModifier walk = new VelocityPathModifier(50, new VelocityPath(3).to(0, 0).to(30, 40).to(30, 140));
		// The length is hypot(30, 40) = 50 plus 100, which is 150 px; at 50 px a second that takes
		// 3 s.
		assertEquals(3, walk.getDuration(), .001f);
		entity.registerEntityModifier(walk);
		run(entity, 1);
		assertAt(entity, 30, 40);
		run(entity, 1);
		// At 2 s the distance is 100 px: 50 px use up the first segment, and the other 50 px are
		// half of the second, so y = 40 + 0.5 * 100 = 90.
		assertAt(entity, 30, 90);
		run(entity, 1);
		assertAt(entity, 30, 140);
		// Time past the duration leaves the entity on the last point.
		run(entity, 1);
		assertAt(entity, 30, 140);
		assertTrue(walk.isFinished());

		// Looped, as a monster circles: each round starts again from its first point.
		final Entity circler = new Entity();
		// Each leg is 40 px at 20 px a second, so each takes 2 s and one round of the loop takes 4
		// s.
		circler.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new VelocityPathModifier(20, new VelocityPath(2).to(0, 0).to(40, 0)),
				new VelocityPathModifier(20, new VelocityPath(2).to(40, 0).to(0, 0)))));
		run(circler, .5f);
		assertAt(circler, 10, 0);
		run(circler, 2);
		// At 2.5 s the circler is 0.5 s into the return leg, which starts at x = 40, so it is at
		// 40 - 10 = 30.
		assertAt(circler, 30, 0);
		run(circler, 2);
		assertAt(circler, 10, 0);
	}

	@Test
	public void redAndYellowPulsesDriveTheirChannelsFromStartToEndOverTheirDuration() {
		final Entity castle = new Entity();
		// A red of 0.8 shows that the red pulse leaves red alone instead of setting it to 1.
		castle.setColor(.8f, 1, 1);
		// The castle's red pulse: green and blue drop to 0 in 0.5 s and come back in 0.5 s.
		castle.registerEntityModifier(new SequenceEntityModifier(new RedModifier(.5f, 1, 0), new RedModifier(.5f, 0, 1)));
		run(castle, .25f);
		// Halfway through a 1 to 0 span the value is 0.5, and it goes to green and blue alike.
		assertColour(castle, .8f, .5f, .5f);
		run(castle, .25f);
		assertColour(castle, .8f, 0, 0);
		run(castle, .5f);
		assertColour(castle, .8f, 1, 1);

		final Entity healed = new Entity();
		healed.registerEntityModifier(new YellowModifier(.5f, 1, 0));
		run(healed, .25f);
		// Only blue moves: red and green keep the entity's starting values of 1.
		assertColour(healed, 1, 1, .5f);
		run(healed, .5f);
		// At 0.75 s the modifier has passed its 0.5 s, and blue holds its end value.
		assertColour(healed, 1, 1, 0);
	}
}
