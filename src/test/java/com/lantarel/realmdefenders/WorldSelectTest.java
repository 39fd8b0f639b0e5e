package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lantarel.realmdefenders.game.RealmDefendersGameLiteActivity;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.StageText;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.enums.PowerUps;
import com.lantarel.realmdefenders.game.enums.WorldNames;

/** World select: its five menus, Save Game and Quit, driven as a new player would. */
@RunWith(RobolectricTestRunner.class)
public class WorldSelectTest {
	private Play game;

	@Test
	public void worldsSlideBothWaysAndPlayOpensTheChosenUnlockedStage() throws Exception {
		newPlayer("Bob");
		final IEntity worlds = shown("Worlds");
		assertTrue(worlds.getRed() == 1 && worlds.getGreen() == 1 && worlds.getBlue() == 0);
		tap("Sprite gfx/icons/down_arrow.png");
		game.waitFor(1.3f);
		assertNotNull(shown("gfx/text/wizard_orchard.png"));
		tap("Sprite gfx/icons/up_arrow.png");
		game.waitFor(1.3f);
		assertNotNull(shown("gfx/text/forest_of_noob.png"));
		tap("Sprite gfx/icons/up_arrow.png");
		game.waitFor(1.3f);
		assertNotNull(shown("gfx/text/metalot.png"));
		tap("Text \"Stage 2\"");
		assertNotNull(shown("Locked"));
		tap("Text \"Play\"");
		assertTrue(game.screen().startsWith("scene: WorldSelectionScene"));
		final StageText stage1 = (StageText) shown("Stage 1");
		tap("Text \"Stage 1\"");
		assertNull(shown("Locked"));
		tap("Text \"Play\"");
		assertTrue(game.screen().startsWith("scene: GameScene"));
		assertSame(stage1.getStage(), sm().getGameScene().getStage());
	}

	@Test
	public void abilitiesTurnPagesShowDetailsAndGreyWhatIsNotYetUsable() throws Exception {
		newPlayer("Bob");
		tap("Text \"Abilities\"");
		assertEquals(0.7f, shown("Repair").getRed(), 0.01f);
		assertNotNull(shown("Available at level 3"));
		final IEntity rockToss = shown("Rock Toss");
		assertEquals(1f, rockToss.getRed(), 0.01f);
		tap("Text \"Rock Toss\"");
		assertNotSame(rockToss, shown("Rock Toss"));
		for (final String detail : new String[] { "0 Mana", "Available at level 1", "Cooldown: 1.0 seconds",
				"Tosses rocks at the enemy." }) {
			assertNotNull(detail, shown(detail));
		}
		tap("Sprite gfx/icons/down_arrow.png");
		assertNotNull(shown("Fire Abilities"));
		assertNull(shown("Repair"));
		assertEquals(0.7f, shown("Fireball").getRed(), 0.01f);
		tap("Sprite gfx/icons/up_arrow.png");
		assertNotNull(shown("General Abilities"));
	}

	@Test
	public void playerShowsTheLoadedSavesFigures() throws Exception {
		newPlayer("Bob");
		tap("Text \"Player\"");
		for (final String figure : new String[] { "Bob", "1", "250/250", "100/100", "0/3000" }) {
			assertNotNull(figure, shown(figure));
		}
	}

	@Test
	public void powerUpBannerTapEnablesTheIconsAndApplySelectsTheChosenOne() throws Exception {
		newPlayer("Bob");
		tap("Text \"Power Up\"");
		assertEquals(0.3f, shown("gfx/spikes_icon.png").getRed(), 0.01f);
		assertTrue(banner().isShown());
		tap("Text \"Worlds\"");
		assertFalse(banner().isShown());
		tap("Text \"Power Up\"");
		game.ad();
		assertTrue(sm().getGameScene().isPowerupEnabled());
		assertEquals(1f, shown("gfx/spikes_icon.png").getRed(), 0.01f);
		tap("Sprite gfx/magic_shield_icon.png");
		assertNotNull(shown("Magic Shield"));
		tap("Text \"Apply\"");
		assertEquals(PowerUps.MAGIC_SHIELD, sm().getGameScene().getSelectedPowerUp());
	}

	@Test
	public void specializeAddsAPointOnlyWithinPointsMaximumAndPrerequisite() throws Exception {
		newPlayer("Bob");
		final PlayerStats stats = sm().getGameScene().getPlayerStats();
		for (final int xp : new int[] { 3000, 4000, 5000 }) {
			stats.increaseXp(xp);
		}
		tap("Text \"Specialize\"");
		assertNotNull(shown("Points available: 2 of 2"));
		tap("Sprite gfx/icons/down_arrow.png");
		tap("Text \"Potent Fireballs\"");
		assertNull(shown("Add a point"));
		tap("Text \"Fireball\"");
		tap("Text \"Add a point\"");
		assertEquals(1, stats.getTalents().getFireballTalent().getLevel());
		assertNotNull(shown("Points available: 1 of 2"));
		assertNull(shown("Add a point"));
		tap("Text \"Potent Fireballs\"");
		tap("Text \"Add a point\"");
		assertEquals(1, stats.getTalents().getFireballPotency().getLevel());
		assertNotNull(shown("Points available: 0 of 2"));
		assertNull(shown("Add a point"));
	}

