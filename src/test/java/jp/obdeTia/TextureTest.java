package jp.obdeTia;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

// Texture batches through Assets. Robolectric 4.18.1 shadows only GLSurfaceView's
// onPause/onResume: setRenderer starts the real GLThread, and queueEvent runs its events there,
// but no surface is ever made, so the test queues the renderer's onSurfaceCreated as the GL
// thread's first event and waits for the thread where it needs the queued uploads done.
@RunWith(RobolectricTestRunner.class)
public class TextureTest {
	AppContext core;
	TextureBatch cards;

	@Before
	public void setUp() {
		core = StartedGame.start();
		// the rank cards' batch: one slot from the drawable l000
		for (TextureBatch b : core.assets.batches) if (b.name.equals("l")) cards = b;
	}

	void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	void surfaceCreated() throws InterruptedException {
		StartedGame.surfaceCreated(core);
	}

	void onGlThread(Runnable work) throws InterruptedException {
		StartedGame.onGlThread(core, work);
	}

	@Test
	public void aBatchIsLoadedAndUploadedOnTheGlThread() throws Exception {
		// no surface yet: the slot is skipped as done, with no texture
		core.assets.loadTextures(cards.textures);
		waitUntil(() -> cards.handles[0] == 2);
		assertNull(cards.textures[0]);
		assertNull(core.assets.alertTexture);

		surfaceCreated();
		assertTrue(core.surfaceReady);
		assertEquals(1, core.assets.alertTexture.state);
		assertTrue(core.assets.alertTexture.width > 0);

		// (the slot is 1 while its load runs, which can end before a check here could see it)
		core.assets.loadTextures(cards.textures);
		waitUntil(() -> cards.handles[0] == 2);
		onGlThread(null);
		AdBitmapSource card = cards.textures[0];
		assertEquals(1, card.state);
		assertEquals(card.bitmap.getWidth(), card.width, 0);
		assertNull(cards.textures[1]);

		core.assets.releaseTextures(cards.textures);
		assertEquals(0, cards.handles[0]);
		assertNull(cards.textures[0]);
		assertEquals(2, card.state);
		assertNull(card.bitmap);
	}

	@Test
	public void anUploadArrivingAfterTheBatchIsCancelledMakesNoTexture() throws Exception {
		surfaceCreated();
		final CountDownLatch held = new CountDownLatch(1), gate = new CountDownLatch(1);
		core.glView.queueEvent(() -> {
			held.countDown();
			try {
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		try {
			assertTrue(held.await(5, TimeUnit.SECONDS));
			core.assets.loadTextures(cards.textures);
			waitUntil(() -> queuedGlEvents() == 1);
			core.assets.releaseTextures(cards.textures);
		} finally {
			gate.countDown();
		}
		onGlThread(null);
		assertEquals(0, cards.handles[0]);
		assertNull(cards.textures[0]);
	}

	int queuedGlEvents() {
		Object glThread = ReflectionHelpers.getField(core.glView, "mGLThread");
		List<?> queue = ReflectionHelpers.getField(glThread, "mEventQueue");
		return queue.size();
	}
}
