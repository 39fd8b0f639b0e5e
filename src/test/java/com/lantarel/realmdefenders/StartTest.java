/*
 * Launches the game through the Play harness and follows its start-up by screen dumps: the loading
 * splash, then the main menu after 1.2 s, where Play opens player selection and Quit steps back to
 * the menu and, tapped again, finishes the activity. A second test checks that frames stop while
 * the controller is paused.
 */
package com.lantarel.realmdefenders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: splash, main menu, Play and Quit, and frames that stop while paused. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainMenuPlayOpensPlayerSelectAndQuitFinishes() {
		final Play game = new Play();
		game.launch();
		assertTrue(game.screen().contains("Sprite gfx/game_loading_splash.png"));
		game.waitFor(1.2f);
		final String menu = game.screen();
		assertTrue(menu, menu.startsWith("scene: MainMenuScene") && menu.contains("Text \"Play\"") && menu.contains("Text \"Quit\""));
		game.tapOn("Text \"Play\"");
		assertTrue(game.screen().startsWith("scene: PlayerSelectionScene"));
		game.tapOn("Text \"Quit\"");
		assertTrue(game.screen().startsWith("scene: MainMenuScene"));
		game.tapOn("Text \"Quit\"");
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void pausingStopsTheFramesAndResumingRestartsThem() {
		final Play game = new Play();
		game.launch();
		game.controller.pause();
		// Two paused seconds exceed the 1.2 s the splash needs, so the splash still showing means
		// no frames ran.
		game.waitFor(2);
		assertTrue(game.screen().contains("game_loading_splash.png"));
		game.controller.resume();
		game.waitFor(1.2f);
		assertTrue(game.screen().startsWith("scene: MainMenuScene"));
		assertFalse(game.activity.isFinishing());
	}
}
