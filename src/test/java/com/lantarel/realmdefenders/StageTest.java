/*
 * Plays stage 1 of the first world as a new player through Play and checks what the player would
 * see and the GameScene's state. playStage1 takes a fresh Play from launch through creating Bob to
 * a running GameScene, which every test then holds on to; monsters finds its monsters, kill and
 * loseAllHp go through the game's own damage and hp calls, and waitForHpBelow lets time pass until
 * a hit lands. Most checks match Play's screen descriptions by prefix, such as the black curtain,
 * the green HP bar and the imp's texture, and read bounds as x, y, width, height and alpha.
 */
package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.InterstitialAd;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;
import com.lantarel.realmdefenders.game.enums.AttackType;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.scenes.GameScene;

/** A stage of Forest of Noob played as a new player: monsters walk in and attack, waves, game over, the menu, the ad. */
@RunWith(RobolectricTestRunner.class)
public class StageTest {
	/**
	 * These strings match the start of Play's screen descriptions: a black rectangle is the
	 * curtain and a green one the castle's HP bar.
	 */
	private static final String CURTAIN = "Rectangle rgb(0.00,0.00,0.00)";
	private static final String HP_BAR = "Rectangle rgb(0.00,1.00,0.00)";
	private static final String IMP = "Sprite gfx/green_imp_spritesheet.png";

	/** Main menu Play, a new player Bob, then Stage 1 and Play on world select. */
	private static GameScene playStage1(final Play pGame) {
		pGame.launch();
		pGame.waitFor(1.2f);
		pGame.tapOn("Text \"Play\"");
		pGame.tapOn("Text \"[Empty]\"");
		pGame.type("Bob");
		pGame.tapOn("Text \"Stage 1\"");
		pGame.tapOn("Text \"Play\"");
		// The engine's scene right after tapping Play on world select, cast to GameScene.
		return (GameScene) pGame.activity.getEngine().getScene();
	}

	/** The monsters attached to the scene. */
	private static List<CollidableAnimatedSprite> monsters(final GameScene pScene) {
		final List<CollidableAnimatedSprite> monsters = new ArrayList<CollidableAnimatedSprite>();
		for (int i = 0; i < pScene.getChildCount(); i++) {
			// The exact class is compared instead of using instanceof, so subclasses of
			// CollidableAnimatedSprite are not counted as monsters.
			if (pScene.getChildByIndex(i).getClass() == CollidableAnimatedSprite.class) {
				monsters.add((CollidableAnimatedSprite) pScene.getChildByIndex(i));
			}
		}
		return monsters;
	}

	/** Kills through the game's own damage; a hit may miss, so it hits until the monster is dead. */
	private static void kill(final List<CollidableAnimatedSprite> pMonsters) {
		for (final CollidableAnimatedSprite monster : pMonsters) {
			while (!monster.isDead()) {
				monster.takeDmg(1000, DamageType.SHOCK);
			}
		}
	}

	private static void loseAllHp(final GameScene pScene) {
		// Passing the castle's current hp as the amount brings it to zero in one call, with no
		// attacker given.
		pScene.updateHp(pScene.getCastleHp(), null, AttackType.CHARGE, DamageType.PHYSICAL);
	}

	/** Waits in steps until the castle's hp drops below the given value, for at most the given seconds. */
	private static void waitForHpBelow(final Play pGame, final GameScene pScene, final float pHp, final float pSeconds) {
		// Checks every 0.1 s and stops on whichever comes first, the drop or the time limit; it
		// asserts nothing, so the caller's check after it tells which happened.
		for (float waited = 0; pScene.getCastleHp() >= pHp && waited < pSeconds; waited += .1f) {
			pGame.waitFor(.1f);
		}
	}

