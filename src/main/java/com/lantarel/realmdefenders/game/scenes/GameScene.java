/*
 * Runs one play session of the defence game. The constructor builds every sprite, pool, HUD bar
 * and bullet engine once, and a per-frame update handler then drives play. resetScene starts a
 * stage, so a Stage must already have been given through setStage. The handler re-sorts children
 * by depth, advances waves, applies bullet hits to monsters and to the castle, and calls stopGame
 * when the waves run out or castle HP reaches zero. stopGame unloads the stage and plays a win or
 * loss splash, whose callback saves or reloads the player and fades back to world select. Castle
 * HP and mana are private fields changed only by updateHp, updateMana, resetHp and resetMana,
 * which also resize the HUD bars.
 */
package com.lantarel.realmdefenders.game.scenes;

import android.opengl.GLES20;
import android.widget.Toast;

import com.lantarel.realmdefenders.game.RealmDefendersGameLiteActivity;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.AnimatedProjectile;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.CollidableRect;
import com.lantarel.realmdefenders.game.defendergame.CollidableSprite;
import com.lantarel.realmdefenders.game.defendergame.ConfirmModifier;
import com.lantarel.realmdefenders.game.defendergame.DamageText;
import com.lantarel.realmdefenders.game.defendergame.FlingBulletEngine;
import com.lantarel.realmdefenders.game.defendergame.OnDemandBulletEngine;
import com.lantarel.realmdefenders.game.defendergame.SkipTextButton;
import com.lantarel.realmdefenders.game.defendergame.ZAble;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Stage;
import com.lantarel.realmdefenders.game.defendergame.movements.RedModifier;
import com.lantarel.realmdefenders.game.defendergame.movements.YellowModifier;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.ElementalTriggers;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.LeftActionBar;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.MonsterResists;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers.RightActionBar;
import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.enums.AttackType;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.GameState;
import com.lantarel.realmdefenders.game.enums.Monsters;
import com.lantarel.realmdefenders.game.enums.PowerUps;
import com.lantarel.realmdefenders.game.enums.Resists;
import com.lantarel.realmdefenders.game.enums.WorldNames;
import com.lantarel.realmdefenders.game.notifications.AdStatusListener;
import com.lantarel.realmdefenders.game.scenes.menus.GameMenuScene;
import com.lantarel.realmdefenders.game.scenes.threads.DelayedTriggerListener;
import com.lantarel.realmdefenders.game.utils.CommonFunction;
import com.lantarel.realmdefenders.game.utils.RGBUtils;
import com.lantarel.realmdefenders.game.utils.StageNumberSplash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class GameScene extends Scene implements DelayedTriggerListener, AdStatusListener {

	/**
	 * Z index shared by the HUD sprites. The castle bars use one above it, and the splash
	 * background (6000) and game-over splash (6001) sit just below it.
	 */
	public static final int hudZindex = 6050;

	@Deprecated
	public static void showErrorMessage(final SceneManager sceneManager, final String msg) {
		// Android Toasts must be created on the UI thread, so the message is posted there and the
		// method can be called from the game's update thread.
		sceneManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(sceneManager.getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Starts true so the update handler returns before touching the stage or any bullets until
	 * startGame clears it. stopGame sets it back.
	 */
	private boolean gameStopped = true;

	private GameState gameState = GameState.PLAY;

	/* Dialog */
	private final int maxDialogLength = 100;

	/* Castle data */
	private float castleHp = 100, maxCastleHpWidth = 100, castleMana = 100, maxCastleManaWidth = 100;
	/**
	 * Set true by onAdStatusUpdate. When true, the end-of-stage routines skip the interstitial and
	 * the two-second wait and run removePreviousPowerUps instead.
	 */
	private boolean powerupEnabled = false;
	private PowerUps selectedPowerUp = PowerUps.NONE;
	/**
	 * Wall-clock milliseconds of the last ad status update. removePreviousPowerUps measures its
	 * 15-minute window from this value.
	 */
	private long lastAdClick = 0;

	/**
	 * Cleared by startGame and set again by stopGame. It is only exposed through isBetweenStages.
	 */
	private boolean betweenStages = true;

	/**
	 * Full pixel width of the floating enemy HP bar. The updater scales it by the enemy's HP share
	 * and uses half of it to centre the bar.
	 */
	private float maxHpBarWidth = 50;

	private SceneManager sm;

	private RealmDefendersGameLiteActivity act;

	/**
	 * Full-screen black rectangle used for fades, at z 1000: above the castle (600) and explosions
	 * (550) but below the dialog (3000) and HUD (6050). fadeInScene parks it at y 500 after it
	 * becomes clear, and fadeOutScene moves it back to -1,-1 before darkening.
	 */
	private Rectangle blackCurtain;

	private CollidableSprite castle;
	private Sprite spikes, magicShield, menuIconSprite, splashBg, gameOverSplash, stageCompleteSplash, currentFg;
	/**
	 * The monster whose HP the floating bar follows. stopGame clears it, and the bar updater hides
	 * the bar once it is null or dead.
	 */
	private CollidableAnimatedSprite defender1, defender2, selectedEnemy = null;
	private PlayerStats playerStats;

	private ElementalTriggers triggers;

	/**
	 * Live monsters of the current wave. stage.startWave fills it, and unloadWave or unloadStage
	 * empties it under the engine lock.
	 */
	private List<CollidableAnimatedSprite> monsters;

	/**
	 * Other per-wave entities filled by startWave. They are detached and disposed together with
	 * the wave.
	 */
	private List<Entity> sceneObjects;

	/**
	 * Every hero projectile of all four elements in one flat list, so the collision pass can scan
	 * them in a single loop. The per-element lists go to heroBulletEngine.
	 */
	private List<AnimatedProjectile> allHeroBullets;

	private FlingBulletEngine heroBulletEngine;

	private OnDemandBulletEngine defenderBulletEngine, enemyBulletEngine;

	/**
	 * Each list holds all 36 rectangles of its engine (six per element, six elements) and is
	 * scanned each frame by the update handler.
	 */
	private List<CollidableRect> enemyBullets, defenderBullets;

	/**
	 * Looping delay modifiers reused across stages. startGame resets and registers them, and
	 * unloadStage clears them from their bars.
	 */
	private LoopEntityModifier manaPoolRegen, hpBarUpdater;
	private Rectangle communityHpBar, castleHpBar, castleManaBar;

	private IEntityModifier explosionMod;
	/**
	 * Single shared instances on the castle. updateHp unregisters, resets and re-registers one, so
	 * a new hit restarts the pulse instead of stacking a second copy.
	 */
	private SequenceEntityModifier redPulse, yellowPulse;
	/**
	 * Fifteen reusable explosion sprites. isInUse marks a borrowed one, and idle ones are parked
	 * 200 px below the camera.
	 */
	private List<CollidableSprite> explosionPool;

	private GameMenuScene menuScene;

	private LeftActionBar leftActionBar;
	private RightActionBar rightActionBar;

	/**
	 * One hidden foreground per WorldNames value, created in the constructor. setWorld swaps which
	 * one is visible.
	 */
	private Map<WorldNames, Sprite> fgs;
	private Text dialogText;
	private Sprite dialogRect;
	private SkipTextButton skipTextBtn;
	private Stage stage;
	private Random rnd;

	private List<DamageText> dmgTxts;
	private Map<Monsters, Map<DamageType, Resists>> monsterResistsMap;

	private Sprite levelUpSprite;
	private StageNumberSplash stageNumberSplash;

	/**
	 * Callbacks wrapped as CommonFunction so that showSplash and fadeOutScene can run them when
	 * their animation ends.
	 */
	private CommonFunction stageCompleteFunction, gameOverFunction, fadeBackToWorldSelectFunction;

	/**
	 * Setup order matters. The curtain is attached before anything else is shown. createCastle
	 * runs before createPowerUps, whose z indices are derived from the castle's. The collision
	 * handler is registered only after the monster and object lists exist.
	 */
	public GameScene(final SceneManager sceneManager) {
		sm = sceneManager;
		act = sm.getActivity();

		// Registers this scene so that onAdStatusUpdate is called when the ad state changes.
		sm.getNotificationFramework().registerAdStatusListener(this);

		// The rectangle starts one pixel outside each edge and is two pixels larger than the
		// screen, so no seam shows at the borders. It begins visible at the default full alpha,
		// which makes the scene start black.
		blackCurtain = new Rectangle(-1, -1, sm.getWidth() + 2, sm.getHeight() + 2, sm.getVbom());
		blackCurtain.setZIndex(1000);
		blackCurtain.setVisible(true);
		blackCurtain.setCullingEnabled(true);
		blackCurtain.setColor(0, 0, 0);
		attachChild(blackCurtain);

		this.setBackground(new Background(RGBUtils.toFloat(0), RGBUtils.toFloat(113), RGBUtils.toFloat(0)));

		/* Add in others */
		final Sprite bg = new Sprite(0, 0, sm.getActivity().getGroundShadeTR(), sm.getVbom());
		// Ground texture at z -100, beneath every other child.
		bg.setZIndex(-100);
		attachChild(bg);

		// Setup fgs
		fgs = new HashMap<WorldNames, Sprite>();
		/* Add a hidden fg for each world. */
		Sprite fg;
		// One foreground sprite per world. Each gets a fixed z index equal to its rounded pixel
		// height and stays hidden until setWorld picks it.
		for (final WorldNames wn : WorldNames.values()) {
			ITextureRegion tr;
			switch (wn) {
			case FOREST_OF_NOOB:
				tr = sm.getActivity().getTrees1TR();
				break;
			case WINGUARD:
				tr = sm.getActivity().getTowers1TR();
				break;
			case WIZARD_ORCHARD:
				tr = sm.getActivity().getTrees1TR();
				break;
			// Default case.
			default:
				// Any world without its own case falls back to the trees texture.
				tr = sm.getActivity().getTrees1TR();
				break;
			}

			fg = new Sprite(0, 0, tr, sm.getVbom());
			fg.setZIndex(Math.round(fg.getHeight()));
			attachChild(fg);
			fg.setVisible(false);
			fgs.put(wn, fg);
		}
		// FOREST_OF_NOOB is only a starting reference. Its sprite stays hidden until setWorld
		// makes a foreground visible.
		currentFg = fgs.get(WorldNames.FOREST_OF_NOOB);

		// Binding a touch area on ACTION_DOWN keeps the following MOVE and UP events on that area
		// even when the finger leaves it, so a dragged defender keeps following the finger.
		setTouchAreaBindingOnActionDownEnabled(true);

		/* Splash texts */
		createSplashTexts();

		/* Common functions */
		createCommonFunctions();

		/* Setup the castle now. */
		createCastle();
		playerStats = new PlayerStats();
		// Player stats must exist before resetHp runs, because resetHp reads calcMaxHp from them.
		playerStats.init();
		/* Load up bullets on demand. */
		createElementalBullets();
		monsters = new ArrayList<CollidableAnimatedSprite>();
		sceneObjects = new ArrayList<Entity>();
		// The handler refers to the stage only after its gameStopped check, so it can be
		// registered before any stage is set.
		setupCollisionChecking();

		createExplosionsPool();

		createGameOverSplashes();
		/* Load up HP and Mana */
		createHpMana();

		hideInteractiveObjects();

		/* Dialog */
		createDialogObjects();

		createBullets();

		createMenuScene();

		/* Menu icon */
		createMenuButton();

		createExplosionModifier();

		createPowerUps();

		createActionBar();

		redPulse = new SequenceEntityModifier(new RedModifier(.5f, 1f, 0f), new RedModifier(.5f, 0f, 1f));
		yellowPulse = new SequenceEntityModifier(new YellowModifier(.5f, 1f, 0f), new YellowModifier(.5f, 0f, 1f));

		createMobHpBar();

		createManaPoolRegenerator();

		createDmgTxts();

		monsterResistsMap = MonsterResists.setupMappings();

		// Shared random source, handed out through getRnd.
		rnd = new Random();
	}

	public void addHeroModifier(final IEntityModifier modifier) {
		// Auto-unregistering stops finished one-shot modifiers from piling up on the scene.
		modifier.setAutoUnregisterWhenFinished(true);
		registerEntityModifier(modifier);
	}

	private void createActionBar() {
		leftActionBar = new LeftActionBar(sm, this);
		rightActionBar = new RightActionBar(sm, this);
	}

	/**
	 * Creates a bullet and adds it to both lists.
	 * 
	 * @param elementBullets
	 * @param shooterBullets
	 * @param color
	 */
	private void createBullet(final List<CollidableRect> elementBullets, final List<CollidableRect> shooterBullets, final Color color) {
		// Each bullet starts off-screen at -50,-50, is attached once and then reused. The engine
		// positions it when it is fired.
		final CollidableRect bullet = new CollidableRect(-50, -50, color, sm.getVbom(), true);
		attachChild(bullet);
		// The same rectangle goes into the element pool used by the engine and into the shooter
		// list scanned for collisions.
		elementBullets.add(bullet);
		shooterBullets.add(bullet);
	}

	/** All of the generic bullets used by everything. */
	private void createBullets() {
		enemyBullets = new ArrayList<CollidableRect>();
		createEnemyBulletEngine(enemyBullets);

		defenderBullets = new ArrayList<CollidableRect>();
		createDefenderBulletEngine(defenderBullets);
	}

	private void createCastle() {
		castle = new CollidableSprite(0, 0, sm.getActivity().getCastleTR(), sm.getVbom(), false);
		castle.setIgnoreUpdate(false);
		castle.setVisible(true);
		castle.setZIndex(600);
		castle.setX(-5);
		// Bottom-anchored one pixel below the screen edge. For a 480 px screen and a 200 px castle
		// the castle's y is 281. The x of -5 pushes its left edge just off-screen.
		castle.setY(sm.getHeight() - castle.getHeight() + 1);
		attachChild(castle);
		// Standard alpha blending, so the transparent pixels of the castle texture blend over the
		// background.
		castle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void createCommonFunctions() {
		// The first two callbacks run the stage-complete or game-over routine once its splash
		// ends. The third switches to world select once a fade-out ends.
		stageCompleteFunction = new CommonFunction() {

			@Override
			public void execute() {
				doStageCompleteRoutine();
			}
		};

		gameOverFunction = new CommonFunction() {

			@Override
			public void execute() {
				doGameOverRoutine();
			}
		};

		fadeBackToWorldSelectFunction = new CommonFunction() {

			@Override
			public void execute() {
				sm.setCurrentScene(AllScenes.WORLD_SELECT);
			}
		};
	}

	/**
	 * Load all of the defender bullets.
	 * 
	 * @param shooterBullets
	 */
	private void createDefenderBulletEngine(final List<CollidableRect> shooterBullets) {
		/* Add bullets. */
		final List<CollidableRect> physical = new ArrayList<CollidableRect>();
		final List<CollidableRect> fire = new ArrayList<CollidableRect>();
		final List<CollidableRect> water = new ArrayList<CollidableRect>();
		final List<CollidableRect> nature = new ArrayList<CollidableRect>();
		final List<CollidableRect> shock = new ArrayList<CollidableRect>();
		final List<CollidableRect> shadow = new ArrayList<CollidableRect>();
		// Six rounds of six colours give 36 bullets, six per element. The colour shows the element
		// on screen.
		for (int i = 0; i < 6; i++) {
			createBullet(physical, shooterBullets, Color.WHITE);
			createBullet(fire, shooterBullets, Color.RED);
			createBullet(water, shooterBullets, Color.BLUE);
			createBullet(nature, shooterBullets, Color.GREEN);
			createBullet(shock, shooterBullets, Color.YELLOW);
			createBullet(shadow, shooterBullets, new Color(.1f, .1f, .1f));
		}
		// Create the bullet engine.
		defenderBulletEngine = new OnDemandBulletEngine(sm, physical, fire, nature, water, shock, shadow);
		// The speed has the opposite sign to the enemy engine's speed of 1.
		defenderBulletEngine.setSpeed(-1);
	}

	private void createDialogObjects() {
		/* Dialog box stuff. */
		final TextOptions to = new TextOptions();
		// Words wrap at 410 px. The text is a child of the dialog sprite, so its 10,10 position is
		// inside the box.
		to.setAutoWrap(AutoWrap.WORDS);
		to.setAutoWrapWidth(410);
		to.setHorizontalAlign(HorizontalAlign.LEFT);

		// maxDialogLength is also the Text's character capacity. showText refuses any string that
		// is not shorter than it.
		dialogText = new Text(10, 10, sm.getActivity().getFontDialog(), "", maxDialogLength, sm.getVbom());
		dialogText.setZIndex(3001);
		dialogText.setColor(1, 1, 1);
		dialogText.setTextOptions(to);

		dialogRect = new Sprite(100, 10, sm.getActivity().getDialogTR(), sm.getVbom());
		dialogRect.attachChild(dialogText);
		// Centres the dialog box horizontally on screen.
		dialogRect.setX(sm.getWidth() / 2 - dialogRect.getWidth() / 2);
		dialogRect.setZIndex(3000);
		dialogRect.setVisible(false);
		attachChild(dialogRect);

		// The skip button starts beyond the bottom-right corner and is then placed on the dialog's
		// corner. hideText afterwards parks it at x 900, hidden and with updates off. It is
		// registered as a touch area so taps reach it once showText reveals it.
		skipTextBtn = new SkipTextButton(sm.getWidth() + 10, sm.getHeight() + 10, sm.getActivity().getNextArrowTR(), sm.getVbom());
		skipTextBtn.setZIndex(3000);
		skipTextBtn.setVisible(false);
		skipTextBtn.setIgnoreUpdate(true);
		skipTextBtn.setX(dialogRect.getX() + dialogRect.getWidth() - skipTextBtn.getWidth() / 2);
		skipTextBtn.setY(dialogRect.getY() + dialogRect.getHeight() - skipTextBtn.getHeight() / 2);
		registerTouchArea(skipTextBtn);
		attachChild(skipTextBtn);

		// Leaves the dialog and the skip button hidden until showText is called.
		hideText();
	}

	private void createDmgTxts() {
		// Pool of ten damage labels attached once and shared through getDmgTexts.
		dmgTxts = new ArrayList<DamageText>();

		for (int i = 0; i < 10; i++) {
			final DamageText dmgTxt = new DamageText(sm);
			attachChild(dmgTxt);
			dmgTxts.add(dmgTxt);
		}
	}

	private void createElementalBullets() {

		// Four element pools of three projectiles each, twelve in all. Ice frames advance every 50
		// ms and the other three every 100 ms.
		allHeroBullets = new ArrayList<AnimatedProjectile>();
		final List<AnimatedProjectile> heroFireballs = new ArrayList<AnimatedProjectile>();
		final List<AnimatedProjectile> heroIceshards = new ArrayList<AnimatedProjectile>();
		final List<AnimatedProjectile> heroRockToss = new ArrayList<AnimatedProjectile>();
		final List<AnimatedProjectile> heroShocks = new ArrayList<AnimatedProjectile>();

		createHeroBullets(heroFireballs, DamageType.FIRE, sm.getActivity().getFlameSpritemapTR(), 100);
		createHeroBullets(heroIceshards, DamageType.WATER, sm.getActivity().getIceSpritemapTR(), 50);
		createHeroBullets(heroRockToss, DamageType.PHYSICAL, sm.getActivity().getRockTossSpritemapTR(), 100);
		createHeroBullets(heroShocks, DamageType.SHOCK, sm.getActivity().getShockSpritemapTR(), 100);

		heroBulletEngine = new FlingBulletEngine(sm, heroFireballs, heroIceshards, heroRockToss, heroShocks);

		// The triggers receive the hero engine and this scene. switchDmgType forwards element
		// changes to them.
		triggers = new ElementalTriggers(sm, heroBulletEngine, this);
	}

	private void createEnemyBulletEngine(final List<CollidableRect> shooterBullets) {
		/* Add bullets. */
		final List<CollidableRect> physical = new ArrayList<CollidableRect>();
		final List<CollidableRect> fire = new ArrayList<CollidableRect>();
		final List<CollidableRect> water = new ArrayList<CollidableRect>();
		final List<CollidableRect> nature = new ArrayList<CollidableRect>();
		final List<CollidableRect> shock = new ArrayList<CollidableRect>();
		final List<CollidableRect> shadow = new ArrayList<CollidableRect>();
		for (int i = 0; i < 6; i++) {
			createBullet(physical, shooterBullets, Color.WHITE);
			createBullet(fire, shooterBullets, Color.RED);
			createBullet(water, shooterBullets, Color.BLUE);
			createBullet(nature, shooterBullets, Color.GREEN);
			createBullet(shock, shooterBullets, Color.YELLOW);
			createBullet(shadow, shooterBullets, new Color(.1f, .1f, .1f));
		}
		// Create the bullet engine.
		enemyBulletEngine = new OnDemandBulletEngine(sm, physical, fire, nature, water, shock, shadow);
		// Opposite sign to the defender engine's speed of -1.
		enemyBulletEngine.setSpeed(1);
	}

	private void createExplosionModifier() {
		// A one-second scale from 0.1 to 0.75 followed by a one-second alpha fade from 0.6 to 0
		// runs alongside a 2.2-second 180-degree rotation. The rotation's listener then puts the
		// item back in pool state: scale 1, alpha 0.6, parked 200 px below the camera, marked free
		// and hidden.
		explosionMod = new ParallelEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, .1f, .75f), new AlphaModifier(1, .6f, 0f)),
				new RotationModifier(2.2f, 0, 180, new IEntityModifierListener() {

					@Override
					public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity item) {
						item.setScale(1);
						item.setAlpha(.6f);
						item.setRotation(0);
						item.setY(sm.getCamH() + 200);
						if (CollidableSprite.class.isInstance(item)) {
							((CollidableSprite) item).setInUse(false);
							System.err.println("explosion no longer in use.");
						} else {
							System.err.println("NOT ABLE TO RESET EXPLOSION!!!!!");
						}
						item.setVisible(false);
					}

					@Override
					public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

					}

				}));
		// Unregisters itself once the longest branch, the 2.2-second rotation, ends.
		explosionMod.setAutoUnregisterWhenFinished(true);
	}

	private void createExplosionsPool() {
		explosionPool = new ArrayList<CollidableSprite>();
		for (int i = 0; i < 15; i++) {
			// Parked 200 px below the camera until showSmokeFromCollision borrows one. Culling
			// skips drawing while it is off-screen, and z 550 draws it under the castle at 600.
			final CollidableSprite explosion = new CollidableSprite(0, sm.getCamH() + 200, sm.getActivity().getExplosion1TR(), sm.getVbom(), true);
			explosion.setCullingEnabled(true);
			explosion.setAlpha(.6f);
			explosion.setZIndex(550);
			explosion.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			attachChild(explosion);
			explosionPool.add(explosion);
		}
	}

	private void createGameOverSplashes() {
		splashBg = new Sprite(0, 0, act.getSplashBgTR(), act.getVertexBufferObjectManager());
		// Both splash sprites are centred on the camera and created hidden. The game-over sprite's
		// initial y of getCamH is replaced by its centred position.
		splashBg.setX(sm.getCamW() / 2 - splashBg.getWidth() / 2);
		splashBg.setY(sm.getCamH() / 2 - splashBg.getHeight() / 2);
		splashBg.setVisible(false);
		splashBg.setZIndex(6000);
		attachChild(splashBg);

		gameOverSplash = new Sprite(10, sm.getCamH(), act.getGameOverTR(), act.getVertexBufferObjectManager());
		gameOverSplash.setCullingEnabled(true);
		gameOverSplash.setX(sm.getCamW() / 2 - gameOverSplash.getWidth() / 2);
		gameOverSplash.setY(sm.getCamH() / 2 - gameOverSplash.getHeight() / 2);
		gameOverSplash.setZIndex(6001);
		gameOverSplash.setVisible(false);
		attachChild(gameOverSplash);
	}

	private void createHeroBullets(final List<AnimatedProjectile> bulletsList, final DamageType dmgType, final TiledTextureRegion tr, final long animateSpeed) {
		AnimatedProjectile bullet;
		// Three projectiles per call, each 38 by 38 px, added both to the element pool and to
		// allHeroBullets.
		for (int i = 0; i < 3; i++) {
			bullet = new AnimatedProjectile(tr, sm);
			// Starts the looping animation once. Pooled projectiles keep animating while parked.
			bullet.animate(animateSpeed, true);
			bullet.setPctWidth(.9f);
			bullet.setPctHeight(.9f);
			bullet.setDmgType(dmgType);
			bullet.setWidth(38);
			bullet.setHeight(38);
			attachChild(bullet);
			bulletsList.add(bullet);
			allHeroBullets.add(bullet);
		}
	}

	/**
	 * Stacks the HP and mana bars at the top centre. Each fill rectangle sits 4,2 inside its frame
	 * and is 100 px wide, which matches maxCastleHpWidth and maxCastleManaWidth, so its width in
	 * pixels equals the percentage shown.
	 */
	private void createHpMana() {
		final Sprite hpBarBg = new Sprite(0, 0, sm.getActivity().getHpBarTR(), sm.getVbom());
		hpBarBg.setZIndex(hudZindex);
		hpBarBg.setX(sm.getWidth() / 2 - hpBarBg.getWidth() / 2);
		hpBarBg.setY(10);
		attachChild(hpBarBg);

		castleHpBar = new Rectangle(hpBarBg.getX() + 4, hpBarBg.getY() + 2, 100, 10, sm.getVbom());
		castleHpBar.setColor(0, 1, 0);
		castleHpBar.setZIndex(hudZindex + 1);
		castleHpBar.setAlpha(.7f);
		attachChild(castleHpBar);

		final Sprite manaBarBg = new Sprite(0, 0, sm.getActivity().getHpBarTR(), sm.getVbom());
		manaBarBg.setZIndex(hudZindex);
		manaBarBg.setX(sm.getWidth() / 2 - manaBarBg.getWidth() / 2);
		manaBarBg.setY(hpBarBg.getY() + hpBarBg.getHeight());
		attachChild(manaBarBg);

		castleManaBar = new Rectangle(manaBarBg.getX() + 4, manaBarBg.getY() + 2, 100, 10, sm.getVbom());
		castleManaBar.setColor(0, 0, 1);
		castleManaBar.setZIndex(hudZindex + 1);
		castleManaBar.setAlpha(.7f);
		attachChild(castleManaBar);

		final Sprite castleHpIcon = new Sprite(0, 0, sm.getActivity().getCastleHpIconTR(), sm.getVbom());
		castleHpIcon.setZIndex(hudZindex);
		castleHpIcon.setX(hpBarBg.getX() - castleHpIcon.getWidth() - 5);
		final float combinedHeight = manaBarBg.getHeight() + hpBarBg.getHeight();
		// Centres the icon on the two frames together. With 14 px frames at y 10, the icon centre
		// sits at y 24.
		castleHpIcon.setY(hpBarBg.getY() + combinedHeight / 2 - castleHpIcon.getHeight() / 2);
		attachChild(castleHpIcon);
	}

	private void createManaPoolRegenerator() {
		// Each one-second delay adds one mana at its start while mana is below 100, giving about
		// one point per second. startGame registers the loop on the mana bar.
		manaPoolRegen = new LoopEntityModifier(new DelayModifier(1, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {

			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {
				// updateMana also caps at 100, so this check only avoids redundant bar updates
				// when mana is full.
				if (castleMana < 100) {
					updateMana(1);
				}
			}

		}));
	}

	private void createMenuButton() {
		// Shrinks to 0.9 while pressed and restores on release. On release it either closes the
		// open menu through back() or resets and opens it.
		menuIconSprite = new Sprite(10, 10, sm.getActivity().getMenuIconTR(), sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					menuIconSprite.setScale(.9f);
					break;
				case TouchEvent.ACTION_UP:
					menuIconSprite.setScale(1f);
					if (hasChildScene()) {
						menuScene.back();
					} else {
						menuScene.resetScene();
						// The arguments are modal draw false, modal update true and modal touch
						// true: the game is still drawn behind the menu but stops updating and
						// receiving touches.
						setChildScene(menuScene, false, true, true);
					}
					break;
				default:
					break;
				}
				// Returning true consumes every touch on the icon.
				return true;
			}
		};
		menuIconSprite.setAlpha(.8f);
		menuIconSprite.setZIndex(hudZindex);
		attachChild(menuIconSprite);
		registerTouchArea(menuIconSprite);
	}

	private void createMenuScene() {
		menuScene = new GameMenuScene(sm, sm.getActivity().getCam());
	}

	private void createMobHpBar() {
		// A 50 by 5 px bar shared by every monster and drawn only above the selected one.
		communityHpBar = new Rectangle(0, 0, maxHpBarWidth, 5, sm.getVbom());
		communityHpBar.setCullingEnabled(true);
		communityHpBar.setColor(0, 1, 0);
		communityHpBar.setAlpha(.6f);
		communityHpBar.setVisible(false);

		// Runs every 0.02 seconds. Work happens only while the bar is visible, so once hidden it
		// stays hidden until setSelectedEnemy shows it again.
		hpBarUpdater = new LoopEntityModifier(new DelayModifier(.02f, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {

			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {
				if (communityHpBar.isVisible()) {
					// A null or dead selection hides the bar instead of drawing it over a removed
					// monster.
					if (selectedEnemy == null || selectedEnemy.isDead()) {
						communityHpBar.setVisible(false);
					} else {
						// TODO: Use z-order and scalex/scaley to set
						// height/width appropriately.
						communityHpBar.setVisible(true);
						// Center above the creature.
						communityHpBar.setX(selectedEnemy.getX() + selectedEnemy.getScaleCenterX() - maxHpBarWidth / 2);
						// Puts the bar's bottom 2 px above the top of the scaled sprite. With a
						// centre y of 300 and a scaled height of 80, the bar's y is 300 - 40 - 5 -
						// 2 = 253.
						communityHpBar.setY(selectedEnemy.getY() + selectedEnemy.getScaleCenterY() - selectedEnemy.getHeightScaled() / 2
								- communityHpBar.getHeight() - 2);
						/* Ensure the zindex of the hp bar is top level. */
						communityHpBar.setZIndex(selectedEnemy.getZIndex() + 1);
						// The width is the share of max hp times maxHpBarWidth. For example, 30 of
						// 120 hp gives 0.25 * 50 = 12.5. A positive width under one pixel becomes one
						// pixel, and zero hides the bar.
						final float pctFull = selectedEnemy.getHp() / selectedEnemy.getMaxHp();
						float newWidth = pctFull * maxHpBarWidth;
						if (newWidth > 0 && newWidth < 1) {
							newWidth = 1;
						}
						if (newWidth > 0) {
							communityHpBar.setWidth(newWidth);
						} else {
							communityHpBar.setVisible(false);
						}
					}
				}
			}

		}));
		// Looping modifiers never finish on their own. The bar's modifiers are cleared directly in
		// unloadStage.
		hpBarUpdater.setAutoUnregisterWhenFinished(true);

		attachChild(communityHpBar);
	}

	private void createPowerUps() {
		// Power-up sprites are parked at x 900, off the right edge, until setSelectedPowerUp moves
		// one in. Shield and spikes are drawn one z below the castle.
		magicShield = new Sprite(-5, 0, sm.getActivity().getMagicShieldTR(), sm.getVbom());
		magicShield.setY(sm.getHeight() - magicShield.getHeight());
		magicShield.setX(900);
		magicShield.setCullingEnabled(true);
		magicShield.setZIndex(castle.getZIndex() - 1);
		attachChild(magicShield);

		spikes = new Sprite(-5, 0, sm.getActivity().getSpikesOnCastleTR(), sm.getVbom());
		spikes.setY(sm.getHeight() - spikes.getHeight());
		spikes.setX(900);
		spikes.setCullingEnabled(true);
		spikes.setZIndex(castle.getZIndex() - 1);
		attachChild(spikes);

		defender1 = new CollidableAnimatedSprite(Monsters.MAGE_TOWER, sm.getActivity().getHeroSpritemap1TR(), sm) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					break;
				case TouchEvent.ACTION_MOVE:
					event.getX();
					final float cx = event.getX() - defender1.getWidth() / 2;
					// Drags use the touch x minus half the unscaled width, and only targets
					// strictly between 15 and 795 are applied. A touch at 400 on a 100 px sprite
					// gives cx 350, which is accepted. Out-of-range moves leave the defender where
					// it was.
					if (cx > 15 && cx < 795) {
						defender1.setX(cx);
					}
					break;
				case TouchEvent.ACTION_UP:
					break;
				default:
					break;
				}
				return true;
			}
		};
		defender1.setScale(.75f);
		defender1.setX(900);
		// Bottom-anchored using the height after the 0.75 scale.
		defender1.setY(sm.getHeight() - defender1.getHeightScaled());
		defender1.setCullingEnabled(true);
		defender1.animate(50, true);
		defender1.setxOrigin(defender1.getWidth() - defender1.getWidth() / 4);
		defender1.setyOrigin(defender1.getHeight() / 3 + 5);
		defender1.setBulletDamagePref(DamageType.SHOCK);
		// Eight frame durations of 100 ms. defenderIdle plays frames 0 to 7 with them and
		// defenderWalk frames 8 to 15, so the array length must equal eight frames. The
		// animate(50, true) above is replaced by the idle animation.
		defenderAnimationLength = new long[] { 100, 100, 100, 100, 100, 100, 100, 100 };
		defenderIdle(defender1);
		// Drawn one z above the castle, unlike the shield and spikes, which sit one below it.
		defender1.setZIndex(castle.getZIndex() + 1);
		defender1.setUpdateZ(false);
		attachChild(defender1);

		defender2 = new CollidableAnimatedSprite(Monsters.MAGE_TOWER, sm.getActivity().getHeroSpritemap1TR(), sm) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					break;
				case TouchEvent.ACTION_MOVE:
					event.getX();
					final float cx = event.getX() - defender2.getWidth() / 2;
					if (cx > 15 && cx < 795) {
						defender2.setX(cx);
					}
					break;
				case TouchEvent.ACTION_UP:
					break;
				default:
					break;
				}
				return true;
			}
		};
		defender2.setScale(.75f);
		defender2.setX(900);
		defender2.setY(sm.getHeight() - defender2.getHeightScaled());
		defender2.setCullingEnabled(true);
		defender2.animate(50, true);
		defender2.setxOrigin(defender2.getWidth() - defender2.getWidth() / 4);
		defender2.setyOrigin(defender2.getHeight() / 3 + 5);
		defender2.setBulletDamagePref(DamageType.SHOCK);
		defenderAnimationLength = new long[] { 100, 100, 100, 100, 100, 100, 100, 100 };
		defenderIdle(defender2);
		defender2.setZIndex(castle.getZIndex() + 1);
		defender2.setUpdateZ(false);
		attachChild(defender2);

		// Registered as touch areas so they can be dragged; the touch binding set in the
		// constructor keeps a drag attached to the defender.
		registerTouchArea(defender1);
		registerTouchArea(defender2);
	}

	private void createSplashTexts() {
		// The level-up and stage-complete images are centred on screen, hidden and given the HUD z
		// index. showSplash makes them visible during its fade.
		levelUpSprite = new Sprite(0, 0, act.getLevelUpTR(), sm.getVbom());
		levelUpSprite.setCullingEnabled(true);
		levelUpSprite.setVisible(false);
		levelUpSprite.setX(sm.getWidth() / 2 - levelUpSprite.getWidth() / 2);
		levelUpSprite.setY(sm.getHeight() / 2 - levelUpSprite.getHeight() / 2);
		levelUpSprite.setZIndex(hudZindex);
		levelUpSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(levelUpSprite);

		stageCompleteSplash = new Sprite(0, 0, act.getStageCompleteTR(), sm.getVbom());
		stageCompleteSplash.setCullingEnabled(true);
		stageCompleteSplash.setVisible(false);
		stageCompleteSplash.setX(sm.getWidth() / 2 - stageCompleteSplash.getWidth() / 2);
		stageCompleteSplash.setY(sm.getHeight() / 2 - stageCompleteSplash.getHeight() / 2);
		stageCompleteSplash.setZIndex(hudZindex);
		stageCompleteSplash.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(stageCompleteSplash);

		createStageStartSplashImages();
	}

	private void createStageStartSplashImages() {
		// The stage number splash object gets this scene and the manager. startGame later sets its
		// number and fades each of its items.
		stageNumberSplash = new StageNumberSplash(this, sm);
	}

	private void defenderIdle(final CollidableAnimatedSprite defender) {
		// Loops frames 0 to 7 with the per-frame durations set in createPowerUps.
		defender.animate(defenderAnimationLength, 0, 7, true);
	}

	private void defenderWalk(final CollidableAnimatedSprite defender) {
		defender.animate(defenderAnimationLength, 8, 15, true);
	}

	private void doGameOverRoutine() {
		/* Hide the splash scene. */
		splashBg.setVisible(false);
		gameOverSplash.setVisible(false);
		/* Load the dead player. */
		sm.getPlayerSelectionScene().loadPlayerWhoDied();
		if (!powerupEnabled) {
			/* Try to show the interstitial ad. */
			sm.getActivity().showInterstitialIfReady();
			sleepToFade();
		} else {
			removePreviousPowerUps();
			fadeOutScene(fadeBackToWorldSelectFunction);
		}
	}

	private void doStageCompleteRoutine() {
		/* Save game. */
		sm.getWorldSelectionScene().saveGame();
		if (!powerupEnabled) {
			/* Try to show the interstitial ad. */
			sm.getActivity().showInterstitialIfReady();
			sleepToFade();
		} else {
			removePreviousPowerUps();
			fadeOutScene(fadeBackToWorldSelectFunction);
		}
	}

	public void fadeInScene(final ConfirmModifier callback) {
		// Fades the curtain from opaque to clear over one second, then parks it at y 500 so it no
		// longer covers the view. A null callback is allowed.
		blackCurtain.registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
				blackCurtain.setX(-1);
				blackCurtain.setY(500);
				if (callback != null) {
					callback.setConfirmed(true);
				}
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

			}

		}));
	}

	public void fadeOutScene(final CommonFunction cf) {
		// Moves the curtain back over the whole view, fades it to opaque over one second, then
		// runs cf. A null cf only darkens the screen.
		blackCurtain.setX(-1);
		blackCurtain.setY(-1);
		blackCurtain.registerEntityModifier(new AlphaModifier(1, 0, 1, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
				if (cf != null) {
					cf.execute();
				}
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

			}

		}));
	}

	public void fadeOutScene(final ConfirmModifier callback) {
		// Same fade as the CommonFunction overload, but on completion it marks the given
		// ConfirmModifier as confirmed instead of running code.
		blackCurtain.setX(-1);
		blackCurtain.setY(-1);
		blackCurtain.registerEntityModifier(new AlphaModifier(1, 0, 1, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
				if (callback != null) {
					callback.setConfirmed(true);
				}
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

			}

		}));
	}

	public float getCastleHp() {
		return castleHp;
	}

	public float getCastleMana() {
		return castleMana;
	}

	public float getCastleY() {
		return castle.getY();
	}

	public List<DamageText> getDmgTexts() {
		return dmgTxts;
	}

	public OnDemandBulletEngine getEnemyBulletEngine() {
		return enemyBulletEngine;
	}

	public GameState getGameState() {
		return gameState;
	}

	public Map<Monsters, Map<DamageType, Resists>> getMonsterResistsMap() {
		return monsterResistsMap;
	}

	private CollidableSprite getNextCollidableSprite(final List<CollidableSprite> spriteList) {
		// Returns the first free sprite in list order and marks it in use before returning it.
		// Once all 15 are borrowed it logs and returns null, so callers must check the result.
		for (final CollidableSprite sprite : spriteList) {
			if (!sprite.isInUse()) {
				sprite.setInUse(true);
				return sprite;
			}
		}
		System.err.println("No explosions available!");
		return null;
	}

	public PlayerStats getPlayerStats() {
		return playerStats;
	}

	public Random getRnd() {
		return rnd;
	}

	public CollidableAnimatedSprite getSelectedEnemy() {
		return selectedEnemy;
	}

	public PowerUps getSelectedPowerUp() {
		return selectedPowerUp;
	}

	public Stage getStage() {
		return stage;
	}

	private void hideInteractiveObjects() {
	}

	private void hidePowerups() {
		// Moves all four power-up sprites off-screen to x 900. selectedPowerUp is left unchanged.
		magicShield.setX(900);
		spikes.setX(900);
		defender1.setX(900);
		defender2.setX(900);
	}

	public void hideText() {
		// Parks the dialog and the skip button at x 900, hides them, empties the text and stops
		// the button's updates.
		dialogRect.setX(900);
		dialogRect.setVisible(false);
		dialogText.setText("");
		skipTextBtn.setX(900);
		skipTextBtn.setVisible(false);
		skipTextBtn.setIgnoreUpdate(true);
	}

	public boolean isBetweenStages() {
		return betweenStages;
	}

	public boolean isGameStopped() {
		return gameStopped;
	}

	public boolean isPowerupEnabled() {
		return powerupEnabled;
	}

	public void levelUp() {
		// Refills HP and mana to their maximum, plays the level-up splash with no callback and
		// refreshes both action bars.
		resetHp();
		resetMana();
		showSplash(levelUpSprite, null);
		leftActionBar.update();
		rightActionBar.update();
	}

	@Override
	public void onAdStatusUpdate() {
		// Switches on power-up mode and stamps the time from which the 15-minute window is
		// measured.
		setPowerupEnabled(true);
		lastAdClick = System.currentTimeMillis();
	}

	@Override
	public void onDelayTriggered() {

	}

	private void removePreviousPowerUps() {
		/* Only remove them if they are out of the duration range. */
		if (System.currentTimeMillis() - lastAdClick > (15 * 60 * 1000)) {
			powerupEnabled = false;
			selectedPowerUp = PowerUps.NONE;
			hidePowerups();
		}
	}

	private void resetCountsForNewGame() {
		/* Make visible so update listener refires. */
		setVisible(true);
		setIgnoreUpdate(false);
		resetHp();
		resetMana();
	}

	private void resetHp() {
		// HP is set to the stat maximum, while the bar goes back to its full 100 px regardless of
		// that maximum.
		castleHp = playerStats.calcMaxHp();
		castleHpBar.setWidth(maxCastleHpWidth);
	}

	private void resetMana() {
		castleMana = 100;
		castleManaBar.setWidth(maxCastleManaWidth);
	}

	public void resetScene() {
		// Entry point for playing a stage. startCountdown calls startGame directly, so a stage
		// must already be set.
		resetCountsForNewGame();
		hideInteractiveObjects();
		startCountdown();
	}

	public void setGameState(final GameState gameState) {
		this.gameState = gameState;
	}

	protected void setPlayerStats(final PlayerStats playerStats) {
		this.playerStats = playerStats;
		/* Update values. */
		resetHp();
		resetMana();
	}

	public void setPowerupEnabled(final boolean powerupEnabled) {
		this.powerupEnabled = powerupEnabled;
	}

	public void setSelectedEnemy(final CollidableAnimatedSprite selectedEnemy) {
		this.selectedEnemy = selectedEnemy;
		// Shows the bar so the updater resumes tracking. Passing null hides it again on the next
		// 0.02-second tick.
		communityHpBar.setVisible(true);
	}

	public void setSelectedPowerUp(final PowerUps selectedPowerUp) {
		this.selectedPowerUp = selectedPowerUp;
		// Parks all four sprites first, then brings in the chosen one. With an 800 px width the
		// defenders land at about 266.7 and 533.3. NONE leaves everything parked.
		hidePowerups();
		switch (selectedPowerUp) {
		case SPIKES:
			spikes.setX(-5);
			break;
		case DEFENDERS:
			defender1.setX(sm.getWidth() / 3);
			defender2.setX((sm.getWidth() - (sm.getWidth() / 3)));
			break;
		case MAGIC_SHIELD:
			magicShield.setX(-5);
			break;
		default:
			break;
		}
	}

	public void setStage(final Stage stage) {
		this.stage = stage;
	}

	private void setupCollisionChecking() {
		// The depth sort runs whenever this scene is current, even while the game is stopped.
		// Everything after the gameStopped check runs only during play.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (sm.getCurrentScene().equals(AllScenes.REALM_DEFENDERS_GAME_SCENE)) {
					/* Update zIndex of game objects based on their y coordinates of their collision areas. */
					for (final IEntity c : mChildren) {
						if (ZAble.class.isInstance(c)) {
							c.setZIndex(((ZAble) c).calcZindex());
						}
					}
					sortChildren();
				}

				if (gameStopped) {
					return;
				}
				/* Check for end level. */
				if (stage.getCurrentWave().isWaveComplete()) {
					// When a wave is complete it is unloaded under the engine lock. Then either
					// the stage ends as a win, returning before the collision loops, or the next
					// wave is loaded and started.
					unloadWave();
					if (!stage.isThereAnotherWave()) {
						stopGame(true, true);
						return;
					}
					stage.nextWave();
					stage.loadWave(GameScene.this);
					stage.startWave(monsters, sceneObjects, GameScene.this);
				}

				/* Hero bullets against monsters. */
				for (final AnimatedProjectile bullet : allHeroBullets) {
					// Every active hero bullet is tested against every monster that is not
					// collided and not ignoring updates. A hit returns the bullet to its parked
					// pool state and recomputes the damage from the player stats, applied with the
					// bullet's own damage type.
					if (!gameStopped && !bullet.isCollided() && !bullet.isIgnoreUpdate()) {
						for (final CollidableAnimatedSprite monster : monsters) {
							if (!monster.isCollided()) {
								if (!monster.isIgnoreUpdate()) {
									if (bullet.collidesWithCust(monster)) {
										bullet.setX(-20);
										bullet.setY(-20);
										bullet.setCollided(false);
										bullet.setInUse(false);
										bullet.setVisible(false);
										bullet.setIgnoreUpdate(true);
										bullet.clearEntityModifiers();
										monster.takeDmg(
												playerStats.getAbilities().getFireball().calcTotalDamage(playerStats, GameScene.this),
												bullet.getDmgType());
									}
								}
							}
						}
					}
				}

				for (final CollidableRect bullet : defenderBullets) {
					// Same pass for defender bullets, with damage from the defenders ability.
					if (!gameStopped && !bullet.isCollided() && !bullet.isIgnoreUpdate()) {
						for (final CollidableAnimatedSprite monster : monsters) {
							if (!monster.isCollided()) {
								if (!monster.isIgnoreUpdate()) {
									if (bullet.collidesWithCust(monster)) {
										bullet.setX(-20);
										bullet.setY(-20);
										bullet.setCollided(false);
										bullet.setInUse(false);
										bullet.setVisible(false);
										bullet.setIgnoreUpdate(true);
										bullet.clearEntityModifiers();
										monster.takeDmg(playerStats.getAbilities().getDefenders().calcTotalDamage(playerStats),
												bullet.getDmgType());
									}
								}
							}
						}
					}
				}

				for (final CollidableRect bullet : enemyBullets) {
					// Enemy bullets are never tested against sprites. One counts as a hit once its
					// y passes the castle's top edge. It then damages the castle with a null
					// attacker and the SHOOT type, so spikes never retaliate against it, though
					// the magic shield still reduces it.
					if (!gameStopped && !bullet.isCollided() && !bullet.isIgnoreUpdate()) {
						if (bullet.getY() > getCastleY()) {
							bullet.setX(-20);
							bullet.setY(-20);
							bullet.setCollided(false);
							bullet.setInUse(false);
							bullet.setVisible(false);
							bullet.setIgnoreUpdate(true);
							bullet.clearEntityModifiers();
							updateHp(bullet.getAttackPower(), null, AttackType.SHOOT, bullet.getDmgType());
						}
					}
				}

				// Checked after the bullet passes, so a fatal hit in this frame ends the stage in
				// the same frame with the game-over splash.
				if (!gameStopped && castleHp <= 0) {
					unloadWave();
					stopGame(true, false);
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	public void setWorld(final WorldNames selectedWorld) {
		// Hides the current foreground and shows the chosen world's. The map holds an entry for
		// every WorldNames value.
		currentFg.setVisible(false);
		currentFg = fgs.get(selectedWorld);
		currentFg.setVisible(true);
	}

	public void showSmokeFromCollision(final float centerX, final float centerY) {
		// Borrows a pooled sprite and silently does nothing when all are in use. The sprite is
		// centred on the point using its 0.1-scaled size, so a 100 px sprite gives x = centerX -
		// 5.
		final CollidableSprite explosion = getNextCollidableSprite(explosionPool);
		/* Pool exhausted. */
		if (explosion == null) {
			return;
		}
		explosion.setScale(.1f);
		explosion.setAlpha(.5f);
		explosion.setVisible(true);
		explosion.setX(centerX - explosion.getWidthScaled() / 2);
		explosion.setY(centerY - explosion.getHeightScaled() / 2);
		// It scales from 0.1 to 0.55 over 0.5 s next to a 0.55 s, 180-degree rotation. The
		// rotation's listener restores pool state and frees the sprite.
		explosion.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(.5f, .1f, .55f), new RotationModifier(.55f, 0, 180,
				new IEntityModifierListener() {

					@Override
					public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity item) {
						item.setScale(1);
						item.setAlpha(.6f);
						item.setRotation(0);
						item.setY(sm.getCamH() + 200);
						if (CollidableSprite.class.isInstance(item)) {
							((CollidableSprite) item).setInUse(false);
						}
						item.setVisible(false);
					}

					@Override
					public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

					}

				})));
	}

	// TODO: Read up on non-static inner classes and see if there is any memory
	// leaks here.
	public void showSplash(final Sprite sprite, final CommonFunction cf) {
		// The timeline is: alpha 0, a 0.25 s wait, a 2 s fade in (shown at its start), a 2 s fade
		// out (hidden at its end), then a 1 s wait. Alpha goes back to 1 and cf runs about 5.25 s
		// after the call.
		sprite.setAlpha(0f);
		final SequenceEntityModifier sequence = new SequenceEntityModifier(new DelayModifier(.25f), new AlphaModifier(2, 0, 1,
				new IEntityModifierListener() {

					@Override
					public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
					}

					@Override
					public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {
						sprite.setVisible(true);
					}

				}, EaseStrongOut.getInstance()),
				new AlphaModifier(2, 1, 0, new IEntityModifierListener() {

					@Override
					public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
						sprite.setVisible(false);
					}

					@Override
					public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

					}

				}, EaseStrongIn.getInstance()), new DelayModifier(1, new IEntityModifierListener() {

					@Override
					public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
						// Alpha is restored so the same sprite can be passed to showSplash again
						// later.
						sprite.setAlpha(1);
						if (cf != null) {
							cf.execute();
						}
					}

					@Override
					public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {

					}

				}));
		// Auto-unregistering lets repeated calls on one sprite register fresh sequences without
		// old ones accumulating.
		sequence.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(sequence);
	}

	public void showText(final String txt) {
		// Only strings shorter than maxDialogLength, 99 characters at most, are shown; longer ones
		// are logged and nothing changes. This variant leaves the dialog's position and the skip
		// button as they are.
		if (txt.length() < maxDialogLength) {
			dialogText.setText(txt);
			dialogRect.setVisible(true);
		} else {
			System.err.println("Text is greater than the max number of chars allowed! Max chars: " + maxDialogLength + " Text: " + txt);
		}
	}

	public void showText(final String txt, final ConfirmModifier modifierToSkip) {
		// Centres the dialog, then places the skip button 10 px inside its right edge, centred
		// vertically. For a dialog at x 200, 400 px wide, and a 40 px button, the button lands at
		// x 550. The button then starts updating and holds the modifier to skip.
		if (txt.length() < maxDialogLength) {
			dialogText.setText(txt);
			dialogRect.setVisible(true);
			dialogRect.setX(sm.getWidth() / 2 - dialogRect.getWidth() / 2);
			skipTextBtn.setX(dialogRect.getX() + dialogRect.getWidth() - skipTextBtn.getWidth() / 2);
			skipTextBtn.setVisible(true);
			skipTextBtn.setX(dialogRect.getX() + dialogRect.getWidth() - skipTextBtn.getWidth() - 10);
			skipTextBtn.setY(dialogRect.getY() + dialogRect.getHeight() / 2 - skipTextBtn.getHeight() / 2);
			skipTextBtn.setIgnoreUpdate(false);
			skipTextBtn.setModifierToSkip(modifierToSkip);
		} else {
			System.err.println("Text is greater than the max number of chars allowed! Max chars: " + maxDialogLength + " Text: " + txt);
		}
	}

	private void sleepToFade() {
		// A plain thread waits two seconds, which gives the interstitial time to appear. An
		// interrupt is only logged, and the fade is still posted afterwards.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
				// The fade's modifier is registered on the update thread, not this one.
				sm.getActivity().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						fadeOutScene(fadeBackToWorldSelectFunction);
					}
				});
			}
		}.start();
	}

	private void startCountdown() {
		startGame();
	}

	private void startGame() {
		/* Set the level of the stage. */
		stage.loadWave(this);
		gameStopped = false;
		blackCurtain.setAlpha(1);
		blackCurtain.setX(-1);
		blackCurtain.setY(-1);
		betweenStages = false;

		// The engines are initialised for this stage. stopGensAndThreads shuts them down again in
		// stopGame.
		heroBulletEngine.init();
		enemyBulletEngine.init();
		defenderBulletEngine.init();

		/* Run the mana pool regen. */
		manaPoolRegen.reset();
		castleManaBar.registerEntityModifier(manaPoolRegen);

		/* Hp Bar updater. */
		hpBarUpdater.reset();
		communityHpBar.setVisible(false);
		communityHpBar.registerEntityModifier(hpBarUpdater);

		leftActionBar.update();
		rightActionBar.update();

		/* Start the Defender up! */
		startupDefenders();

		/* Add the monsters after the bullets are loaded. */
		sm.getActivity().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Posted to the update thread, the same thread as the collision handler that
				// iterates monsters and sceneObjects, so the lists are filled there.
				stage.startWave(monsters, sceneObjects, GameScene.this);
				stageNumberSplash.setStageNum(stage.getStageNum());
				for (final Sprite item : stageNumberSplash.getCurrentItems()) {
					showSplash(item, null);
				}
			}

		});

		// Starts loading an interstitial at the start of each stage, for the end-of-stage routines
		// to show.
		sm.getActivity().loadInterstitialAd();
	}

	private void startupDefenders() {
		// The cooldown is computed once when the stage starts. The loop always runs, but each
		// cycle fires both defenders only if DEFENDERS is selected at that moment, so choosing it
		// mid-stage starts fire on the next cycle.
		defender1.registerEntityModifier(new LoopEntityModifier(new DelayModifier(playerStats.getAbilities().getDefenders()
				.calcTotalCooldown(playerStats), new IEntityModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IEntity> arg0, final IEntity arg1) {
				if (selectedPowerUp.equals(PowerUps.DEFENDERS)) {
					// Shoots the bullet.
					defenderBulletEngine.shootNewBullet(defender1, .01f,
							playerStats.getAbilities().getDefenders().calcTotalDamage(playerStats), defender1.getBulletDamagePref());
					defenderBulletEngine.shootNewBullet(defender2, .01f,
							playerStats.getAbilities().getDefenders().calcTotalDamage(playerStats), defender2.getBulletDamagePref());
				}
			}

			@Override
			public void onModifierStarted(final IModifier<IEntity> arg0, final IEntity arg1) {
			}

		})));
	}

	private void stopDefenders() {
		// Clears every modifier on both defenders, including the firing loop, so startupDefenders
		// must register it again.
		defender1.clearEntityModifiers();
		defender2.clearEntityModifiers();
	}

	/**
	 * Stop the game
	 * 
	 * @param graceful - Stop it here and move them back, or just stop it silently.
	 * @param won - Did the user beat this stage?
	 */
	public void stopGame(final boolean graceful, final boolean won) {
		// gameStopped is set first so the update handler stops wave and collision work. HP and
		// mana are refilled ready for the next stage, and the engines are shut down before the
		// stage objects are unloaded. When graceful is false the teardown is silent and no splash
		// or callback runs.
		gameStopped = true;
		betweenStages = true;
		hideInteractiveObjects();
		castle.setColor(1, 1, 1);
		selectedEnemy = null;
		resetHp();
		resetMana();
		stopGensAndThreads();
		unloadStage();
		if (graceful) {
			if (won) {
				// A win marks the stage beaten, tells the world selection menu, and plays the
				// stage-complete splash, whose callback saves and leaves.
				stage.setBeaten(true);
				sm.getWorldSelectionScene().getWorldSelectionMenu().beatStage();
				showSplash(stageCompleteSplash, stageCompleteFunction);
			} else {
				showSplash(gameOverSplash, gameOverFunction);
			}
		}
	}

	private void stopGensAndThreads() {
		heroBulletEngine.shutdown();
		enemyBulletEngine.shutdown();
		defenderBulletEngine.shutdown();
	}

	public void switchDmgType(final DamageType dmgType) {
		triggers.setSelectedElementalTrigger(dmgType);
	}

	private void unloadStage() {
		// The engine lock keeps the engine from updating or drawing children while they are
		// detached. Exceptions are swallowed and the lock is released after the catch.
		final Engine.EngineLock engineLock = sm.getActivity().getEngine().getEngineLock();
		engineLock.lock();

		try {
			// Clearing the bar modifiers stops the HP bar updater and mana regeneration loops.
			communityHpBar.clearEntityModifiers();
			communityHpBar.setVisible(false);

			castleManaBar.clearEntityModifiers();

			/* Unload the monsters. */
			for (final CollidableAnimatedSprite monster : monsters) {
				detachChild(monster);
				// A monster's extra sprites are children of the scene rather than of the monster,
				// so each must be detached separately.
				for (final RectangularShape child : monster.getMyChildSprites()) {
					detachChild(child);
				}
				monster.clearEntityModifiers();
				monster.dispose();
			}
			monsters.clear();

			/* Unload the other sprites. */
			for (final Entity sceneObject : sceneObjects) {
				detachChild(sceneObject);
				sceneObject.clearEntityModifiers();
				sceneObject.dispose();
			}
			sceneObjects.clear();

			stopDefenders();

			System.gc();
		} catch (final Exception e) {

		}

		engineLock.unlock();
	}

	private void unloadWave() {

		final Engine.EngineLock engineLock = sm.getActivity().getEngine().getEngineLock();
		// Same teardown as unloadStage, but the bar loops and defenders keep running for the next
		// wave. Monsters go through cleanUp, and dispose is skipped for any already disposed.
		engineLock.lock();

		try {
			/* Unload the monsters. */
			for (final CollidableAnimatedSprite monster : monsters) {
				detachChild(monster);
				for (final RectangularShape child : monster.getMyChildSprites()) {
					detachChild(child);
				}
				monster.cleanUp();
				if (!monster.isDisposed()) {
					monster.dispose();
				}
			}
			monsters.clear();

			/* Unload the other sprites. */
			for (final Entity sceneObject : sceneObjects) {
				detachChild(sceneObject);
				sceneObject.clearEntityModifiers();
				sceneObject.dispose();
			}
			sceneObjects.clear();

			System.gc();
		} catch (final Exception e) {

		}

		engineLock.unlock();
	}

	public synchronized void updateHp(final float hpAmtToChangeBy, final CollidableAnimatedSprite attacker, AttackType attackType,
			final DamageType dmgType) {
		/* Check for any heals. */
		if (AttackType.HEAL.equals(attackType)) {
			castleHp += hpAmtToChangeBy;
			if (castleHp > playerStats.calcMaxHp()) {
				castleHp = playerStats.calcMaxHp();
			}
			/* Let the user know healing has been done. */
			castle.unregisterEntityModifier(yellowPulse);
			yellowPulse.reset();
			castle.registerEntityModifier(yellowPulse);
		} else {
			float adjHpReduction = hpAmtToChangeBy;
			// Spikes hurt charging attackers.
			if (selectedPowerUp.equals(PowerUps.SPIKES) && attackType.equals(AttackType.CHARGE) && attacker != null) {
				// With spikes, a charging attacker takes physical damage and the castle still
				// takes the full amount. Spikes and shield cannot both apply because only one
				// power-up is selected.
				attacker.takeDmg(playerStats.getAbilities().getSpikes().calcDamagePerHit(playerStats), DamageType.PHYSICAL);
			} else if (selectedPowerUp.equals(PowerUps.MAGIC_SHIELD)) {
				// The shield scales incoming damage. For example, a multiplier of 0.5 turns 20
				// damage into 10.
				adjHpReduction *= playerStats.getAbilities().getMagicShield().calcDamageReductionMultiplier(playerStats);
			}
			castleHp -= adjHpReduction;
			// HP is clamped at 0, which the update handler then treats as a loss.
			if (castleHp < 0) {
				castleHp = 0;
			}

			/* Let the user know damage has been taken. */
			castle.unregisterEntityModifier(redPulse);
			redPulse.reset();
			castle.registerEntityModifier(redPulse);
		}
		// Width = HP share × 100 px. For example, 37 of 150 HP gives about 24.7 px. Any positive
		// width under one pixel becomes one pixel, and 0 HP gives an empty bar.
		final float pctFull = castleHp / playerStats.calcMaxHp();
		float newWidth = pctFull * maxCastleHpWidth;
		if (newWidth > 0 && newWidth < 1) {
			newWidth = 1;
		}
		castleHpBar.setWidth(newWidth);
	}

	public synchronized void updateMana(final float manaChangeAmt) {
		// Clamps only in the direction of the change. 99 + 1 gives 100, 100 + 1 is capped at 100,
		// and 3 - 5 is raised to 0. The bar width equals the mana value in pixels, with a
		// one-pixel minimum for any positive width.
		castleMana += manaChangeAmt;
		if (manaChangeAmt < 0 && castleMana < 0) {
			castleMana = 0;
		} else if (manaChangeAmt > 0 && castleMana > 100) {
			castleMana = 100;
		}
		final float pctFull = castleMana / 100;
		float newWidth = pctFull * maxCastleManaWidth;
		if (newWidth > 0 && newWidth < 1) {
			newWidth = 1;
		}
		castleManaBar.setWidth(newWidth);
	}

	/* Defenders */
	private long[] defenderAnimationLength;
}
