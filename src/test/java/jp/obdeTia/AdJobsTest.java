package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdView;
import com.tapjoy.Tapjoy;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Banners (network and self-served) and cut-in, movie reward and Tapjoy, in a started game
// whose maker's-server requests go to the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
	ServerStandIn server;
	AppContext core;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		server = new ServerStandIn().start();
		core = StartedGame.start();
		// network ads only, with the start's first banner picked before the ad list arrives
		core.config.skipSelfAd = true;
		// the start's update alert holds the ads back until the player closes it
		await(() -> core.otherValues.containsKey("versionNumber") && !core.adController.fetchingAdData);
		StartedGame.press(core, 0);
		await(() -> !core.mainController.hasEntity());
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
	public void theStartsMainBannerShowsItsNetworkHidesUnderDialogsAndTheNewAppIconShows() throws Exception {
		final BannerAdView banner = core.adController.banners.get(0);
		assertSame(core.rootLayout, banner.outerContainer.getParent());
		await(() -> banner.adContainer.getChildAt(0) instanceof AdView && core.bannerVisible);
		assertEquals("adMob", banner.currentAdType);
		// the new-app icon, asked for once the ad list arrived
		await(() -> core.newAppIcon.view != null && core.newAppIcon.view.getParent() == core.rootLayout);

		core.mainController.showDialog("title", "message");
		await(() -> !core.bannerVisible);
		StartedGame.press(core, 0);
		await(() -> core.bannerVisible);
		core.adController.removeAd(0);
		assertNull(core.adController.banners.get(0));
	}

	@Test
	public void theServerTurningEveryBannerNetworkOffWhileTheFirstPickWaitsLeavesBannerZeroEmpty() throws Exception {
		File data = folder.newFolder();
		for (File f : new File("stubs/server").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		Files.write(new File(data, "adSetting.csv").toPath(), "key;value\nused;1\njishaAd;0\nadMob;0\nnend;0\niMobile;0\nadfuri;0\n".getBytes());
		server.stop();
		server = new ServerStandIn().start(data);
		core = StartedGame.start();
		final BannerAdView banner = core.adController.banners.get(0);
		// the start's pick (made in init) waits for a frame to load; the setting is handled before any frame
		ServerStandIn.waitFor(() -> !core.adController.fetchingAdData);
		assertNull(banner.currentAdType);
		await(() -> banner.fakeAdTimer == null);
		StartedGame.frames(core, 5);
		assertNull(banner.adView);
		assertFalse(core.bannerVisible);
	}

	@Test
	public void aBannerWhoseNetworkHasNoKeyGetsAnotherNetwork() throws Exception {
		// the server's weights: AdMob (taken by Adfurikun, keyless here, on banners other than 0) and nend
		core.config.nendId = "nend";
		core.config.nendId50 = 1;
		core.config.nendKey50 = "nend-key";
		core.adController.loadConfig2("adMob~100~nend~1");
		core.adController.addBanner(1, 50);
		final BannerAdView banner = core.adController.banners.get(1);
		await(() -> banner.nendView != null && banner.adContainer.getChildAt(0) == banner.nendView);
	}

	@Test
	public void iconsShowAgainAfterTheirRemoval() throws Exception {
		core.config.directTapId = "dtap";
		core.adController.loadConfig2("iconDTAP~1");
		float[][] at = { { 10, 10 }, { 100, 10 } };
		for (int round = 0; round < 2; round++) {
			assertEquals(2, core.adController.placeAdIcons(at, 2));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, core.adController.imageBanners.size());
			for (FrameLayout icon : core.adController.imageBanners.values()) {
				assertSame(core.rootLayout, icon.getParent());
				assertTrue(icon.getChildAt(0) instanceof DirectTapIcon);
			}
			core.adController.show();
			shadowOf(Looper.getMainLooper()).idle();
			for (FrameLayout icon : core.adController.imageBanners.values()) assertNull(icon.getParent());
		}
	}

	@Test
	public void selfServedBannerIsShownFromTheCsvAndRemovedAfterItsTime() throws Exception {
		await(() -> core.adList.size() == 2);
		assertEquals("sampleA", core.adList.get(0).key);
		core.config.skipSelfAd = false;
		AdConfig.debugMode = true;
		core.adController.mode = 1;
		core.adController.createAd(1, 0, 0, 50, true);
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
		for (int i = 0; i < 4; i++) assertFalse(ads.showCutinInGame());
		assertTrue(ads.admobInterstitial.isLoaded());
		assertTrue(ads.showCutinInGame());
		assertFalse(ads.admobInterstitial.isLoaded());

		assertTrue(ads.isMovieReady());
		int rewards = core.movieRewards;
		ads.playMovie();
		assertEquals(rewards + 1, core.movieRewards);

		Tapjoy.setCurrencyBalance(30);
		ads.showTapjoyWall();
		await(() -> core.currency == 30);
	}
}
