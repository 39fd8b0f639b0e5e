/*
 * Drives world select as a new player through the Play harness: each test calls newPlayer to
 * launch, create a player in an empty slot and land on world select, then taps menu entries and
 * checks what shows. Lookups go through shown, which returns the last visible Text or Sprite whose
 * text or texture source matches and whose origin lies on the 800x480 screen, or null, so slides
 * and page turns are checked by presence alone. Player state is read and changed directly through
 * the game scene's PlayerStats.
 */
package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lantarel.realmdefenders.game.defendergame.levelstuff.StageText;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.enums.PowerUps;
import com.lantarel.realmdefenders.game.enums.WorldNames;

/** World select: its five menus, Save Game and Quit, driven as a new player would. */
@RunWith(RobolectricTestRunner.class)
public class WorldSelectTest {
	/**
	 * Set afresh by newPlayer at the start of each test.
	 */
	private Play game;

	@Test
	public void worldsSlideBothWaysAndPlayOpensTheChosenUnlockedStage() throws Exception {
		newPlayer("Bob");
		final IEntity worlds = shown("Worlds");
		// On opening, the Worlds entry is tinted yellow: red and green 1, blue 0.
		assertTrue(worlds.getRed() == 1 && worlds.getGreen() == 1 && worlds.getBlue() == 0);
		game.tapOn("Sprite gfx/icons/down_arrow.png");
		// The wait lets the slide end; shown ignores titles whose origin is still off screen.
		game.waitFor(1.3f);
		assertNotNull(shown("gfx/text/wizard_orchard.png"));
		game.tapOn("Sprite gfx/icons/up_arrow.png");
		game.waitFor(1.3f);
		assertNotNull(shown("gfx/text/forest_of_noob.png"));
		game.tapOn("Sprite gfx/icons/up_arrow.png");
		game.waitFor(1.3f);
		// Two up taps from the orchard pass the forest and reach Metalot, so the slide runs both
		// ways.
		assertNotNull(shown("gfx/text/metalot.png"));
		game.tapOn("Text \"Stage 2\"");
		assertNotNull(shown("Locked"));
		game.tapOn("Text \"Play\"");
		assertTrue(game.screen().startsWith("scene: WorldSelectionScene"));
		// Kept before the tap so the stage it holds can be compared by identity with the one the
		// game scene plays.
		final StageText stage1 = (StageText) shown("Stage 1");
		game.tapOn("Text \"Stage 1\"");
		assertNull(shown("Locked"));
		game.tapOn("Text \"Play\"");
		assertTrue(game.screen().startsWith("scene: GameScene"));
		assertSame(stage1.getStage(), game.sm().getGameScene().getStage());
	}

	@Test
	public void abilitiesTurnPagesShowDetailsAndGreyWhatIsNotYetUsable() throws Exception {
		newPlayer("Bob");
		game.tapOn("Text \"Abilities\"");
		// Red 0.7 is the grey of an ability above a level 1 player, as Repair's level 3 shows;
		// Rock Toss, at level 1, stays at 1.
		assertEquals(0.7f, shown("Repair").getRed(), 0.01f);
		assertNotNull(shown("Available at level 3"));
		final IEntity rockToss = shown("Rock Toss");
		assertEquals(1f, rockToss.getRed(), 0.01f);
		game.tapOn("Text \"Rock Toss\"");
		// The detail view draws its own Rock Toss text later in the tree, so shown now returns a
		// different entity.
		assertNotSame(rockToss, shown("Rock Toss"));
		for (final String detail : new String[] { "0 Mana", "Available at level 1", "Cooldown: 1.0 seconds",
				"Tosses rocks at the enemy." }) {
			assertNotNull(detail, shown(detail));
		}
		game.tapOn("Sprite gfx/icons/down_arrow.png");
		assertNotNull(shown("Fire Abilities"));
		// The down arrow turns to the fire page, where the general page's Repair is no longer
		// visible.
		assertNull(shown("Repair"));
		assertEquals(0.7f, shown("Fireball").getRed(), 0.01f);
		game.tapOn("Sprite gfx/icons/up_arrow.png");
		assertNotNull(shown("General Abilities"));
	}