	@Test
	public void saveGameWritesTheCurrentPlayer() throws Exception {
		newPlayer("Bob");
		sm().getGameScene().getPlayerStats().increaseXp(3000);
		tap("Text \"Save Game\"");
		assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
		final String saved = new String(Files.readAllBytes(new File(game.activity.getFilesDir(),
				"player" + sm().getGameScene().getPlayerStats().getPlayerNum() + ".json").toPath()));
		assertTrue(saved, saved.contains("\"playerName\":\"Bob\"") && saved.contains("\"level\":2"));
	}

	@Test
	public void quitReturnsToTheMainMenu() throws Exception {
		newPlayer("Bob");
		tap("Text \"Quit\"");
		assertTrue(game.screen().startsWith("scene: MainMenuScene"));
	}

	@Test
	public void aNewPlayerStartsFreshAfterAnotherHasBeatenAStage() throws Exception {
		newPlayer("Bob");
		// Bob has won stage 1 of the Forest of Noob and saves.
		sm().getGameScene().getPlayerStats().getWorldStatus().getStats().get(WorldNames.FOREST_OF_NOOB).get(1).setBeaten(true);
		tap("Text \"Save Game\"");
		tap("Text \"Quit\"");
		tap("Text \"Play\"");
		tap("Text \"Bob\"");
		tap("Text \"Load\"");
		tap("Text \"Stage 1\"");
		assertNotNull(shown("Completed"));
		tap("Text \"Stage 2\"");
		assertNull(shown("Locked"));
		tap("Text \"Quit\"");
		tap("Text \"Play\"");
		tap("Text \"[Empty]\"");
		game.type("Ann");
		tap("Text \"Stage 1\"");
		assertNull(shown("Completed"));
		tap("Text \"Stage 2\"");
		assertNotNull(shown("Locked"));
	}

	@Test
	public void aPointAddedAfterAnotherPlayerLoadsGoesToThatPlayer() throws Exception {
		newPlayer("Bob");
		sm().getGameScene().getPlayerStats().increaseXp(3000);
		tap("Text \"Specialize\"");
		tap("Sprite gfx/icons/down_arrow.png");
		tap("Text \"Fireball\"");
		tap("Text \"Quit\"");
		tap("Text \"Play\"");
		tap("Text \"[Empty]\"");
		game.type("Ann");
		sm().getGameScene().getPlayerStats().increaseXp(3000);
		tap("Text \"Specialize\"");
		tap("Text \"Add a point\"");
		assertEquals(1, sm().getGameScene().getPlayerStats().getTalents().getFireballTalent().getLevel());
		assertNotNull(shown("Points available: 0 of 1"));
	}

	/** Opens the game and creates a player in an empty slot, which shows world select. */
	private void newPlayer(final String pName) {
		game = new Play();
		game.launch();
		game.waitFor(1.2f);
		tap("Text \"Play\"");
		tap("Text \"[Empty]\"");
		game.type(pName);
	}

	/** Taps what shows, then lets one more frame pass, so the release has been handled. */
	private void tap(final String pWhat) {
		game.tapOn(pWhat);
		game.waitFor(1 / 60f);
	}

	private SceneManager sm() throws Exception {
		final Field field = RealmDefendersGameLiteActivity.class.getDeclaredField("sm");
		field.setAccessible(true);
		return (SceneManager) field.get(game.activity);
	}

	private android.view.View banner() {
		return game.activity.getWindow().getDecorView().findViewWithTag("adView");
	}

	/** The last drawn entity on screen showing the text or image given, or null. */
	private IEntity shown(final String pWhat) {
		return find(game.activity.getEngine().getScene(), pWhat, null);
	}

	private static IEntity find(final IEntity pEntity, final String pWhat, IEntity pFound) {
		if (!pEntity.isVisible()) {
			return pFound;
		}
		final String what = pEntity instanceof Text ? ((Text) pEntity).getText().toString()
				: pEntity instanceof Sprite ? ((Sprite) pEntity).getTextureRegion().getSource() : null;
		if (pWhat.equals(what)) {
			final float[] at = ((RectangularShape) pEntity).convertLocalToSceneCoordinates(0, 0);
			pFound = at[0] >= 0 && at[0] < 800 && at[1] >= 0 && at[1] < 480 ? pEntity : pFound;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			pFound = find(pEntity.getChildByIndex(i), pWhat, pFound);
		}
		return pFound;
	}
}