	@Test
	public void playOpensTheStageBehindAFadingCurtainWithItsNumberAndItsFirstWave() {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		assertTrue(game.screen(), game.screen().startsWith("scene: GameScene"));
		assertNotNull(game.bounds(CURTAIN));
		game.waitFor(.5f);
		// Index 4 is the alpha: after 0.5 s the curtain is expected to be fading out.
		assertTrue(game.bounds(CURTAIN)[4] < .8f);
		final float[] numeral = game.bounds("Sprite gfx/text/roman_1.png");
		// The stage numeral is expected to be partly faded at this point, neither gone nor full.
		assertTrue(numeral[4] > 0 && numeral[4] < 1);
		game.waitFor(.7f);
		// At 1.2 s the curtain no longer shows, since Play leaves out shapes that are invisible or
		// have zero alpha.
		assertEquals(null, game.bounds(CURTAIN));
		// The first wave is expected to hold 10 monsters.
		assertEquals(10, monsters(scene).size());
	}

	@Test
	public void monstersWalkDownTheirPathAtTheirSpeed() {
		final Play game = new Play();
		playStage1(game);
		game.waitFor(4);
		final float[] before = game.bounds(IMP);
		game.waitFor(2);
		final float[] after = game.bounds(IMP);
		// Stage 1's imps walk 20 pixels a second straight down.
		assertEquals(before[0], after[0], 0);
		// Two seconds at 20 px a second is 40 px, with half a pixel allowed.
		assertEquals(before[1] + 2 * 20, after[1], .5f);
	}