	@Test
	public void playerShowsTheLoadedSavesFigures() throws Exception {
		newPlayer("Bob");
		game.tapOn("Text \"Player\"");
		// A new player's figures: name, level 1, 250 HP, 100 mana and 0 of the 3000 XP level 1
		// needs.
		for (final String figure : new String[] { "Bob", "1", "250/250", "100/100", "0/3000" }) {
			assertNotNull(figure, shown(figure));
		}
	}

	@Test
	public void powerUpBannerTapEnablesTheIconsAndApplySelectsTheChosenOne() throws Exception {
		newPlayer("Bob");
		game.tapOn("Text \"Power Up\"");
		// Power-up icons start at red 0.3 until the banner's ad is taken; the banner shows only
		// while this menu is open.
		assertEquals(0.3f, shown("gfx/spikes_icon.png").getRed(), 0.01f);
		assertTrue(banner().isShown());
		game.tapOn("Text \"Worlds\"");
		assertFalse(banner().isShown());
		game.tapOn("Text \"Power Up\"");
		game.ad();
		assertTrue(game.sm().getGameScene().isPowerupEnabled());
		assertEquals(1f, shown("gfx/spikes_icon.png").getRed(), 0.01f);
		game.tapOn("Sprite gfx/magic_shield_icon.png");
		assertNotNull(shown("Magic Shield"));
		game.tapOn("Text \"Apply\"");
		assertEquals(PowerUps.MAGIC_SHIELD, game.sm().getGameScene().getSelectedPowerUp());
	}

	@Test
	public void specializeAddsAPointOnlyWithinPointsMaximumAndPrerequisite() throws Exception {
		newPlayer("Bob");
		final PlayerStats stats = game.sm().getGameScene().getPlayerStats();
		// Each amount is the current level's threshold, so the player climbs from level 1 to 4
		// with 0 XP left, which here gives 2 points.
		for (final int xp : new int[] { 3000, 4000, 5000 }) {
			stats.increaseXp(xp);
		}
		game.tapOn("Text \"Specialize\"");
		assertNotNull(shown("Points available: 2 of 2"));
		game.tapOn("Sprite gfx/icons/down_arrow.png");
		game.tapOn("Text \"Potent Fireballs\"");
		// Potent Fireballs offers no point until Fireball has one.
		assertNull(shown("Add a point"));
		game.tapOn("Text \"Fireball\"");
		game.tapOn("Text \"Add a point\"");
		assertEquals(1, stats.getTalents().getFireballTalent().getLevel());
		assertNotNull(shown("Points available: 1 of 2"));
		// With its point added Fireball is at its maximum here, so the button goes.
		assertNull(shown("Add a point"));
		game.tapOn("Text \"Potent Fireballs\"");
		game.tapOn("Text \"Add a point\"");
		assertEquals(1, stats.getTalents().getFireballPotency().getLevel());
		assertNotNull(shown("Points available: 0 of 2"));
		// With no points left the button goes for Potent Fireballs too.
		assertNull(shown("Add a point"));
	}

	@Test
	public void saveGameWritesTheCurrentPlayer() throws Exception {
		newPlayer("Bob");
		game.sm().getGameScene().getPlayerStats().increaseXp(3000);
		game.tapOn("Text \"Save Game\"");
		assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
		// The file is named from the player's slot number; 3000 XP is level 1's threshold, so
		// level 2 is saved.
		final String saved = new String(Files.readAllBytes(new File(game.activity.getFilesDir(),
				"player" + game.sm().getGameScene().getPlayerStats().getPlayerNum() + ".json").toPath()));
		assertTrue(saved, saved.contains("\"playerName\":\"Bob\"") && saved.contains("\"level\":2"));
	}

	@Test
	public void quitReturnsToTheMainMenu() throws Exception {
		newPlayer("Bob");
		game.tapOn("Text \"Quit\"");
		assertTrue(game.screen().startsWith("scene: MainMenuScene"));
	}

