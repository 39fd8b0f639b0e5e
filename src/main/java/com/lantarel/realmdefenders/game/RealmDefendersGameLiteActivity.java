/*
 * Boots an AndEngine game inside an Android activity and holds every texture region and font the
 * scenes draw with. AndEngine calls it in order: engine options with an 800x480 landscape camera,
 * one splash texture, the splash scene, and then a one-second timer. That timer loads all other
 * graphics and fonts, builds the scenes through a SceneManager and switches to the main menu. The
 * content view wraps the render surface in a FrameLayout with a banner ad at the bottom. An
 * interstitial is created once the scenes exist, and the banner is reloaded every 30 seconds while
 * the game scene updates. Ad calls that come from engine code are posted to the UI thread, and the
 * resource getters return null until the timed load has run.
 */
package com.lantarel.realmdefenders.game;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.scenes.GameScene;
import com.lantarel.realmdefenders.game.scenes.MainMenuScene;
import com.lantarel.realmdefenders.game.scenes.PlayerSelectionScene;
import com.lantarel.realmdefenders.game.scenes.WorldSelectionScene;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.andengine.AndEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

/**
 * The activity owns all loaded atlases, regions and fonts, and its getters hand out those same
 * objects, so anything changed on a returned region is seen by every user of it.
 */
public class RealmDefendersGameLiteActivity extends BaseGameActivity
{

	/**
	 * Logical camera size in pixels; scene coordinates use this 800x480 space, and the ratio
	 * policy keeps its 5:3 shape on screens of any other shape.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Ad unit identifiers, set on the interstitial and the banner when each is created.
	 */
	private static final String MY_INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String MY_BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	/**
	 * Assigned inside a UI-thread runnable posted by loadGameScenes, so it is null until that
	 * runnable has run; loadInterstitialAd must load it before showInterstitialIfReady can display
	 * it.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	/**
	 * Created only on the supported-device branch of onSetContentView, so it stays null when the
	 * device check fails; onDestroy checks for that.
	 */
	private AdView adView;

	/**
	 * Root view; FrameLayout draws later children over earlier ones, so the banner added after the
	 * render surface sits on top of the game picture.
	 */
	private FrameLayout frameLayout;

	/**
	 * Assigned in loadGameScenes; the splash timer, the ad listeners and the ad-status
	 * notifications all go through it.
	 */
	private SceneManager sm;

	/**
	 * Built from splashTR, the only region that exists before the splash timer fires.
	 */
	private Scene splashScene;
	/**
	 * Created in onCreateEngineOptions, the first lifecycle call, so getCam works before any
	 * texture is loaded.
	 */
	private Camera cam;
	private BitmapTextureAtlas splashTextureAtlas;
	private ITextureRegion splashTR, splashBgTR;
	private Sprite splashSprite;

	/**
	 * This field and every region and font field below are filled by loadGameResources and stay
	 * null before it runs.
	 */
	private ITextureRegion trees1TR;
	private ITextureRegion towers1TR;
	private ITextureRegion groundShadeTR;

	/**
	 * Each atlas is a 1024x1024 texture page made by createAtlas, with images placed on it at
	 * fixed pixel offsets.
	 */
	private BitmapTextureAtlas atlas1;

	private BitmapTextureAtlas monsterAtlas1, monsterAtlas2, monsterAtlas3, monsterAtlas4, monsterAtlas5;
	private BitmapTextureAtlas iconAtlas1;
	private BitmapTextureAtlas textAtlas1;
	private BitmapTextureAtlas abilityAtlas1, abilityAtlas2;

	/**
	 * Tiled regions cut one image into a grid of frames; the column and row counts given at
	 * creation fix the frame count, e.g. 8 by 2 gives 16 frames.
	 */
	private TiledTextureRegion mage1SpritemapWalkingTR;
	private TiledTextureRegion rabbit1SpritemapTR;
	private TiledTextureRegion chest2SpritemapTR;
	private TiledTextureRegion heroSpritemap1TR;
	private TiledTextureRegion gumdropWhiteSpritemapTR;
	private TiledTextureRegion gumdropBlueSpritemapTR;
	private TiledTextureRegion gumdropGreenSpritemapTR;
	private TiledTextureRegion gumdropPinkSpritemapTR;
	private TiledTextureRegion gumdropYellowSpritemapTR;
	private TiledTextureRegion robinHoodSpritemapTR;
	private TiledTextureRegion angryAppleSpritemapTR;
	private TiledTextureRegion knightBucklerHammerSpritemapTR;
	private TiledTextureRegion knightBucklerSwordSpritemapTR;
	private TiledTextureRegion knightBucklerMaceSpritemapTR;
	private TiledTextureRegion knightShieldHammerSpritemapTR;
	private TiledTextureRegion knightShieldSwordSpritemapTR;
	private TiledTextureRegion knightShieldMaceSpritemapTR;
	private TiledTextureRegion knightSwordSpritemapTR;
	private TiledTextureRegion knightHammerSpritemapTR;
	private TiledTextureRegion knightMaceSpritemapTR;
	private TiledTextureRegion greenImpSpritemapTR;
	private TiledTextureRegion redImpSpritemapTR;
	private TiledTextureRegion yellowImpSpritemapTR;
	private TiledTextureRegion impMageSpritemapTR;
	private TiledTextureRegion purpleApeSpritemapTR;
	private TiledTextureRegion yellowRhinoSpritemapTR;
	private TiledTextureRegion redGemSpritemapTR;
	private TiledTextureRegion grumpkinGreenSpritemapTR;
	private TiledTextureRegion grumpkinBlueSpritemapTR;
	private TiledTextureRegion grumpkinGreenMageSpritemapTR;
	private TiledTextureRegion grumpkinRedMageSpritemapTR;

