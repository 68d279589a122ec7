/*
 * Checks the ad controller's config parsing and its rules on a game made by StartedGame.start.
 * Each test sets the ad ids it needs on core.config before attach builds a fresh AdController,
 * because a source with no id reads a count of zero whatever the config says. loadConfig2 then
 * takes a tilde-separated key~value string, and the asserts read back counts, draws, cut-in
 * answers and banner state. The ANR check is reached through ReflectionHelpers.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// The ad controller's rules: weighted draws, zeroed sources, cut-in counters, the banner retry
// limit and the server's ad config.
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
	AppContext core;
	AdController ads;

	@Before
	public void setUp() {
		// A fresh game for every test, so counters and configs never carry over between tests.
		core = StartedGame.start();
	}

	// a fresh controller on the started game, after the test has set its ids
	void attach() {
		// Replaces the controller the start made; attach runs only after the test has set its ids.
		ads = new AdController();
		core.adController = ads;
		ads.attach(core);
	}

	@Test
	public void pickSourceDrawsByWeightAndEachSourceOncePerList() {
		core.config.directTapId = "dtap";
		attach();
		// Weights 1 and 3 give cutDTAP an expected share of 3 / (1 + 3) = 0.75; 4000 draws keep
		// the sample well within 0.04 of that.
		ads.loadConfig2("cutADMOB~1~cutDTAP~3");
		int dtap = 0;
		for (int i = 0; i < 4000; i++)
			if (ads.pickSource(AdController.cutinSources, new ArrayList<String>()).equals("cutDTAP")) dtap++;
		assertEquals(0.75, dtap / 4000.0, 0.04);

		// A shared list is used up by draws: two draws from two sources give both sources once and
		// leave the list empty.
		ArrayList<String> list = new ArrayList<String>();
		String first = ads.pickSource(AdController.cutinSources, list);
		String second = ads.pickSource(AdController.cutinSources, list);
		assertNotEquals(first, second);
		assertTrue(list.isEmpty());
		// an exhausted list is refilled from all sources on the next draw
		assertNotNull(ads.pickSource(AdController.cutinSources, list));

		// With every weight at zero there is nothing to draw, so the result is null.
		ads.loadConfig2("cutADMOB~0~cutDTAP~0");
		assertNull(ads.pickSource(AdController.cutinSources, new ArrayList<String>()));
	}

	@Test
	public void sourcesWithoutIdsAreZeroedEvenWhenTheServerTurnsThemOn() {
		core.config.nendId = "nend";
		attach();
		ads.loadConfig2("nend~40~iMobile~30~cutIMOBILE~2~iconAST~5");
		assertEquals(40, ads.getAdCount("nend"));
		assertEquals(0, ads.getAdCount("iMobile"));
		assertEquals(0, ads.getAdCount("cutIMOBILE"));
		assertEquals(0, ads.getAdCount("iconAST"));
	}

	@Test
	public void cutinsComeOnTheCountedCallsOnly() {
		core.config.interstitialAdUnit = "cutin-unit";
		attach();
		// CUTinGAME~2 shows on every second call, so the trace is false, true, false; CUTinRANK~3
		// shows on every third call.
		ads.loadConfig2("CUTinGAME~2~CUTinRANK~3");
		// Runs whatever attach and loadConfig2 posted to the main looper before the counted calls
		// begin.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ads.showCutinInGame());
		assertTrue(ads.showCutinInGame());
		assertFalse(ads.showCutinInGame());

		// the rank view's cut-in: every third close, shown through the interstitial
		shadowOf(Looper.getMainLooper()).idle();
		ads.showCutinInRank();
		ads.showCutinInRank();
		// After two rank closes the interstitial is loaded; the third close shows it and it is no
		// longer loaded.
		assertTrue(ads.admobInterstitial.isLoaded());
		ads.showCutinInRank();
		assertFalse(ads.admobInterstitial.isLoaded());

		ads.loadConfig2("CUTinGAME~0");
		for (int i = 0; i < 5; i++) assertFalse(ads.showCutinInGame());
		// removed ads show no cut-in on the counted call
		ads.loadConfig2("CUTinGAME~1");
		ads.adsDeleted = true;
		assertFalse(ads.showCutinInGame());
	}

	@Test
	public void aBannerWithNoSourceGivesUpAfterTenRetries() {
		attach();
		ads.loadConfig2("adMob~0");
		// With adMob at zero the banner in slot 3 finds no source, and createAd has already
		// finished its retries when it returns.
		ads.createAd(3, 0, 0, 50, true);
		BannerAdView banner = ads.banners.get(3);
		assertTrue(banner.deleteAds);
		assertEquals(0, banner.retryCount);
		assertNull(banner.adView);
		assertNull(banner.currentAdType);
	}

	@Test
	public void onlyAnAnrTraceDatedAfterTheWeekBeforeFlagsTapjoy() {
		attach();
		// 2026-12-16 less seven days is 2026-12-09: a March trace is older, though its day is higher
		assertFalse(anrTraceFound("at 2026-03-20 10:00", 2026, 12, 16));
		assertFalse(ads.tapjoyFailed);
		assertTrue(anrTraceFound("at 2026-12-12 10:00", 2026, 12, 16));
		assertTrue(ads.tapjoyFailed);
	}

	boolean anrTraceFound(String line, int y, int m, int d) {
		return ReflectionHelpers.callInstanceMethod(ads, "isTapjoyAnrFound", ClassParameter.from(String.class, line),
				ClassParameter.from(int.class, y), ClassParameter.from(int.class, m), ClassParameter.from(int.class, d));
	}

	@Test
	public void loadConfig2ReadsPairsUntilABadValue() {
		attach();
		// Parsing stops at nend~x, so the last pair is never read and CUTinGAME keeps 5 instead of
		// taking 9.
		ads.loadConfig2("used~2~jishaAd~4~adMob~20~nend~x~CUTinGAME~9");
		assertTrue(ads.adsEnabled);
		assertEquals(4, ads.mode);
		assertEquals(20, ads.getAdCount("adMob"));
		assertEquals(5, ads.getAdCount("CUTinGAME"));
		// Of the used values shown, only 2 enables ads; both 0 and 4 disable them.
		ads.loadConfig2("used~0");
		assertFalse(ads.adsEnabled);
		ads.loadConfig2("used~4");
		assertFalse(ads.adsEnabled);
	}
}