	@Test
	public void aNewPlayerStartsFreshAfterAnotherHasBeatenAStage() throws Exception {
		newPlayer("Bob");
		// Bob has won stage 1 of the Forest of Noob and saves.
		game.sm().getGameScene().getPlayerStats().getWorldStatus().getStats().get(WorldNames.FOREST_OF_NOOB).get(1).setBeaten(true);
		// Saving writes the beaten flag, which loading Bob back shows as Completed and an unlocked
		// Stage 2.
		game.tapOn("Text \"Save Game\"");
		game.tapOn("Text \"Quit\"");
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"Bob\"");
		game.tapOn("Text \"Load\"");
		game.tapOn("Text \"Stage 1\"");
		assertNotNull(shown("Completed"));
		game.tapOn("Text \"Stage 2\"");
		assertNull(shown("Locked"));
		game.tapOn("Text \"Quit\"");
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"[Empty]\"");
		// Ann, made in a fresh slot after Bob's load, must not inherit his beaten stage.
		game.type("Ann");
		game.tapOn("Text \"Stage 1\"");
		assertNull(shown("Completed"));
		game.tapOn("Text \"Stage 2\"");
		assertNotNull(shown("Locked"));
	}

	@Test
	public void aPointAddedAfterAnotherPlayerLoadsGoesToThatPlayer() throws Exception {
		newPlayer("Bob");
		game.sm().getGameScene().getPlayerStats().increaseXp(3000);
		game.tapOn("Text \"Specialize\"");
		game.tapOn("Sprite gfx/icons/down_arrow.png");
		// Bob only selects Fireball; the point is added later, by Ann.
		game.tapOn("Text \"Fireball\"");
		game.tapOn("Text \"Quit\"");
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"[Empty]\"");
		game.type("Ann");
		game.sm().getGameScene().getPlayerStats().increaseXp(3000);
		game.tapOn("Text \"Specialize\"");
		game.tapOn("Text \"Add a point\"");
		assertEquals(1, game.sm().getGameScene().getPlayerStats().getTalents().getFireballTalent().getLevel());
		// Ann's 3000 XP gives level 2 and one point, now spent.
		assertNotNull(shown("Points available: 0 of 1"));
	}

	/** Opens the game and creates a player in an empty slot, which shows world select. */
	private void newPlayer(final String pName) {
		game = new Play();
		game.launch();
		game.waitFor(1.2f);
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"[Empty]\"");
		game.type(pName);
	}

	/**
	 * The banner is found by its adView tag in the activity's window.
	 */
	private android.view.View banner() {
		return game.activity.getWindow().getDecorView().findViewWithTag("adView");
	}

	/** The last drawn entity on screen showing the text or image given, or null. */
	private IEntity shown(final String pWhat) {
		return find(game.activity.getEngine().getScene(), pWhat, null);
	}

	/**
	 * Depth-first walk threading pFound through the calls: an invisible entity hides its whole
	 * subtree, and each later on-screen match replaces the earlier one, so the last in drawing
	 * order wins.
	 */
	private static IEntity find(final IEntity pEntity, final String pWhat, IEntity pFound) {
		if (!pEntity.isVisible()) {
			return pFound;
		}
		final String what = pEntity instanceof Text ? ((Text) pEntity).getText().toString()
				: pEntity instanceof Sprite ? ((Sprite) pEntity).getTextureRegion().getSource() : null;
		if (pWhat.equals(what)) {
			final float[] at = ((RectangularShape) pEntity).convertLocalToSceneCoordinates(0, 0);
			// Only a match whose top-left corner in scene coordinates falls in the 800x480 screen
			// counts.
			pFound = at[0] >= 0 && at[0] < 800 && at[1] >= 0 && at[1] < 480 ? pEntity : pFound;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			pFound = find(pEntity.getChildByIndex(i), pWhat, pFound);
		}
		return pFound;
	}
}