	/**
	 * Effect animations for abilities, packed on abilityAtlas1 and abilityAtlas2.
	 */
	private TiledTextureRegion acidRainSpritemapTR;
	private TiledTextureRegion repairSpritemapTR;
	private TiledTextureRegion iceSpritemapTR;
	private TiledTextureRegion rockTossSpritemapTR;
	private TiledTextureRegion fireStormSpritemapTR;
	private TiledTextureRegion shockSpritemapTR;

	/**
	 * Static text images, all on textAtlas1.
	 */
	private ITextureRegion leftTextDecorationTR;
	private ITextureRegion roman1TR;
	private ITextureRegion roman2TR;
	private ITextureRegion roman3TR;
	private ITextureRegion roman4TR;
	private ITextureRegion roman5TR;
	private ITextureRegion roman6TR;
	private ITextureRegion roman7TR;
	private ITextureRegion roman8TR;
	private ITextureRegion roman9TR;
	private ITextureRegion roman10TR;
	private ITextureRegion roman11TR;
	private ITextureRegion roman12TR;
	private ITextureRegion levelUpTR;
	private ITextureRegion stageTR;
	private ITextureRegion forestOfNoobTR;
	private ITextureRegion metalotTR;
	private ITextureRegion wizardGardenTR;

	/**
	 * Ability icons, laid out in a single row across iconAtlas1.
	 */
	private ITextureRegion acidRainIconTR;
	private ITextureRegion corrosionIconTR;
	private ITextureRegion manaOverflowIconTR;
	private ITextureRegion repairIconTR;
	private ITextureRegion theBuilderIconTR;
	private ITextureRegion iceIconTR;
	private ITextureRegion rockTossIconTR;
	private ITextureRegion potentFireballsIconTR;
	private ITextureRegion fireStormIconTR;
	private ITextureRegion shockIconTR;

	/**
	 * Title and in-game atlases; loadGameResources assigns titleAtlas, titleAtlas3, titleAtlas5,
	 * titleAtlas6 and titleAtlas7.
	 */
	private BitmapTextureAtlas titleAtlas, titleAtlas2, titleAtlas3, titleAtlas4, titleAtlas5, titleAtlas6, titleAtlas7;
	private ITextureRegion titleBgTR;
	private ITextureRegion titlePlayTR;

	private ITextureRegion stageCompleteTR;
	private ITextureRegion gameOverTR;

	private ITextureRegion defendersIconTR;
	private ITextureRegion magicShieldIconTR;
	private ITextureRegion spikesIconTR;
	private ITextureRegion fireballIconTR;
	private ITextureRegion castleHpIconTR;
	private ITextureRegion upArrowTR;
	private ITextureRegion downArrowTR;
	private ITextureRegion nextArrowTR;
	private ITextureRegion heartTR;
	private ITextureRegion shadeTR;
	private ITextureRegion dialogTR;
	private ITextureRegion menuIconTR;
	private ITextureRegion explosion1TR;
	private ITextureRegion flameHolderTR;
	private ITextureRegion spikesOnCastleTR;
	private ITextureRegion castleTR;
	private TiledTextureRegion flameSpritemapTR;
	private ITextureRegion hpBarTR;
	private ITextureRegion magicShieldTR;

	/**
	 * Fonts are created and loaded last in loadGameResources, after the atlases have been
	 * uploaded.
	 */
	private Font fontStage;
	private Font fontDialog;
	private Font fontMenu;
	private Font fontDescription;
	private Font fontFloatingDmg;
	private Font fontLabel;
	private Font white22Font;
	private Font helpFont;

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// The camera views the rectangle from (0, 0) to (800, 480).
		this.cam = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument requests fullscreen, and LANDSCAPE_FIXED locks the orientation.
		// RatioResolutionPolicy scales the 800x480 view evenly to the largest size that fits the
		// screen, leaving bars on the axis that does not match.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.cam);

		// No music or sound support is requested from the engine.
		engineOptions.getAudioOptions().setNeedsMusic(false);
		engineOptions.getAudioOptions().setNeedsSound(false);
		// Dithering and multisampling smooth colour banding and jagged edges at some extra
		// rendering cost.
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().setMultiSampling(true);

