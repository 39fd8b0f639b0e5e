// Stand-in for AndEngine's Engine. Once started it runs a frame every 1/60 s through a Handler on
// the main looper, standing in for the display's clock. A frame, under the engine lock: the
// runnables queued with runOnUpdateThread, the queued touches, the engine's update handlers,
// then the scene.
package org.andengine.engine;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Engine {
	private static final int FRAMES_PER_SECOND = 60;

	private final EngineOptions mEngineOptions;
	private final EngineLock mEngineLock = new EngineLock();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Queue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	/**
	 * Frames run here on the main thread, at a fixed 60 a second. AndEngine instead runs updates
	 * on its own update thread, in step with drawing on the GL thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile Scene mScene;
	private boolean mRunning;
	private long mStartMillis, mLastFrameMillis, mFrameCount;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastFrameMillis) / 1000f);
			Engine.this.mLastFrameMillis = now;
			Engine.this.scheduleNextFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public EngineLock getEngineLock() {
		return this.mEngineLock;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mStartMillis = this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mFrameCount = 0;
			this.scheduleNextFrame();
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private void scheduleNextFrame() {
		this.mFrameCount++;
		this.mHandler.postAtTime(this.mFrame, this.mStartMillis + this.mFrameCount * 1000 / FRAMES_PER_SECOND);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	/** Queues a touch, in camera coordinates, for the next frame. */
	public void onTouchEvent(final float pX, final float pY, final int pAction) {
		this.mTouchEvents.add(new TouchEvent(pX, pY, pAction));
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mEngineLock.lock();
		try {
			Runnable runnable;
			while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
				runnable.run();
			}
			TouchEvent touchEvent;
			while ((touchEvent = this.mTouchEvents.poll()) != null) {
				final Scene scene = this.mScene;
				if (scene != null) {
					scene.onSceneTouchEvent(touchEvent);
				}
			}
			for (final IUpdateHandler handler : this.mUpdateHandlers) {
				handler.onUpdate(pSecondsElapsed);
			}
			final Scene scene = this.mScene;
			if (scene != null) {
				scene.onUpdate(pSecondsElapsed);
			}
		} finally {
			this.mEngineLock.unlock();
		}
	}

	/** Held for each frame; re-entrant, so the update thread may take it again. */
	public static class EngineLock extends ReentrantLock {
		private static final long serialVersionUID = 1L;
	}
}
