package jp.obdeTia;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The frame loop: the GL view's renderer. Once started, every frame the view draws runs
 * AppContext.runFrame, paced to config.frameRate. Under Robolectric the view draws no frame, so a
 * test or the start calls runFrame directly.
 */
public class GameLoop implements GLSurfaceView.Renderer {
	final AppContext app;
	boolean running = false;
	long nextFrame;

	GameLoop(AppContext app) {
		this.app = app;
	}

	public void start() {
		running = true;
		nextFrame = System.currentTimeMillis();
	}

	public void stop() {
		running = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// textures die with the surface: made again for each new one
		app.surfaceReady = true;
		app.assets.loadSheets();
		app.rankCards.reloadCards();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!running) return;
		long wait = nextFrame - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
		nextFrame = Math.max(nextFrame, System.currentTimeMillis() - 1000) + 1000 / app.config.frameRate;
		app.runFrame();
	}
}
