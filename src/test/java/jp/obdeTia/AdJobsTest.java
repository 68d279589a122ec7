package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J14 banners (network and self-served) and J15 cut-in, movie reward and Tapjoy, in a started game
// whose maker's-server requests go to the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
	ServerStandIn server;
	AppContext core;

	@Before
	public void setUp() throws Exception {
		server = new ServerStandIn().start();
		core = StartedGame.start();
	}

	@After
	public void tearDown() {
		AdConfig.debugMode = false;
		Tapjoy.setCurrencyBalance(0);
		server.stop();
	}

	// frames and main-looper turns until the condition holds (background loads and timers finish)
	void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			core.runFrame();
		}
		assertTrue(done.call());
	}

	@Test
	public void networkBannerIsBuiltInItsContainer() throws Exception {
		core.config.skipSelfAd = true;
		core.adController.setBounds(0, 0, 1, 50, true);
		final BannerAdView banner = core.adController.banners.get(0);
		assertSame(core.rootLayout, banner.outerContainer.getParent());
		await(() -> banner.adContainer.getChildCount() > 0 && banner.adContainer.getChildAt(0) instanceof AdView);
		assertEquals("adMob", banner.currentAdType);
		core.adController.setLevel(0);
		assertNull(core.adController.banners.get(0));
	}

	@Test
	public void selfServedBannerIsShownFromTheCsvAndRemovedAfterItsTime() throws Exception {
		// the start's update alert holds the ads back until the player closes it
		await(() -> core.adList.size() == 2 && core.otherValues.containsKey("versionNumber"));
		StartedGame.press(core, 0);
		await(() -> !core.mainController.hasEntity());
		assertEquals("sampleA", core.adList.get(0).key);
		AdConfig.debugMode = true;
		core.adController.mode = 1;
		core.adController.setBounds(1, 0, 0, 50, true);
		final BannerAdView banner = core.adController.banners.get(1);
		await(() -> banner.selfAd != null && banner.selfAd.getParent() == banner.adContainer);
		AdIcon shown = banner.selfAd;
		assertEquals("banner50", shown.kind);
		await(() -> shown.getParent() == null);
		assertNotSame(shown, banner.selfAd);
	}

	@Test
	public void cutinMovieRewardAndTapjoyBalance() throws Exception {
		core.config.interstitialAdUnit = "cutin-unit";
		core.config.adfuriMovieId = "movie-id";
		core.config.tapjoyKey = "tapjoy-key";
		AdController ads = new AdController();
		core.adController = ads;
		ads.attach(core);
		ads.opEndAndAdStart();
		shadowOf(Looper.getMainLooper()).idle();

		// a cut-in on every fifth game (CUTinGAME 5), through the loaded AdMob interstitial
		for (int i = 0; i < 4; i++) assertFalse(ads.isFinished());
		assertTrue(ads.admobInterstitial.isLoaded());
		assertTrue(ads.isFinished());
		assertFalse(ads.admobInterstitial.isLoaded());

		assertTrue(ads.isEmpty());
		int rewards = core.movieRewards;
		ads.restart();
		assertEquals(rewards + 1, core.movieRewards);

		Tapjoy.setCurrencyBalance(30);
		ads.showTapjoyWall();
		await(() -> core.currency == 30);
	}
}