		return engineOptions;
	}

	/**
	 * Loads only the splash image, so the first scene can appear at once; all other resources wait
	 * for the timer set up in onPopulateScene.
	 */
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// Splash screen loaded with onCreateResources
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The gfx/ base path set just above also stays in force for loadGameResources, so every
		// later asset name is relative to gfx/. This 512x512 atlas must hold the splash image
		// placed at (0, 0).
		splashTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, this, "game_loading_splash.png", 0, 0);
		// Uploaded before signalling completion, because initSplashScene builds a sprite from this
		// region in the next lifecycle step.
		splashTextureAtlas.load();

		// Signals AndEngine to move on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// FPSLogger logs the frame rate at intervals for as long as the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		initSplashScene();

		// The splash scene becomes the engine's first scene and is the scene AndEngine then passes
		// to onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * Returns straight away and leaves the heavy loading to a one-second timer, so the splash is
	 * on screen while the loading runs.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Load game resources etc. for main menu when the splash screen is shown
		this.mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
		{
			// Runs on the engine's update thread once the second has passed.
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The handler is unregistered first, so the load runs once and the engine no
				// longer ticks the handler.
				RealmDefendersGameLiteActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);

				// Scenes are built after resources are loaded, so from the point the scene
				// constructors run, every getter returns a loaded region or font.
				loadGameResources();
				loadGameScenes();

				// runOnUpdateThread queues the detach for a later update pass instead of changing
				// the entity tree from inside this callback, which is the usual AndEngine way to
				// alter scene children from a handler.
				RealmDefendersGameLiteActivity.this.runOnUpdateThread(new Runnable()
				{
					public void run()
					{
						splashSprite.detachSelf();
					}
				});

				// Needs sm, which loadGameScenes has just assigned; the main menu replaces the
				// splash scene from here on.
				sm.setCurrentScene(AllScenes.MAIN_MENU);

			}
		}));

		// Completion is signalled at once; the timer keeps running on its own after this method
		// returns.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Replaces BaseGameActivity's default content view, so a banner can share the screen with the
	 * render surface.
	 */
	@Override
	protected void onSetContentView()
	{

		this.frameLayout = new FrameLayout(this);

		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// On an unsupported device no render surface or banner is created at all, and the branch
		// only closes the app.
		if (!AndEngine.isDeviceSupported())
		{
			// Kill the process a few seconds after telling the user the device is not supported.
			final Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// The 3500 ms wait gives the toast time to show before the process is
						// killed; an interruption ends the thread without killing it.
						Thread.sleep(3500);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					catch (final InterruptedException e)
					{
					}
				}
			};

			// The toast and finish come first, then the delayed kill thread; the empty layout set
			// after them still gives the activity a content view while it closes.
			this.toastOnUIThread("Sorry, this device is not supported.");
			finish();
			thread.start();

			this.setContentView(frameLayout, frameLayoutParams);
		}
		else
		{
			// Start AndEngine stuff.
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			// Setting the engine as the renderer is what starts frames being drawn into this view.
			mRenderSurfaceView.setRenderer(mEngine, this);

			// Size comes from BaseGameActivity's createSurfaceViewLayoutParams; CENTER gravity
			// places the view in the middle of the frame, so any leftover space splits evenly on
			// both sides.
			FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(this.createSurfaceViewLayoutParams());
			surfaceViewLayoutParams.gravity = Gravity.CENTER;

			this.frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

			// Add the AdMob View
			try
			{
				// The whole banner setup sits in one try, so an exception from the ads library is
				// printed and the game still runs on the render surface already added.
				adView = new AdView(this);
				// SMART_BANNER sizes the banner from the screen width.
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(MY_BANNER_AD_UNIT_ID);
				// The tag lets other code find this view by findViewWithTag("adView").
				adView.setTag("adView");
				adView.refreshDrawableState();
				// The banner starts hidden. setAdmobVisible and setAdmobInvisible switch it from
				// any thread.
				adView.setVisibility(View.INVISIBLE);

				// Only the failure and leave-application callbacks add behaviour; the rest just
				// call super.
				adView.setAdListener(new AdListener()
				{

					@Override
					public void onAdClosed()
					{
						super.onAdClosed();
					}

					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						super.onAdFailedToLoad(errorCode);
						// Logs the error code; no retry is made here, and the next request comes
						// from the 30-second reload loop or a later loadBannerAd call.
						System.err.println("onFailedToReceiveAd Interstitial Ad" + " (" + errorCode + ")");
					}

					@Override
					public void onAdLeftApplication()
					{
						super.onAdLeftApplication();
						// When a click takes the user out of the app, a fresh banner is requested
						// and sm's ad status listeners are notified, which needs sm to exist by
						// then.
						loadBannerAd();
						sm.getNotificationFramework().notifyAdStatusListeners();
					}

					@Override
					public void onAdLoaded()
					{
						super.onAdLoaded();

					}

					@Override
					public void onAdOpened()
					{
						super.onAdOpened();
					}

				});
				// The first banner request goes out while the banner is still invisible.
				adView.loadAd(createAdRequest());
				// WRAP_CONTENT with CENTER_HORIZONTAL | BOTTOM pins the banner to the bottom
				// middle of the frame.
				FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				adView.setLayoutParams(adViewParams);

				this.frameLayout.addView(adView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// The frame gets the same layout params as the render surface.
			this.setContentView(this.frameLayout, createSurfaceViewLayoutParams());
		}
	}

	/**
	 * Called from onCreateScene, after onCreateResources has loaded splashTR.
	 */
	private void initSplashScene()
	{
		splashScene = new Scene();

		// The anonymous subclass only hooks preDraw; all other sprite behaviour is inherited.
		splashSprite = new Sprite(0, 0, splashTR, this.mEngine.getVertexBufferObjectManager())
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on in the GL state before each draw of this sprite.
				pGLState.enableDither();
			}
		};
		// Drawn at half size, but getWidth and getHeight here give the unscaled size, so the
		// offset centres the full-size bounds; a 400x300 region would land at ((800 - 400) * 0.5,
		// (480 - 300) * 0.5) = (200, 90).
		splashSprite.setScale(0.5f);
		splashSprite.setPosition((CAMERA_WIDTH - splashSprite.getWidth()) * 0.5f, (CAMERA_HEIGHT - splashSprite.getHeight()) * 0.5f);

		splashScene.attachChild(splashSprite);
	}

	/**
	 * Closes this activity through the base finish; ad clean-up happens in onDestroy.
	 */
	public void quit()
	{
		super.finish();
	}

	/**
	 * Makes a 1024x1024 bilinear, premultiplied-alpha atlas and adds it to the list that
	 * loadAtlases uploads; an atlas made any other way is skipped by that loop.
	 */
	private BitmapTextureAtlas createAtlas(List<BitmapTextureAtlas> atlases)
	{
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		atlas.clearTextureAtlasSources();
		// An empty source covering the whole page is added before any image, so space no image
		// covers is filled by that source rather than left as undefined texture memory; images
		// added later are drawn over it.
		atlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		atlases.add(atlas);
		return atlas;
	}

	/**
	 * Uploads each listed atlas once, after all its regions have been placed; the atlas sources
	 * are drawn into the texture at load, so a region added after this call would not show until
	 * that atlas is loaded again.
	 */
	private void loadAtlases(List<BitmapTextureAtlas> atlases)
	{
		for (BitmapTextureAtlas atlas : atlases)
		{
			atlas.load();
		}
	}

	/**
	 * Builds a new default request, with no extra settings, for every banner and interstitial
	 * load.
	 */
	private AdRequest createAdRequest()
	{
		return new AdRequest.Builder().build();
	}

	/**
	 * Runs on the update thread from the splash timer. Placement is manual: each region names an
	 * atlas and a pixel offset, and its image must fit inside 1024x1024 without overlapping
	 * another image on the same atlas.
	 */
	public void loadGameResources()
	{
		List<BitmapTextureAtlas> atlases = new ArrayList<BitmapTextureAtlas>();

		// Fifteen atlases are created; at the default RGBA_8888 format each page is 1024 * 1024 *
		// 4 bytes = 4 MiB, so about 60 MiB of texture memory in total.
		titleAtlas = createAtlas(atlases);
		titleAtlas3 = createAtlas(atlases);
		titleAtlas5 = createAtlas(atlases);
		titleAtlas6 = createAtlas(atlases);
		titleAtlas7 = createAtlas(atlases);
		atlas1 = createAtlas(atlases);
		monsterAtlas1 = createAtlas(atlases);
		monsterAtlas2 = createAtlas(atlases);
		monsterAtlas3 = createAtlas(atlases);
		monsterAtlas4 = createAtlas(atlases);
		monsterAtlas5 = createAtlas(atlases);
		abilityAtlas1 = createAtlas(atlases);
		abilityAtlas2 = createAtlas(atlases);
		iconAtlas1 = createAtlas(atlases);
		textAtlas1 = createAtlas(atlases);

		// Main menu.
		dialogTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "dialog_bg.png", 1, 1);
		nextArrowTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "next_arrow.png", 1, 146);
		heartTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "heart.png", 1, 192);
		// 2 columns by 1 row gives the chest two frames side by side.
		chest2SpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas1, this, "chest2_spritemap.png", 1, 227, 2, 1);
		titleBgTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "title_bg.png", 1, 325);

		// In game related.
		explosion1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "explosion1.png", 1, 1);
		menuIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "menu.png", 1, 150);
		// 8 columns by 2 rows gives 16 flame frames.
		flameSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas5, this, "flame_spritesheet.png", 1, 350, 8, 2);
		castleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "castle.png", 1, 430);
		flameHolderTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "flameholder.png", 200, 1);
		shadeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "shade.png", 250, 1);
		hpBarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "hpbar.png", 350, 1);
		magicShieldTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "magic_shield.png", 1, 530);
		spikesOnCastleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas5, this, "spikes_on_castle.png", 1, 620);

		// The sheets are stacked down titleAtlas6 at y = 1, 134, 284, 434, 584 and 734, so the
		// hero sheet can be at most 133 pixels tall and each gumdrop sheet at most 150.
		heroSpritemap1TR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "hero_spritemap.png", 1, 1, 8, 2);
		gumdropWhiteSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "gumdrop_white_spritemap.png", 1, 134, 8,
				2);

		gumdropBlueSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "gumdrop_blue_spritemap.png", 1, 284, 8, 2);

		gumdropGreenSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "gumdrop_green_spritemap.png", 1, 434, 8,
				2);

		gumdropPinkSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "gumdrop_pink_spritemap.png", 1, 584, 8, 2);

		gumdropYellowSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(titleAtlas6, this, "gumdrop_yellow_spritemap.png", 1, 734, 8,
				2);

		// NPCs.
		mage1SpritemapWalkingTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas1, this, "mage1_spritesheet.png", 1, 1, 16, 2);
		rabbit1SpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas1, this, "rabbit1_spritesheet.png", 1, 219, 8, 3);
		robinHoodSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas1, this, "robin_dog_spritesheet.png", 1, 542, 8, 1);
		angryAppleSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas1, this, "angry_apple_spritesheet.png", 1, 630, 8,
				1);
		knightBucklerHammerSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas1, this,
				"knight_buckler_hammer_spritesheet.png", 1, 730, 8, 2);

		knightBucklerSwordSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas2, this,
				"knight_buckler_sword_spritesheet.png", 1, 179, 8, 2);
		knightBucklerMaceSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas2, this, "knight_buckler_mace_spritesheet.png",
				1, 357, 8, 2);
		knightShieldHammerSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas2, this,
				"knight_shield_hammer_spritesheet.png", 1, 535, 8, 2);
		knightShieldSwordSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas2, this, "knight_shield_sword_spritesheet.png",
				1, 713, 8, 2);

		// A new atlas starts at the top again; monsterAtlas3 repeats the 179-pixel spacing used on
		// monsterAtlas2.
		knightShieldMaceSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "knight_shield_mace_spritesheet.png", 1,
				1, 8, 2);
		knightSwordSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "knight_sword_spritesheet.png", 1, 179, 8,
				2);
		knightHammerSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "knight_hammer_spritesheet.png", 1, 357, 8,
				2);
		knightMaceSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "knight_mace_spritesheet.png", 1, 535, 8, 2);

		greenImpSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "green_imp_spritesheet.png", 1, 713, 8, 2);
		// The red imp sits to the right of the green imp on the same row, so the green imp sheet
		// must be at most 489 pixels wide.
		redImpSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "red_imp_spritesheet.png", 490, 713, 8, 2);
		yellowImpSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas3, this, "yellow_imp_spritesheet.png", 1, 859, 8, 2);

		yellowRhinoSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas4, this, "yellow_rhino_spritesheet.png", 1, 1, 8, 2);
		impMageSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas4, this, "imp_mage_spritesheet.png", 1, 214, 8, 2);
		purpleApeSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas4, this, "purple_ape_spritesheet.png", 1, 386, 8, 2);
		redGemSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas4, this, "red_gem_spritesheet.png", 1, 614, 8, 2);
		// Asset names with a folder prefix resolve under the gfx/ base path, e.g. gfx/monsters/.
		grumpkinGreenSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas4, this, "monsters/grumpkin_green_spritesheet.png",
				1, 812, 8, 2);
		grumpkinBlueSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas5, this, "monsters/grumpkin_blue_spritesheet.png", 1,
				1, 8, 2);
		grumpkinGreenMageSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas5, this,
				"monsters/grumpkin_green_mage_spritesheet.png", 1, 207, 8, 2);
		grumpkinRedMageSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(monsterAtlas5, this, "monsters/grumpkin_red_mage_spritesheet.png",
				1, 419, 8, 2);

		// Abilities
		acidRainSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas1, this, "abilities/acid_rain_spritesheet.png", 1, 1, 8,
				2);
		repairSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas1, this, "abilities/repair_spritesheet.png", 1, 217, 8, 2);
		iceSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas1, this, "abilities/ice_spritesheet.png", 1, 335, 8, 2);
		// 8 columns by 4 rows gives 32 frames, twice the usual ability sheet.
		rockTossSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas1, this, "abilities/rock_toss_spritesheet.png", 1, 513,
				8, 4);
		fireStormSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas1, this, "abilities/fire_storm_spritesheet.png", 1, 763,
				8, 2);
		shockSpritemapTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(abilityAtlas2, this, "abilities/shock_spritesheet.png", 1, 1, 8, 2);

		// The ability icons.
		acidRainIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/acid_rain_icon.png", 1, 1);
		// Icons share the top row, so each x offset bounds the width of the icon before it; repair
		// at 309 and the builder at 361 leave the repair icon at most 52 pixels wide, while acid
		// rain has 102.
		corrosionIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/corrosion_icon.png", 103, 1);
		manaOverflowIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/mana_overflow_icon.png", 205, 1);
		repairIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/repair_icon.png", 309, 1);
		theBuilderIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/the_builder_icon.png", 361, 1);
		iceIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/ice_icon.png", 413, 1);
		rockTossIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/rock_toss_icon.png", 515, 1);
		potentFireballsIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/potent_fireballs_icon.png", 617, 1);
		fireStormIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/fire_storm_icon.png", 719, 1);
		shockIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(iconAtlas1, this, "icons/shock_icon.png", 821, 1);

		// Ground shade, trees and towers on titleAtlas7
		groundShadeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas7, this, "generic_shade.png", 1, 1);
		trees1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas7, this, "trees.png", 1, 203);
		towers1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas7, this, "towers.png", 1, 534);

		titlePlayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas, this, "main_play.png", 1, 735);
		stageCompleteTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas, this, "stage_complete.png", 610, 198);
		gameOverTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas, this, "game_over.png", 610, 308);
		splashBgTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas, this, "splash_bg.png", 610, 453);

		// The upgrade icons
		defendersIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "defenders_icon.png", 1, 1);
		magicShieldIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "magic_shield_icon.png", 205, 1);
		spikesIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "spikes_icon.png", 410, 1);
		upArrowTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "icons/up_arrow.png", 1, 205);
		downArrowTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "icons/down_arrow.png", 99, 205);
		fireballIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "fireball_icon.png", 1, 270);
		castleHpIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas3, this, "castle_hp_icon.png", 1, 375);

		// World text
		leftTextDecorationTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/left_decoration.png", 0, 0);
		roman1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_1.png", 65, 0);
		roman2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_2.png", 87, 0);
		roman3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_3.png", 126, 0);
		roman4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_4.png", 181, 0);
		roman5TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_5.png", 240, 0);
		roman6TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_6.png", 283, 0);
		roman7TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_7.png", 342, 0);
		roman8TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_8.png", 418, 0);
		roman9TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_9.png", 510, 0);
		roman10TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_10.png", 569, 0);
		roman11TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_11.png", 612, 0);
		roman12TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/roman_12.png", 671, 0);

		// This name has no text/ prefix, so it is read from gfx/ directly rather than from
		// gfx/text/.
		levelUpTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "levelup.png", 747, 0);
		stageTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/stage.png", 0, 47);
		forestOfNoobTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/forest_of_noob.png", 169, 47);

		metalotTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/metalot.png", 1, 150);
		wizardGardenTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textAtlas1, this, "text/wizard_orchard.png", 1, 253);

		// Every region is now placed, so all fifteen atlases are uploaded in one pass.
		loadAtlases(atlases);

		// The two fonts built from cartoon_shout.ttf below are read from the font/ asset folder.
		FontFactory.setAssetBasePath("font/");
		// Each system font gets its own 256x256 texture, and its glyphs are drawn into that
		// texture as they are needed, so the texture size limits how many glyphs one font can
		// hold.
		fontDialog = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface
				.create(Typeface.DEFAULT, Typeface.BOLD), 20, Color.WHITE);
		fontDialog.load();

		// At 26 point this is the largest of the system-font sizes here.
		fontMenu = FontFactory
				.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
						26, Color.WHITE);
		fontMenu.load();

		fontDescription = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface.create(
				Typeface.DEFAULT, Typeface.NORMAL), 16, Color.WHITE);
		fontDescription.load();

		fontStage = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 18, Color.WHITE);
		fontStage.load();

		fontFloatingDmg = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface.create(
				Typeface.DEFAULT, Typeface.NORMAL), 16, Color.WHITE);
		fontFloatingDmg.load();

		fontLabel = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 16, Color.WHITE);
		fontLabel.load();

		// The true argument turns on antialiasing for this font.
		white22Font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(),
				"cartoon_shout.ttf", 22, true, android.graphics.Color.WHITE);
		white22Font.load();

		// helpFont gets a 512x512 texture, four times the area of the others, for the same
		// typeface at 16 point.
		helpFont = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, TextureOptions.BILINEAR, this.getAssets(),
				"cartoon_shout.ttf", 16, true, android.graphics.Color.WHITE);
		helpFont.load();
	}

	/**
	 * Builds the SceneManager with this activity, the engine and the camera size, then constructs
	 * each scene with sm and registers it back on sm; the splash timer calls this after
	 * loadGameResources and then picks the main menu.
	 */
	public void loadGameScenes()
	{
		sm = new SceneManager(this, mEngine, CAMERA_WIDTH, CAMERA_HEIGHT);
		GameScene gameScene = new GameScene(sm);
		sm.setGameScene(gameScene);
		MainMenuScene mainMenuScene = new MainMenuScene(sm);
		sm.setMainMenuScene(mainMenuScene);
		WorldSelectionScene worldselectionScene = new WorldSelectionScene(sm);
		sm.setWorldSelectionScene(worldselectionScene);
		PlayerSelectionScene playerSelectionScene = new PlayerSelectionScene(sm);
		sm.setPlayerSelectionScene(playerSelectionScene);

		// Now create the interstitial ready to show for when game playing commences.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					interstitialAd = new InterstitialAd(RealmDefendersGameLiteActivity.this);
					interstitialAd.setAdUnitId(MY_INTERSTITIAL_AD_UNIT_ID);

					// Only the failure and leave-application callbacks add behaviour; the
					// interstitial is not reloaded from here.
					interstitialAd.setAdListener(new AdListener()
					{

						@Override
						public void onAdClosed()
						{
							super.onAdClosed();

						}

						@Override
						public void onAdFailedToLoad(int errorCode)
						{
							super.onAdFailedToLoad(errorCode);
							System.err.println("onFailedToReceiveAd Interstitial Ad" + " (" + errorCode + ")");
						}

						@Override
						public void onAdLeftApplication()
						{
							super.onAdLeftApplication();
							// Leaving the app through the interstitial notifies sm's ad status
							// listeners, as the banner listener does.
							sm.getNotificationFramework().notifyAdStatusListeners();
						}

						@Override
						public void onAdLoaded()
						{
							super.onAdLoaded();
						}

						@Override
						public void onAdOpened()
						{
							super.onAdOpened();
						}

					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Reload the banner ad every 30 seconds.
		gameScene.registerEntityModifier(new LoopEntityModifier(new DelayModifier(30f,
				new IEntityModifier.IEntityModifierListener()
				{
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{

					}

					public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity)
					{
						loadBannerAd();
					}
				})));
	}

	/**
	 * Requests a new interstitial on the UI thread; an exception, including one raised because the
	 * interstitial has not been created yet, is printed and not rethrown.
	 */
	public void loadInterstitialAd()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					interstitialAd.loadAd(createAdRequest());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called from the 30-second loop on the update thread and from the banner listener; posting
	 * keeps adView.loadAd on the UI thread.
	 */
	public void loadBannerAd()
	{
		// Load the banner ad.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					adView.loadAd(createAdRequest());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onPauseGame()
	{
		super.onPauseGame();
		// The acceleration sensor is turned off on pause, and onResumeGame does not turn it back
		// on.
		this.disableAccelerationSensor();
	}

	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
	}

	@Override
	public void onDestroy()
	{
		// adView is null when the device check in onSetContentView failed.
		if (adView != null)
		{
			// The banner is destroyed before the activity's own teardown runs.
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Shows the interstitial ad if it has loaded; otherwise logs that it was not ready.
	 */
	public void showInterstitialIfReady()
	{
		// isLoaded is checked on the UI thread right before show, so nothing is displayed while a
		// load is still in progress.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
					else
					{
						System.err.println("Interstitial ad was not ready to be shown.");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posted to the UI thread because view visibility is set there; unlike the load methods, this
	 * runnable has no catch around adView.
	 */
	public void setAdmobVisible()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				adView.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Mirrors setAdmobVisible; INVISIBLE hides the banner but keeps its place in the layout.
	 */
	public void setAdmobInvisible()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Returns true in every case, without checking the banner's load state.
	 */
	public boolean isBannerAdReady()
	{
		return true;
	}

	// Lots of getters.
	public ITextureRegion getAcidRainIconTR()
	{
		return acidRainIconTR;
	}

	public TiledTextureRegion getAcidRainSpritemapTR()
	{
		return acidRainSpritemapTR;
	}

	public TiledTextureRegion getAngryAppleSpritemapTR()
	{
		return angryAppleSpritemapTR;
	}

	public Camera getCam()
	{
		// Available from the first lifecycle call, unlike the regions and fonts.
		return cam;
	}

	public ITextureRegion getCastleHpIconTR()
	{
		return castleHpIconTR;
	}

	public ITextureRegion getCastleTR()
	{
		return castleTR;
	}

	public TiledTextureRegion getChest2SpritemapTR()
	{
		return chest2SpritemapTR;
	}

	public ITextureRegion getCorrosionIconTR()
	{
		return corrosionIconTR;
	}

	public ITextureRegion getDefendersIconTR()
	{
		return defendersIconTR;
	}

	public ITextureRegion getDialogTR()
	{
		return dialogTR;
	}

	public ITextureRegion getDownArrowTR()
	{
		return downArrowTR;
	}

	public ITextureRegion getExplosion1TR()
	{
		return explosion1TR;
	}

	public ITextureRegion getFireballIconTR()
	{
		return fireballIconTR;
	}

	public ITextureRegion getFireStormIconTR()
	{
		return fireStormIconTR;
	}

	public TiledTextureRegion getFireStormSpritemapTR()
	{
		return fireStormSpritemapTR;
	}

	public ITextureRegion getFlameHolderTR()
	{
		return flameHolderTR;
	}

	public TiledTextureRegion getFlameSpritemapTR()
	{
		return flameSpritemapTR;
	}

	public Font getFontDescription()
	{
		return fontDescription;
	}

	public Font getFontDialog()
	{
		return fontDialog;
	}

	public Font getFontFloatingDmg()
	{
		return fontFloatingDmg;
	}

	public Font getFontLabel()
	{
		return fontLabel;
	}

	public Font getFontMenu()
	{
		return fontMenu;
	}

	public Font getFontStage()
	{
		return fontStage;
	}

	public ITextureRegion getForestOfNoobTR()
	{
		return forestOfNoobTR;
	}

	public ITextureRegion getGameOverTR()
	{
		return gameOverTR;
	}

	public TiledTextureRegion getGreenImpSpritemapTR()
	{
		return greenImpSpritemapTR;
	}

	public ITextureRegion getGroundShadeTR()
	{
		return groundShadeTR;
	}

	public TiledTextureRegion getGrumpkinBlueSpritemapTR()
	{
		return grumpkinBlueSpritemapTR;
	}

	public TiledTextureRegion getGrumpkinGreenMageSpritemapTR()
	{
		return grumpkinGreenMageSpritemapTR;
	}

	public TiledTextureRegion getGrumpkinGreenSpritemapTR()
	{
		return grumpkinGreenSpritemapTR;
	}

	public TiledTextureRegion getGrumpkinRedMageSpritemapTR()
	{
		return grumpkinRedMageSpritemapTR;
	}

	public TiledTextureRegion getGumdropBlueSpritemapTR()
	{
		return gumdropBlueSpritemapTR;
	}

	public TiledTextureRegion getGumdropGreenSpritemapTR()
	{
		return gumdropGreenSpritemapTR;
	}

	public TiledTextureRegion getGumdropPinkSpritemapTR()
	{
		return gumdropPinkSpritemapTR;
	}

	public TiledTextureRegion getGumdropWhiteSpritemapTR()
	{
		return gumdropWhiteSpritemapTR;
	}

	public TiledTextureRegion getGumdropYellowSpritemapTR()
	{
		return gumdropYellowSpritemapTR;
	}

	public ITextureRegion getHeartTR()
	{
		return heartTR;
	}

	public Font getHelpFont()
	{
		return helpFont;
	}

	public TiledTextureRegion getHeroSpritemap1TR()
	{
		return heroSpritemap1TR;
	}

	public ITextureRegion getHpBarTR()
	{
		return hpBarTR;
	}

	public ITextureRegion getIceIconTR()
	{
		return iceIconTR;
	}

	public TiledTextureRegion getIceSpritemapTR()
	{
		return iceSpritemapTR;
	}

	public TiledTextureRegion getImpMageSpritemapTR()
	{
		return impMageSpritemapTR;
	}

	public TiledTextureRegion getKnightBucklerHammerSpritemapTR()
	{
		return knightBucklerHammerSpritemapTR;
	}

	public TiledTextureRegion getKnightBucklerMaceSpritemapTR()
	{
		return knightBucklerMaceSpritemapTR;
	}

	public TiledTextureRegion getKnightBucklerSwordSpritemapTR()
	{
		return knightBucklerSwordSpritemapTR;
	}

	public TiledTextureRegion getKnightHammerSpritemapTR()
	{
		return knightHammerSpritemapTR;
	}

	public TiledTextureRegion getKnightMaceSpritemapTR()
	{
		return knightMaceSpritemapTR;
	}

	public TiledTextureRegion getKnightShieldHammerSpritemapTR()
	{
		return knightShieldHammerSpritemapTR;
	}

	public TiledTextureRegion getKnightShieldMaceSpritemapTR()
	{
		return knightShieldMaceSpritemapTR;
	}

	public TiledTextureRegion getKnightShieldSwordSpritemapTR()
	{
		return knightShieldSwordSpritemapTR;
	}

	public TiledTextureRegion getKnightSwordSpritemapTR()
	{
		return knightSwordSpritemapTR;
	}

	public ITextureRegion getLeftTextDecorationTR()
	{
		return leftTextDecorationTR;
	}

	public ITextureRegion getLevelUpTR()
	{
		return levelUpTR;
	}

	public TiledTextureRegion getMage1SpritemapWalkingTR()
	{
		return mage1SpritemapWalkingTR;
	}

	public ITextureRegion getMagicShieldIconTR()
	{
		return magicShieldIconTR;
	}

	public ITextureRegion getMagicShieldTR()
	{
		return magicShieldTR;
	}

	public ITextureRegion getManaOverflowIconTR()
	{
		return manaOverflowIconTR;
	}

	public ITextureRegion getMenuIconTR()
	{
		return menuIconTR;
	}

	public ITextureRegion getMetalotTR()
	{
		return metalotTR;
	}

	public ITextureRegion getNextArrowTR()
	{
		return nextArrowTR;
	}

	public ITextureRegion getPotentFireballsIconTR()
	{
		return potentFireballsIconTR;
	}

	public TiledTextureRegion getPurpleApeSpritemapTR()
	{
		return purpleApeSpritemapTR;
	}

	public TiledTextureRegion getRabbit1SpritemapTR()
	{
		return rabbit1SpritemapTR;
	}

	public TiledTextureRegion getRedGemSpritemapTR()
	{
		return redGemSpritemapTR;
	}

	public TiledTextureRegion getRedImpSpritemapTR()
	{
		return redImpSpritemapTR;
	}

	public ITextureRegion getRepairIconTR()
	{
		return repairIconTR;
	}

	public TiledTextureRegion getRepairSpritemapTR()
	{
		return repairSpritemapTR;
	}

	public TiledTextureRegion getRobinHoodSpritemapTR()
	{
		return robinHoodSpritemapTR;
	}

	public ITextureRegion getRockTossIconTR()
	{
		return rockTossIconTR;
	}

	public TiledTextureRegion getRockTossSpritemapTR()
	{
		return rockTossSpritemapTR;
	}

	public ITextureRegion getRoman10TR()
	{
		return roman10TR;
	}

	public ITextureRegion getRoman11TR()
	{
		return roman11TR;
	}

	public ITextureRegion getRoman12TR()
	{
		return roman12TR;
	}

	public ITextureRegion getRoman1TR()
	{
		return roman1TR;
	}

	public ITextureRegion getRoman2TR()
	{
		return roman2TR;
	}

	public ITextureRegion getRoman3TR()
	{
		return roman3TR;
	}

	public ITextureRegion getRoman4TR()
	{
		return roman4TR;
	}

	public ITextureRegion getRoman5TR()
	{
		return roman5TR;
	}

	public ITextureRegion getRoman6TR()
	{
		return roman6TR;
	}

	public ITextureRegion getRoman7TR()
	{
		return roman7TR;
	}

	public ITextureRegion getRoman8TR()
	{
		return roman8TR;
	}

	public ITextureRegion getRoman9TR()
	{
		return roman9TR;
	}

	public ITextureRegion getShadeTR()
	{
		return shadeTR;
	}

	public ITextureRegion getShockIconTR()
	{
		return shockIconTR;
	}

	public TiledTextureRegion getShockSpritemapTR()
	{
		return shockSpritemapTR;
	}

	public ITextureRegion getSpikesIconTR()
	{
		return spikesIconTR;
	}

	public ITextureRegion getSpikesOnCastleTR()
	{
		return spikesOnCastleTR;
	}

	public ITextureRegion getSplashBgTR()
	{
		// Loaded on titleAtlas with the game resources, not with splashTR.
		return splashBgTR;
	}

	public ITextureRegion getStageCompleteTR()
	{
		return stageCompleteTR;
	}

	public ITextureRegion getStageTR()
	{
		return stageTR;
	}

	public ITextureRegion getTheBuilderIconTR()
	{
		return theBuilderIconTR;
	}

	public ITextureRegion getTitleBgTr()
	{
		return titleBgTR;
	}

	public ITextureRegion getTitlePlayTR()
	{
		return titlePlayTR;
	}

	public ITextureRegion getTowers1TR()
	{
		return towers1TR;
	}

	public ITextureRegion getTrees1TR()
	{
		return trees1TR;
	}

	public ITextureRegion getUpArrowTR()
	{
		return upArrowTR;
	}

	public Font getWhite22Font()
	{
		// The 22-point font loaded from cartoon_shout.ttf.
		return white22Font;
	}

	public ITextureRegion getWizardGardenTR()
	{
		return wizardGardenTR;
	}

	public TiledTextureRegion getYellowImpSpritemapTR()
	{
		return yellowImpSpritemapTR;
	}

	public TiledTextureRegion getYellowRhinoSpritemapTR()
	{
		return yellowRhinoSpritemapTR;
	}

	public void setAcidRainSpritemapTR(TiledTextureRegion acidRainSpritemapTR)
	{
		// Replaces the region that getAcidRainSpritemapTR returns; nothing here loads the atlas
		// behind the given region.
		this.acidRainSpritemapTR = acidRainSpritemapTR;
	}
}
