package jp.obdeTia;

import static jp.obdeTia.ServerStandIn.post;
import static jp.obdeTia.ServerStandIn.waitFor;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// What the start and the player id fetch from the maker's servers, and where it lands.
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
	/**
	 * Made fresh by setUp for each test; the proxy properties it sets stay in force until tearDown
	 * clears them.
	 */
	ServerStandIn standIn;

	@Before
	public void setUp() throws Exception {
		standIn = new ServerStandIn().start();
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	/**
	 * Counts UpdateAlert entries by walking the circular entity list from first along next,
	 * stopping when next wraps back to first; an empty list, with first null, gives 0. For entries
	 * A then B, with B.next being A, it visits A and B and stops.
	 */
	static int updateAlerts(AppContext core) {
		int n = 0;
		for (AppEntry e = core.mainController.entities.first; e != null; e = e.next == core.mainController.entities.first ? null : e.next) {
			if (e instanceof UpdateAlert) n++;
		}
		return n;
	}

	@Test
	public void eachFetchLandsWhereTheCodePutsItAndTheNextStartGetsThePlayersValues() throws Exception {
		AppContext core = StartedGame.start();
		Assets a = core.assets;
		// Every condition must hold before the asserts run; waitFor idles the main looper so the
		// AsyncTask callbacks deliver, and fails after 10 s.
		waitFor(() -> a.timeStatus == 1 && a.redirectChecked && core.otherValues.containsKey("versionNumber")
				&& core.adBanners.size() == 2 && core.mainController.readNumberFile("testdaze") != null);
		assertEquals(Assets.currentYear(), a.serverTime1);
		assertEquals(Assets.currentMonth(), a.serverTime2);
		// Robolectric's fingerprint matches the stand-in's "robolectric" row, answered 0
		assertTrue(a.brandZero);
		assertFalse(a.brandOne);
		// the first playerDataMake for this id answers the start flag
		assertEquals(1, core.mainController.readNumberFile("testdaze").intValue());
		assertEquals("sampleB", core.adBanners.get(1).imgName);
		// the server's version 2 is newer than the manifest's 1: the update alert
		AppEntry alert = core.mainController.entities.top;
		assertTrue(alert instanceof UpdateAlert);
		assertEquals("New stages added\nPlease play them", alert.message);
		// The day stored under this key is what holds the alert to once a day; the second test
		// relies on it.
		assertEquals(Assets.currentDay(), core.mainController.getPrefInt("versionUPAlertTime", "d", 0));
		// The banner icons load after the banner list itself, so they get their own wait.
		waitFor(() -> core.adBanners.get(0).icon != null && core.adBanners.get(1).icon != null);

		core.mainController.reportEvent("stage", "5");
		String get = "http://api.game-server.example/php/playerDataGet.php";
		waitFor(() -> {
			try {
				return post(get, "UUID=" + core.uuid).equals("stage~5");
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		});

		// the next start reads the id from its file and gets the player's values back
		AppContext next = StartedGame.start();
		assertEquals(core.uuid, next.uuid);
		assertEquals(next.uuid, next.userId);
		waitFor(() -> "5".equals(next.assets.remoteValues.get("stage")));
	}

	@Test
	public void anUpdateAlertOnlyForANewerVersionAndOnceADay() {
		AppContext core = StartedGame.start();
		AdLoader loader = new AdLoader(core);
		// The tag picks which answer the loader parses; version 1 equals the manifest's, so no
		// alert is made, but versionDisc is still stored.
		loader.tag = "initWithGetOtherValue";
		loader.parseResponse("versionNumber~1~versionDisc~same");
		assertEquals(0, updateAlerts(core));
		assertEquals("same", core.otherValues.get("versionDisc"));
		// Version 3 parsed twice in the same day yields a single alert, because the first one
		// records today's day.
		loader.parseResponse("versionNumber~3");
		loader.parseResponse("versionNumber~3");
		assertEquals(1, updateAlerts(core));
	}

	@Test
	public void malformedAnswersAndAFailedRequestSetNothingOrTheErrorStatus() throws Exception {
		AppContext core = StartedGame.start();
		Assets a = core.assets;
		waitFor(() -> a.timeStatus == 1 && a.redirectChecked);

		// Cleared first, so any flag set after this can only come from the handler call below.
		a.redirectChecked = a.brandZero = false;
		new RedirectResponseHandler(new RedirectCheckTask(a)).onSuccess("<html>busy</html>");
		assertFalse(a.redirectChecked || a.brandZero || a.brandOne);
		// A time answer whose middle field is not a number sets timeStatus to -2.
		new TimeResponseHandler(new TimeFetchTask(a)).onSuccess("2024~x~1");
		assertEquals(-2, a.timeStatus);

		// the server gone: the request fails and says so
		a.timeStatus = 0;
		// Only the inner server stops; the proxy properties still point at its port, so the next
		// connection fails.
		standIn.server.stop();
		// run() starts the request, but the failure is reported through the main looper, hence the
		// wait.
		new TimeFetchTask(a).run();
		waitFor(() -> a.timeStatus != 0);
		assertEquals(-2, a.timeStatus);
	}
}
