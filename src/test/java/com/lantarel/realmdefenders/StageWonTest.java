package com.lantarel.realmdefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1.Relic1;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.enums.Ailments;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.Monsters;
import com.lantarel.realmdefenders.game.enums.PowerUps;
import com.lantarel.realmdefenders.game.enums.WorldNames;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import android.view.MotionEvent;

/**
 * A stage is won: the trigger's shots, the element switch, the left bar's abilities, power-ups in
 * play, XP, level-ups and the stage's end, each tried as a player would; then the damage and XP
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StageWonTest {
	private static final String IMP = "Sprite gfx/green_imp_spritesheet.png";
	private static final String ROCK = "Sprite gfx/abilities/rock_toss_spritesheet.png";
	private static final String HP_BAR = "Rectangle rgb(0.00,1.00,0.00)";
	private static final String MANA_BAR = "Rectangle rgb(0.00,0.00,1.00)";

	private final Play game = new Play();
	private SceneManager sm;
	private GameScene scene;

	@Test
	public void aDraggedOrHeldTriggerShootsAndAHitKillsTheImpForXp() throws Exception {
		playStage1(null);
		// Of the twelve hero projectiles only the rock toss trigger shows, and a new player's right
		// bar has rock toss alone.
		final String start = game.screen();
		assertEquals(start, 1, shown(start, "Sprite gfx/abilities/").size());
		assertTrue(start, shown(start, "Sprite gfx/icons/").size() == 1 && start.contains("rock_toss_icon") && !start.contains("fireball_icon"));
		final float[] imp = imp();
		game.tapOn(IMP);
		assertTrue(game.screen().contains("size 50x5 alpha 0.60"));

		// Let go after a drag: the shot flies from the holder the opposite way to the drag.
		final float[] finger = aimAt(imp);
		game.touch(MotionEvent.ACTION_UP, finger[0], finger[1]);
		game.waitFor(.2f);
		final int[] shot = shown(game.screen(), ROCK).get(0);
		final float dx = 400 - finger[0], dy = 414 - finger[1], sx = shot[0] - 381, sy = shot[1] - 376;
		assertTrue(dx * sx + dy * sy > 0 && Math.abs(dx * sy - dy * sx) < .1f * Math.hypot(dx, dy) * Math.hypot(sx, sy));
		String screen = waitForText("11", 3);
		assertTrue(screen, screen.contains("Sprite gfx/explosion1.png"));
		screen = waitForText("15 XP", 1);
		assertFalse(screen, screen.contains("size 50x5 alpha 0.60"));
		assertEquals(15, scene.getPlayerStats().getXp());

		// Held still away from the holder, the trigger fires by itself and goes back.
		final float[] held = aim(300, 100);
		game.waitFor(.6f);
		final List<int[]> rocks = shown(game.screen(), ROCK);
		game.touch(MotionEvent.ACTION_UP, held[0], held[1]);
		assertEquals(2, rocks.size());
		assertTrue(rocks.get(0)[1] < 370 && rocks.get(1)[0] == 381 && rocks.get(1)[1] == 376);
	}

	@Test
	public void theRightBarSwitchesTheShotsElementAndDamageFollowsResists() throws Exception {
		final PlayerStats saved = player(5);
		saved.getTalents().getFireballTalent().setLevel(1);
		saved.getTalents().getIceShardsTalent().setLevel(1);
		saved.getTalents().getShockTalent().setLevel(1);
		playStage1(saved);
		final String bar = game.screen();
		assertEquals(bar, 4, bar.split(" at 740,").length - 1);
		game.tapOn("Sprite gfx/icons/shock_icon");
		final String switched = game.screen();
		assertTrue(switched, switched.contains("Sprite gfx/abilities/shock_spritesheet.png at 381,376") && !switched.contains(ROCK));
		final float[] finger = aimAt(imp());
		game.touch(MotionEvent.ACTION_UP, finger[0], finger[1]);
		// Level 5 shots deal 15, and the green imp's weakness to shock makes it 23.
		waitForText("23", 3);
	}

	@Test
	public void theLeftBarRepairsAndCastsOnTheSelectedMonsterWhileManaLasts() throws Exception {
		final PlayerStats saved = player(5);
		saved.getTalents().getAcidRainTalent().setLevel(1);
		saved.getTalents().getFireStormTalent().setLevel(1);
		playStage1(saved);
		imp();
		game.tapOn(IMP);
		// The imp walks to the castle and hits it for 3 of its 450 HP.
		for (int i = 0; i < 160 && game.bounds(HP_BAR)[2] == 100; i++) {
			game.waitFor(.25f);
		}
		assertEquals(100 * 447 / 450f, game.bounds(HP_BAR)[2], .01f);
		game.waitFor(1.1f);
		final Sprite castle = sprite("gfx/castle.png");
		game.tapOn("Sprite gfx/icons/repair_icon");
		assertTrue(game.screen().contains("Sprite gfx/abilities/repair_spritesheet.png"));
		assertEquals(100, game.bounds(HP_BAR)[2], .01f);
		assertEquals(80, scene.getCastleMana(), 1);
		game.waitFor(.25f);
		assertTrue(castle.getBlue() < .9f && castle.getGreen() > .99f && castle.getRed() > .99f);

		// Each costs 10, and a second tap within its 1 s cooldown casts nothing. The imp's first
		// acid tick kills it, so the casts come just after its once-a-second ailment check.
		final Field check = CollidableAnimatedSprite.class.getDeclaredField("secondsSinceLastAilmentCheck");
		check.setAccessible(true);
		for (int i = 0; i < 70 && check.getFloat(scene.getSelectedEnemy()) > .05f; i++) {
			game.waitFor(1 / 60f);
		}
		game.tapOn("Sprite gfx/icons/acid_rain_icon");
		game.tapOn("Sprite gfx/icons/acid_rain_icon");
		game.tapOn("Sprite gfx/icons/fire_storm_icon");
		game.tapOn("Sprite gfx/icons/fire_storm_icon");
		final String cast = game.screen();
		assertEquals(60, scene.getCastleMana(), 1);
		assertTrue(cast, cast.contains("acid_rain_spritesheet") && cast.contains("fire_storm_spritesheet"));

		// Repair costs 20, and a second tap within its 1 s cooldown does nothing.
		for (int i = 0; i < 3; i++) {
			game.waitFor(1.1f);
			final float before = scene.getCastleMana();
			game.tapOn("Sprite gfx/icons/repair_icon");
			game.tapOn("Sprite gfx/icons/repair_icon");
			assertEquals(before - 20, scene.getCastleMana(), 1);
		}
		game.waitFor(1.1f);
		final float left = scene.getCastleMana();
		assertTrue(left < 20);
		game.tapOn("Sprite gfx/icons/repair_icon");
		game.waitFor(.25f);
		assertEquals(left, scene.getCastleMana(), 1);
		assertEquals(1, castle.getBlue(), .001f);
	}

	@Test
	public void chosenPowerUpsActInPlay() throws Exception {
		startGame(null);
		game.tapOn("Text \"Play\"");
		game.tapOn("Text \"[Empty]\"");
		game.type("Bob");
		game.tapOn("Text \"Power Up\"");
		game.ad();
		game.tapOn("Sprite gfx/magic_shield_icon.png");
		game.tapOn("Text \"Apply\"");
		game.tapOn("Text \"Worlds\"");
		game.waitFor(1.5f);
		enterStage1();
		assertTrue(game.screen().contains("Sprite gfx/magic_shield.png"));

		// The shield takes a tenth off the 3 damage of the first imp's charge; with spikes its next
		// charge costs the full 3 and the imp takes 11 back.
		assertEquals(100 * 247.3f / 250, nextCastleHp(), .001f);
		scene.setSelectedPowerUp(PowerUps.SPIKES);
		assertEquals(100 * 244.3f / 250, nextCastleHp(), .001f);
		assertTrue(game.screen().contains("Text \"11\""));

		// The defenders appear, and one dragged under the next imp shoots it dead: 11 damage, and
		// the imp is weak to the defenders' shock.
		scene.setSelectedPowerUp(PowerUps.DEFENDERS);
		assertEquals(2, shown(game.screen(), "Sprite gfx/hero_spritemap.png").size());
		final float[] imp = imp();
		final float x = imp[0] + imp[2] / 2 - 18;
		for (final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			game.touch(action, action == MotionEvent.ACTION_DOWN ? 298 : x, 464);
			game.waitFor(1 / 60f);
		}
		assertEquals(x - 24, shown(game.screen(), "Sprite gfx/hero_spritemap.png").get(0)[0], 1);
		waitForText("17", 9);
	}

	@Test
	public void enoughXpRaisesTheLevelAndRefillsHpAndMana() throws Exception {
		final PlayerStats saved = player(3);
		saved.increaseXp(4995);
		playStage1(saved);
		game.tapOn("Sprite gfx/icons/repair_icon");
		assertEquals(80, scene.getCastleMana(), 1);
		final float[] finger = aimAt(imp());
		game.touch(MotionEvent.ACTION_UP, finger[0], finger[1]);
		waitForText("13", 3);
		// An imp two levels below gives half its 15 XP, which passes the 5000 of level 3.
		final String screen = waitForText("8 XP", 1);
		game.waitFor(.5f);
		assertTrue(screen, game.screen().contains("Sprite gfx/levelup.png"));
		assertEquals(4, scene.getPlayerStats().getLevel());
		assertEquals(400, scene.getCastleHp(), 0);
		assertEquals(100, game.bounds(MANA_BAR)[2], 1);
	}

	@Test
	public void clearingTheLastWaveCompletesTheStageAndOpensTheNext() throws Exception {
		playStage1(null);
		// The waves before the last one take minutes to play: the stage skips to its last wave.
		while (scene.getStage().isThereAnotherWave()) {
			scene.getStage().nextWave();
		}
		game.waitFor(1.5f);
		assertTrue(game.screen().contains("Sprite gfx/stage_complete.png"));
		game.waitFor(4.2f);
		assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
		final PlayerStats saved = new ObjectMapper().readValue(
				new File(game.activity.getFilesDir(), "player" + scene.getPlayerStats().getPlayerNum() + ".json"), PlayerStats.class);
		assertTrue(saved.getWorldStatus().getStats().get(WorldNames.FOREST_OF_NOOB).get(1).isBeaten());
		for (int i = 0; i < 24 && !game.screen().startsWith("scene: WorldSelectionScene"); i++) {
			game.waitFor(.25f);
		}
		game.tapOn("Text \"Stage 2\"");
		final String stage2 = game.screen();
		assertTrue(stage2, !stage2.contains("Locked") && game.bounds("Text \"Play\"")[4] == 1);
	}

	@Test
	public void takeDmgAppliesMissesAbsorptionCorrosionAndResists() throws Exception {
		startGame(null);
		// A red imp of the player's level: 10 HP, resists fire, weak to water.
		final CollidableAnimatedSprite imp = new CollidableAnimatedSprite(Monsters.IMP_RED, game.activity.getRedImpSpritemapTR(), sm);
		imp.takeDmg(4, DamageType.FIRE);
		assertEquals(8, imp.getHp(), 0);
		imp.takeDmg(2, DamageType.WATER);
		assertEquals(5, imp.getHp(), 0);
		imp.setDamageAbsorption(.5f);
		imp.takeDmg(4, DamageType.PHYSICAL);
		assertEquals(3, imp.getHp(), 0);
		imp.addAilment(Ailments.CORROSION, 60);
		imp.takeDmg(2, DamageType.PHYSICAL);
		assertEquals(1.5f, imp.getHp(), 0);
		// Five levels above the player every hit misses.
		imp.setLevel(6);
		imp.takeDmg(100, DamageType.PHYSICAL);
		assertEquals(28, imp.getHp(), 0);
		final CollidableAnimatedSprite knight = new CollidableAnimatedSprite(Monsters.KNIGHT_TOWER_SHIELD,
				game.activity.getKnightShieldSwordSpritemapTR(), sm);
		knight.takeDmg(100, DamageType.PHYSICAL);
		assertFalse(knight.isDead());
		knight.takeDmg(100, DamageType.FIRE);
		assertTrue(knight.isDead());
	}

	@Test
	public void aRelicKeepsDoublingWhileImmuneAndAMobHitsImmunityEndsWithItsGunDetached() throws Exception {
		startGame(null);
		final CollidableAnimatedSprite mage = new CollidableAnimatedSprite(Monsters.IMP_MAGE, game.activity.getImpMageSpritemapTR(), sm);
		final Relic1 relic = new Relic1(game.activity.getRedGemSpritemapTR(), sm, Collections.singletonList(mage));
		for (int i = 0; i < 31; i++) {
			relic.takeDmg(1, DamageType.PHYSICAL);
		}
		assertEquals(Math.pow(2, 31), relic.getAttackPower(), 0);
		final CollidableAnimatedSprite imp = new CollidableAnimatedSprite(Monsters.IMP_RED, game.activity.getRedImpSpritemapTR(), sm);
		game.activity.getEngine().getScene().attachChild(imp);
		imp.attachRepeatingGun(scene.getEnemyBulletEngine());
		imp.takeMobHit(2);
		imp.detachRepeatingGun();
		game.waitFor(1);
		imp.takeDmg(2, DamageType.PHYSICAL);
		assertEquals(8, imp.getHp(), 0);
		game.waitFor(2.2f);
		imp.takeDmg(2, DamageType.PHYSICAL);
		assertEquals(6, imp.getHp(), 0);
	}

	@Test
	public void aKillGivesXpByTheLevelDifference() throws Exception {
		startGame(null);
		final PlayerStats ps = scene.getPlayerStats();
		while (ps.getLevel() < 5) {
			ps.increaseXp((int) ps.getNextLevelExp());
		}
		// Monster levels 6 down to 1 against player level 5: 110 %, 100 %, 75 %, 50 %, 25 % and 1 %.
		final int[] gains = { 44, 35, 23, 13, 5, 0 };
		for (int level = 6; level >= 1; level--) {
			final CollidableAnimatedSprite imp = new CollidableAnimatedSprite(Monsters.IMP_GREEN, game.activity.getGreenImpSpritemapTR(), sm);
			imp.setLevel(level);
			final long before = ps.getXp();
			imp.takeDmg(1000, DamageType.PHYSICAL);
			assertTrue(imp.isDead());
			assertEquals("level " + level, gains[6 - level], ps.getXp() - before);
		}
	}

	@Test
	public void xpPassesLevelThresholdsOneLevelAtATime() {
		final PlayerStats ps = new PlayerStats();
		ps.init();
		assertEquals(250, ps.calcMaxHp(), 0);
		assertFalse(ps.increaseXp(2999));
		assertTrue(ps.increaseXp(501));
		assertEquals(2, ps.getLevel());
		assertEquals(500, ps.getXp());
		assertEquals(4000, ps.getNextLevelExp());
		assertEquals(300, ps.calcMaxHp(), 0);
		// Past two thresholds at once: one level, and half the old threshold is kept.
		assertTrue(ps.increaseXp(8000));
		assertEquals(3, ps.getLevel());
		assertEquals(2000, ps.getXp());
		assertEquals(5000, ps.getNextLevelExp());
	}

	/** A saved player of the level, reached through the game's own XP thresholds. */
	private static PlayerStats player(final int pLevel) {
		final PlayerStats ps = new PlayerStats();
		ps.init();
		while (ps.getLevel() < pLevel) {
			ps.increaseXp((int) ps.getNextLevelExp());
		}
		return ps;
	}

	/** Starts the game up to its main menu, with a saved player in slot 1 if one is given. */
	private void startGame(final PlayerStats pSaved) throws Exception {
		game.launch();
		if (pSaved != null) {
			pSaved.setPlayerNum(1);
			pSaved.setPlayerName("Ann");
			new ObjectMapper().writeValue(new File(game.activity.getFilesDir(), "player1.json"), pSaved);
		}
		game.waitFor(1.2f);
		sm = game.sm();
		scene = sm.getGameScene();
		// The first dozen hits with this seed all land.
		scene.getRnd().setSeed(44);
	}

	/** Plays Stage 1 as a new player Bob, or as the saved player loaded from slot 1. */
	private void playStage1(final PlayerStats pSaved) throws Exception {
		startGame(pSaved);
		game.tapOn("Text \"Play\"");
		if (pSaved == null) {
			game.tapOn("Text \"[Empty]\"");
			game.type("Bob");
		} else {
			game.tapOn("Text \"Ann\"");
			game.tapOn("Text \"Load\"");
		}
		enterStage1();
	}

	private void enterStage1() {
		game.tapOn("Text \"Stage 1\"");
		game.tapOn("Text \"Play\"");
	}

	/** Bounds of the imp furthest down once it is 40 px into the screen. */
	private float[] imp() {
		for (int i = 0; i < 200; i++) {
			final float[] b = game.bounds(IMP);
			if (b != null && b[1] >= 40) {
				return b;
			}
			game.waitFor(.25f);
		}
		throw new AssertionError("no imp: " + game.screen());
	}

	/** Presses the trigger and drags it so that a shot would fly towards the point. */
	private float[] aim(final float pX, final float pY) {
		final float k = 60 / Math.max(Math.abs(pX - 400), Math.abs(pY - 395));
		final float[] finger = { 400 - k * (pX - 400), 414 - k * (pY - 395) };
		game.touch(MotionEvent.ACTION_DOWN, 400, 395);
		game.waitFor(1 / 60f);
		game.touch(MotionEvent.ACTION_MOVE, finger[0], finger[1]);
		game.waitFor(1 / 60f);
		return finger;
	}

	/** Aims at where the walking imp will be when a shot at 200 px/s reaches it. */
	private float[] aimAt(final float[] pImp) {
		final float x = pImp[0] + pImp[2] / 2, y = pImp[1] + pImp[3] / 2;
		return aim(x, y + 20 * (.1f + Math.max(Math.abs(x - 400), Math.abs(y - 395)) / 200));
	}

	/** Waits until the text shows, and returns the screen then. */
	private String waitForText(final String pText, final float pSeconds) {
		for (float t = 0; t < pSeconds; t += .05f) {
			final String screen = game.screen();
			if (screen.contains("Text \"" + pText + "\"")) {
				return screen;
			}
			game.waitFor(.05f);
		}
		throw new AssertionError("no text " + pText + ": " + game.screen());
	}

	/** Waits for a hit on the castle and returns the HP bar's width after it. */
	private float nextCastleHp() {
		final float width = game.bounds(HP_BAR)[2];
		for (int i = 0; i < 240 && game.bounds(HP_BAR)[2] == width; i++) {
			game.waitFor(.25f);
		}
		return game.bounds(HP_BAR)[2];
	}

	/** Each shown entity that starts as given: x, y, width, height as the screen prints them. */
	private static List<int[]> shown(final String pScreen, final String pWhat) {
		final List<int[]> out = new ArrayList<int[]>();
		final Matcher m = Pattern.compile(Pattern.quote(pWhat) + ".* at (-?\\d+),(-?\\d+) size (\\d+)x(\\d+)").matcher(pScreen);
		while (m.find()) {
			out.add(new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
					Integer.parseInt(m.group(4)) });
		}
		return out;
	}

	private Sprite sprite(final String pSource) {
		final Scene root = game.activity.getEngine().getScene();
		for (int i = 0; i < root.getChildCount(); i++) {
			final IEntity child = root.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getSource().equals(pSource)) {
				return (Sprite) child;
			}
		}
		throw new AssertionError("no sprite " + pSource);
	}
}