	@Test
	public void monstersShootAndChargeTheCastleWhileManaRegenerates() {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		// Mana starts 3 down; it is expected back to 98 after 1.5 s and at 100 after 4.5 s, and no
		// higher.
		scene.updateMana(-3);
		game.waitFor(1.5f);
		assertEquals(98, scene.getCastleMana(), 0);
		game.waitFor(3);
		assertEquals(100, scene.getCastleMana(), 0);
		CollidableAnimatedSprite imp = null;
		for (final CollidableAnimatedSprite monster : monsters(scene)) {
			// The last monster whose x is below 800, that is one that has come onto the screen.
			imp = monster.getX() < 800 ? monster : imp;
		}
		// The imp fires as a shooting monster's attack does; the white bullet travels down.
		scene.getEnemyBulletEngine().shootNewBullet(imp, Patterns.mediumBullet);
		final float[] shot = game.bounds("Rectangle rgb(1.00,1.00,1.00)");
		game.waitFor(1);
		// The bullet is expected to go 100 px down in 1 s, give or take 2 px.
		assertEquals(shot[1] + 100, game.bounds("Rectangle rgb(1.00,1.00,1.00)")[1], 2);
		waitForHpBelow(game, scene, 250, 5);
		// The castle is expected to start at 250 hp and lose one attack power to the bullet.
		assertEquals(250 - imp.getAttackPower(), scene.getCastleHp(), 0);
		assertEquals(null, game.bounds("Rectangle rgb(1.00,1.00,1.00)"));
		// Width 99 after one hit and 98 after two below: the bar shrinks a pixel for each hit.
		assertEquals(99, game.bounds(HP_BAR)[2], .5f);
		Sprite castle = null;
		for (int i = 0; i < scene.getChildCount(); i++) {
			final IEntity child = scene.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getSource().equals("gfx/castle.png")) {
				castle = (Sprite) child;
			}
		}
		// The castle is expected to show the red tint: red full while green and blue are lowered
		// together.
		assertTrue(castle.getRed() == 1 && castle.getGreen() < 1 && castle.getBlue() == castle.getGreen());
		// The imp reaches the castle line about 25 s in and charges 4 s later.
		waitForHpBelow(game, scene, 250 - imp.getAttackPower(), 27);
		assertEquals(250 - 2 * imp.getAttackPower(), scene.getCastleHp(), 0);
		assertEquals(98, game.bounds(HP_BAR)[2], .5f);
		assertTrue(castle.getGreen() < 1);
	}

	@Test
	public void aClearedWaveFadesToTheNextAndAReplayRunsLikeTheFirstPlay() {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		game.waitFor(1.5f);
		// The wave is killed at 1.5 s; 2.5 s later the field is expected empty and the curtain
		// back for the next wave.
		kill(monsters(scene));
		game.waitFor(2.5f);
		assertTrue(monsters(scene).isEmpty());
		assertNotNull(game.bounds(CURTAIN));
		game.waitFor(2.5f);
		assertEquals(null, game.bounds(CURTAIN));
		// The second wave is expected to hold 20 monsters.
		assertEquals(20, monsters(scene).size());
		game.tapOn("Sprite gfx/menu.png");
		game.tapOn("Text \"Quit\"");
		game.tapOn("Text \"Yes\"");
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"Bob\"");
		game.tapOn("Text \"Load\"");
		game.tapOn("Text \"Stage 1\"");
		game.tapOn("Text \"Play\"");
		game.waitFor(1.2f);
		assertEquals(null, game.bounds(CURTAIN));
		// The scene taken before quitting is checked after the replay, so the replay is expected
		// to run on the same GameScene object, with its first wave of 10 again.
		assertEquals(10, monsters(scene).size());
	}

	@Test
	public void hpAtZeroIsGameOverAndTheSavedPlayerComesBack() {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		game.waitFor(1.5f);
		kill(monsters(scene).subList(0, 1));
		// Killing one monster is expected to give xp straight away.
		assertTrue(scene.getPlayerStats().getXp() > 0);
		loseAllHp(scene);
		game.waitFor(2.5f);
		assertTrue(scene.isGameStopped());
		assertTrue(game.screen().contains("Sprite gfx/game_over.png"));
		assertTrue(monsters(scene).isEmpty());
		game.waitFor(7);
		assertTrue(game.screen().startsWith("scene: WorldSelectionScene"));
		// Back on world select after about 9.5 s, the player's xp is expected to be 0 again, so
		// the xp won in the lost stage is not kept.
		assertEquals(0, scene.getPlayerStats().getXp());
	}

	@Test
	public void theMenuPausesTheStageBackGoesOnAndQuitAsksFirst() {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		// Lowering mana by 10 makes its regeneration visible, so the pause can be seen to stop it.
		scene.updateMana(-10);
		game.waitFor(4);
		game.tapOn("Sprite gfx/menu.png");
		assertTrue(game.screen().contains("child scene: GameMenuScene"));
		final float[] imp = game.bounds(IMP);
		final float mana = scene.getCastleMana();
		game.waitFor(2);
		// While the menu is open the imp is expected not to move and mana not to change.
		assertEquals(imp[1], game.bounds(IMP)[1], 0);
		assertEquals(mana, scene.getCastleMana(), 0);
		game.tapOn("Text \"Back\"");
		game.waitFor(1);
		assertFalse(game.screen().contains("child scene"));
		assertTrue(game.bounds(IMP)[1] > imp[1] && scene.getCastleMana() > mana);
		game.tapOn("Sprite gfx/menu.png");
		game.tapOn("Text \"Quit\"");
		assertNotNull(game.bounds("Text \"Are you sure you want to quit?\""));
		game.tapOn("Text \"No\"");
		assertEquals(null, game.bounds("Text \"Are you sure you want to quit?\""));
		assertFalse(scene.isGameStopped());
		game.tapOn("Text \"Quit\"");
		game.tapOn("Text \"Yes\"");
		assertTrue(game.screen().startsWith("scene: MainMenuScene"));
		// Quitting is expected to stop the stage and clear every monster from the scene.
		assertTrue(scene.isGameStopped() && monsters(scene).isEmpty());
	}

	@Test
	public void theInterstitialLoadsWhenTheStageStartsAndShowsWhenItEnds() throws Exception {
		final Play game = new Play();
		final GameScene scene = playStage1(game);
		// The ad is a private field of the activity, so reflection reads it.
		final Field field = game.activity.getClass().getDeclaredField("interstitialAd");
		field.setAccessible(true);
		final InterstitialAd ad = (InterstitialAd) field.get(game.activity);
		assertTrue(ad.isLoaded());
		loseAllHp(scene);
		game.waitFor(5.5f);
		// After the stage ends the ad is expected to be no longer loaded, which the test takes as
		// it having been shown.
		assertFalse(ad.isLoaded());
	}
}
