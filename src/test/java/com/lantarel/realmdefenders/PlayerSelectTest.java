/*
 * Tests the player select screen by driving the whole game through Play: each test launches the
 * activity, waits, taps Play on the main menu, then taps slots by coordinates in the 800x480 space
 * or by their text with tapOn, and answers the name dialog with type or cancel. Results are read
 * from the latest toast, from the printed screen description and from the playerN.json saves in
 * the activity's files directory. Jackson both reads what the game wrote and writes saves before
 * the menu opens, so a test can act as an earlier session.
 */
package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.StageStatus;
import com.lantarel.realmdefenders.game.enums.WorldNames;

/** The player select job: create, load and delete a player (Quit is in StartTest), and the save round trip. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSelectTest {
	/**
	 * Shared by every test here: it reads saves the game wrote, writes saves for the game to load,
	 * and round-trips PlayerStats.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void anEmptySlotAsksForANameAndCreatesThePlayer() throws Exception {
		final Play game = openPlayerSelect(null);
		// The first slot; the save read below is player1.json, so this slot is expected to be
		// player 1.
		game.tap(480, 140);
		game.type("Bob 2!");
		// Only letters and digits are expected to stay: "Bob 2!" becomes "Bob2".
		assertEquals("Now playing as Bob2", ShadowToast.getTextOfLatestToast());
		assertTrue(game.screen().startsWith("scene: WorldSelectionScene"));
		assertEquals("Bob2", mapper.readValue(save(game, 1), PlayerStats.class).getPlayerName());
	}

	@Test
	public void noNameOrCancelWritesNothingAndANameKeepsSixteenCharacters() throws Exception {
		final Play game = openPlayerSelect(null);
		game.tap(480, 140);
		// These characters leave no letter or digit, which the screen is expected to reject as an
		// invalid name.
		game.type("!? -");
		game.tap(480, 240);
		game.cancel();
		final String screen = game.screen();
		assertTrue(screen, screen.startsWith("scene: PlayerSelectionScene") && screen.contains("Text \"Invalid Name\""));
		// The files directory is expected to be empty: neither the rejected name nor the cancelled
		// dialog wrote a save.
		assertEquals(0, game.activity.getFilesDir().list().length);
		game.tap(480, 340);
		// Twenty letters, of which the toast below expects only the first sixteen.
		game.type("ABCDEFGHIJKLMNOPQRST");
		assertEquals("Now playing as ABCDEFGHIJKLMNOP", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSavedPlayerShowsAgainAndLoadsWithItsSavedStats() throws Exception {
		final Play game = openPlayerSelect(null);
		game.tap(480, 140);
		game.type("Bob");
		// Quitting to the main menu and tapping Play again makes the select screen read the save
		// file edited below.
		game.tapOn("Text \"Quit\"");
		// Progress saved since: the file now differs from the stats made at creation.
		final PlayerStats saved = mapper.readValue(save(game, 1), PlayerStats.class);
		// Changing the file after creation means an xp of 1234 after loading can only come from
		// reading the file.
		saved.increaseXp(1234);
		mapper.writeValue(save(game, 1), saved);
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"Bob\"");
		game.tapOn("Text \"Load\"");
		// One toast came from creating Bob and one from loading him.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Now playing as Bob", ShadowToast.getTextOfLatestToast());
		assertTrue(game.screen().startsWith("scene: WorldSelectionScene"));
		assertEquals(1234, game.sm().getGameScene().getPlayerStats().getXp());
	}

	@Test
	public void deleteAsksFirstThenNoKeepsAndYesDeletesTheSave() throws Exception {
		final PlayerStats ann = new PlayerStats();
		ann.init();
		// The player number picks both the file name, player2.json through save, and the slot Ann
		// is expected to show in.
		ann.setPlayerNum(2);
		ann.setPlayerName("Ann");
		final Play game = openPlayerSelect(ann);
		// With no player chosen, Delete is expected to open no prompt.
		game.tapOn("Text \"Delete\"");
		assertFalse(game.screen().contains("child scene"));
		game.tapOn("Text \"Ann\"");
		game.tapOn("Text \"Delete\"");
		// Tapping where Quit sits while the prompt is open is expected to do nothing, since the
		// following check still finds the prompt as a child scene.
		game.tap(37, 447); // Quit, beneath the modal prompt
		final String prompt = game.screen();
		assertTrue(prompt, prompt.startsWith("scene: PlayerSelectionScene\nchild scene")
				&& prompt.contains("Text \"Are you sure you want to delete Ann?\""));
		game.tapOn("Text \"No\"");
		assertFalse(game.screen().contains("child scene"));
		assertTrue(save(game, 2).exists());
		game.tapOn("Text \"Delete\"");
		game.tapOn("Text \"Yes\"");
		final String after = game.screen();
		assertFalse(after.contains("child scene"));
		assertFalse(save(game, 2).exists());
		// Split on the [Empty] text, and because more text always follows each match, four pieces
		// mean three empty slots: Ann's slot is now empty as well.
		assertEquals(after, 4, after.split("Text \"\\[Empty\\]\"").length);
	}

	@Test
	public void anUnreadableSaveShowsAsAnEmptySlot() throws Exception {
		final Play game = new Play();
		game.launch();
		// Written after launch but before Play is tapped, so the select screen finds a file that
		// is not valid JSON.
		Files.write(save(game, 2).toPath(), "{".getBytes());
		game.waitFor(1.2f);
		game.tapOn("Text \"Play\"");
		final String screen = game.screen();
		assertTrue(screen, screen.startsWith("scene: PlayerSelectionScene"));
		assertEquals(screen, 4, screen.split("Text \"\\[Empty\\]\"").length);
	}

	@Test
	public void aSaveReadsBackWithTheSameValues() throws Exception {
		final PlayerStats stats = new PlayerStats();
		stats.init();
		stats.setPlayerNum(3);
		stats.setPlayerName("Ann");
		stats.increaseXp(3510);
		stats.getTalents().getQuickShot().levelUp();
		final StageStatus stage = new StageStatus();
		stage.setStageNum(2);
		stage.setBeaten(true);
		stats.getWorldStatus().getStats().put(WorldNames.WINGUARD, Collections.singletonMap(2, stage));
		// The same files directory the game's saves live in, as save uses the activity's files
		// dir.
		final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "player3.json");
		mapper.writeValue(file, stats);
		final PlayerStats back = mapper.readValue(file, PlayerStats.class);
		// Comparing JSON trees checks every field written out again from the read object against
		// the file, without depending on key order.
		assertEquals(mapper.readTree(file), mapper.readTree(mapper.writeValueAsString(back)));
		assertEquals(2, back.getLevel());
		// 3510 xp is expected to reach level 2 with 510 carried over and 4000 needed for the next
		// level.
		assertEquals(510, back.getXp());
		assertEquals(4000, back.getNextLevelExp());
		assertEquals(1, back.getTalents().getQuickShot().getLevel());
		assertTrue(back.getWorldStatus().getStats().get(WorldNames.WINGUARD).get(2).isBeaten());
	}

	/** Starts the game, with a save made in an earlier session if given, and taps Play. */
	private Play openPlayerSelect(final PlayerStats pSaved) throws Exception {
		final Play game = new Play();
		game.launch();
		if (pSaved != null) {
			// The save exists before Play is tapped, so the select screen finds it when it lists
			// the slots.
			mapper.writeValue(save(game, pSaved.getPlayerNum()), pSaved);
		}
		game.waitFor(1.2f);
		game.tapOn("Text \"Play\"");
		return game;
	}

	private static File save(final Play pGame, final int pPlayerNum) {
		// Saves are named by player number, player1.json to player3.json in these tests.
		return new File(pGame.activity.getFilesDir(), "player" + pPlayerNum + ".json");
	}
}
