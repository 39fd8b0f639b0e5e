package com.lantarel.realmdefenders;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdView;
import com.lantarel.realmdefenders.game.RealmDefendersGameLiteActivity;
import com.lantarel.realmdefenders.game.SceneManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The start: hosts the game's activity in Robolectric and does the device's part. It shows the
 * activity, lets game time pass, hands it touches in the game's 800x480 coordinates and prints
 * the screen. Run with {@code mvn -q test -Dtest=Play}, and {@code -Dplay.input=FILE} for a
 * script of commands, one a line: wait S, tap X Y, down X Y, move X Y, up X Y, type TEXT,
 * cancel, ad, screen ({@code #} starts a comment). Tests drive the game through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/** Two frames: the engine takes a touch at its next frame, which may come up to a frame later. */
	private static final float STEP = 2 / 60f;

	public ActivityController<RealmDefendersGameLiteActivity> controller;
	public RealmDefendersGameLiteActivity activity;
	private Toast lastToast;
	private Dialog lastDialog;
	private boolean finishedTold;
	/** The start prints what appears; tests read it instead. */
	private boolean echo;

	@Test
	public void play() throws IOException {
		echo = true;
		launch();
		final String input = System.getProperty("play.input");
		if (input == null || input.isEmpty()) {
			waitFor(1.5f);
			System.out.print(screen());
			return;
		}
		for (String line : Files.readAllLines(Paths.get(input))) {
			final int hash = line.indexOf('#');
			line = (hash >= 0 ? line.substring(0, hash) : line).trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			run(line);
		}
	}

	/** Runs one script command. */
	public void run(final String pLine) {
		final String[] words = pLine.split("\\s+", 2);
		final String argument = words.length > 1 ? words[1] : "";
		final String[] numbers = argument.split("\\s+");
		switch (words[0]) {
			case "wait":
				waitFor(Float.parseFloat(argument));
				break;
			case "tap":
				tap(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				break;
			case "down":
			case "move":
			case "up":
				final int action = words[0].equals("down") ? MotionEvent.ACTION_DOWN
						: words[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
				touch(action, Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				waitFor(STEP);
				break;
			case "type":
				type(argument);
				break;
			case "cancel":
				cancel();
				break;
			case "ad":
				ad();
				break;
			case "screen":
				System.out.print(screen());
				break;
			default:
				System.out.println("unknown command: " + pLine);
		}
	}

	/** Builds and shows the activity, as the device does when the game is opened. */
	public void launch() {
		controller = Robolectric.buildActivity(RealmDefendersGameLiteActivity.class).setup();
		activity = controller.get();
		report();
	}

	/** The game's scene manager, which the activity keeps to itself. */
	public SceneManager sm() throws ReflectiveOperationException {
		final Field field = RealmDefendersGameLiteActivity.class.getDeclaredField("sm");
		field.setAccessible(true);
		return (SceneManager) field.get(activity);
	}

	/** Lets the seconds of game time pass, frame by frame, with real time kept in step. */
	public void waitFor(final float pSeconds) {
		final long frames = Math.max(1, Math.round(pSeconds * 60));
		final long start = SystemClock.uptimeMillis();
		for (long i = 1; i <= frames; i++) {
			final long target = start + i * 1000 / 60;
			final long step = target - SystemClock.uptimeMillis();
			if (step > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
				try {
					Thread.sleep(step);
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			report();
		}
	}

	/** A finger on the game surface and off it again. */
	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		waitFor(STEP);
		touch(MotionEvent.ACTION_UP, pX, pY);
		waitFor(STEP);
	}

	/** Hands a touch at a point of the game's 800x480 space to the window, as the screen does. */
	public void touch(final int pAction, final float pX, final float pY) {
		final RenderSurfaceView view = findView(activity.getWindow().getDecorView(), RenderSurfaceView.class);
		final Camera camera = activity.getEngine().getCamera();
		final int[] origin = new int[2];
		view.getLocationInWindow(origin);
		final float x = origin[0] + pX * view.getWidth() / camera.getWidth();
		final float y = origin[1] + pY * view.getHeight() / camera.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Types into the open dialog's field and presses OK. */
	public void type(final String pText) {
		final AlertDialog dialog = openDialog();
		final EditText field = (EditText) dialog.findViewById(R.id.editTextDialogUserInput);
		field.setText(pText);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(STEP);
	}

	/** Presses Cancel on the open dialog. */
	public void cancel() {
		openDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(STEP);
	}

	private AlertDialog openDialog() {
		final Dialog dialog = ShadowDialog.getLatestDialog();
		if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
			throw new IllegalStateException("no dialog is open");
		}
		return (AlertDialog) dialog;
	}

	/** Taps the banner ad in the middle, if one shows. */
	public void ad() {
		final AdView adView = findView(activity.getWindow().getDecorView(), AdView.class);
		if (adView == null || !adView.isShown()) {
			System.out.println("no ad shows");
			return;
		}
		final int[] origin = new int[2];
		adView.getLocationInWindow(origin);
		final float x = origin[0] + adView.getWidth() / 2f, y = origin[1] + adView.getHeight() / 2f;
		for (final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			final long now = SystemClock.uptimeMillis();
			final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			event.recycle();
		}
		waitFor(STEP);
	}

	private static <T extends View> T findView(final View pView, final Class<T> pType) {
		if (pType.isInstance(pView)) {
			return pType.cast(pView);
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final T found = findView(((ViewGroup) pView).getChildAt(i), pType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints a toast, a dialog or the activity's end when one of them appears. */
	private void report() {
		final Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			tell("toast: " + ShadowToast.getTextOfLatestToast());
		}
		final Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			tell("dialog: open");
		}
		if (activity != null && activity.isFinishing() && !finishedTold) {
			finishedTold = true;
			tell("activity finished");
		}
	}

	private void tell(final String pLine) {
		if (echo) {
			System.out.println(pLine);
		}
	}

	/** The engine's scene and open child scenes, then every entity that shows on screen. */
	public String screen() {
		final StringBuilder out = new StringBuilder();
		final Scene scene = activity.getEngine().getScene();
		out.append("scene: ").append(name(scene)).append('\n');
		for (Scene child = scene.getChildScene(); child != null; child = child.getChildScene()) {
			out.append("child scene: ").append(name(child)).append('\n');
		}
		for (final Object[] shown : shown()) {
			final float[] b = (float[]) shown[1];
			out.append(String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f%s%n", shown[0], b[0], b[1], b[2], b[3],
					b[4] < 1 ? String.format(Locale.ROOT, " alpha %.2f", b[4]) : ""));
		}
		return out.toString();
	}

	/** Taps the middle of the topmost shown entity whose description starts as given. */
	public void tapOn(final String pWhat) {
		final float[] b = bounds(pWhat);
		if (b == null) {
			throw new AssertionError("not on screen: " + pWhat + "\n" + screen());
		}
		tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** x, y, width, height and alpha of the topmost shown entity whose description starts as given, or null. */
	public float[] bounds(final String pWhat) {
		float[] found = null;
		for (final Object[] shown : shown()) {
			if (((String) shown[0]).startsWith(pWhat)) {
				found = (float[]) shown[1];
			}
		}
		return found;
	}

	/** Each entity that shows, in drawing order: its description and its bounds in the scene. */
	private List<Object[]> shown() {
		final List<Object[]> out = new ArrayList<Object[]>();
		for (Scene scene = activity.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			// A child scene that draws modally hides the scene beneath it.
			if (scene.getChildScene() == null || !scene.isChildSceneModalDraw()) {
				for (int i = 0; i < scene.getChildCount(); i++) {
					describe(scene.getChildByIndex(i), out);
				}
			}
		}
		return out;
	}

	private static void describe(final IEntity pEntity, final List<Object[]> pOut) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof RectangularShape && pEntity.getAlpha() > 0) {
			final RectangularShape shape = (RectangularShape) pEntity;
			float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			for (final float[] corner : new float[][] { { 0, 0 }, { shape.getWidth(), 0 }, { 0, shape.getHeight() },
					{ shape.getWidth(), shape.getHeight() } }) {
				final float[] p = shape.convertLocalToSceneCoordinates(corner[0], corner[1]);
				minX = Math.min(minX, p[0]);
				minY = Math.min(minY, p[1]);
				maxX = Math.max(maxX, p[0]);
				maxY = Math.max(maxY, p[1]);
			}
			if (maxX > 0 && minX < 800 && maxY > 0 && minY < 480) {
				final String what;
				if (shape instanceof Text) {
					what = "Text \"" + ((Text) shape).getText().toString().replace("\n", "\\n") + "\"";
				} else if (shape instanceof Sprite) {
					what = "Sprite " + ((Sprite) shape).getTextureRegion().getSource();
				} else if (shape instanceof Rectangle) {
					what = String.format(Locale.ROOT, "Rectangle rgb(%.2f,%.2f,%.2f)", shape.getRed(), shape.getGreen(),
							shape.getBlue());
				} else {
					what = shape.getClass().getSimpleName();
				}
				pOut.add(new Object[] { what, new float[] { minX, minY, maxX - minX, maxY - minY, shape.getAlpha() } });
			}
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			describe(pEntity.getChildByIndex(i), pOut);
		}
	}

	private static String name(final Scene pScene) {
		final String name = pScene.getClass().getSimpleName();
		return name.isEmpty() ? "Scene" : name;
	}
}
