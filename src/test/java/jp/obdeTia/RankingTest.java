package jp.obdeTia;

import static jp.obdeTia.ServerStandIn.post;
import static jp.obdeTia.ServerStandIn.waitFor;
import static jp.obdeTia.StartedGame.frames;
import static jp.obdeTia.StartedGame.press;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J12: a score posted to the online ranking, its "top N%" dialog, and the rank card its OK earns.
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	static final String RANKING = "http://api.game-server.example/php/rankingOnlyMyRank.php";
	ServerStandIn standIn;
	AppContext core;
	RankCardScreen cards;
	String key;

	@Before
	public void setUp() throws Exception {
		standIn = new ServerStandIn().start();
		core = StartedGame.start();
		cards = core.rankCards;
		key = core.config.userKey;
		// the start's other values are in (their update alert, if any, stays under the ranking dialog)
		waitFor(() -> core.otherValues.containsKey("versionNumber"));
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	// 97 lower and 2 higher scores than 500 for score number 1
	void seedOthers() throws Exception {
		String app = "appName=" + core.config.appName + "&scoreNo=score1&score=";
		for (int s = 1; s <= 97; s++) post(RANKING, app + s);
		post(RANKING, app + 1000);
		post(RANKING, app + 2000);
	}

	RankingResultDialog postAndWaitForDialog(long score) throws Exception {
		cards.setRankTime(score, 0);
		waitFor(() -> core.mainController.entities.top instanceof RankingResultDialog);
		return (RankingResultDialog) core.mainController.entities.top;
	}

	@Test
	public void thirdOfHundredShowsTop3PercentAndOkStoresAndBuildsTheTop5Card() throws Exception {
		seedOthers();
		RankingResultDialog dialog = postAndWaitForDialog(500);
		assertFalse(core.mainController.loading);
		assertTrue(dialog.iconUrl, dialog.iconUrl.startsWith("****** Top Ranking 3% ******"));
		assertEquals(0, cards.focusIndex);

		press(core, 0);

		assertEquals(-1, cards.focusIndex);
		assertEquals(4, cards.rankTiers[0]);
		assertEquals(4, core.mainController.readNumberFile(key + "rcR0").intValue());
		assertEquals("500", core.mainController.readStringFile(key + "rcS0"));
		assertEquals(1, cards.mode);
		assertNotNull(cards.rankCards[0].bitmap);
		frames(core, 10);
	}

	@Test
	public void tiersFollowThePercentThresholds() {
		// position, count -> tier (-1: none)
		int[][] cases = { { 51, 100, -1 }, { 50, 100, 0 }, { 30, 100, 1 }, { 12, 100, 2 }, { 10, 100, 3 },
				{ 3, 100, 4 }, { 1, 100, 5 }, { 1, 2000, 6 } };
		for (int[] c : cases) {
			new File(core.activity.getFilesDir() + key + "rcR1").delete();
			new File(core.activity.getFilesDir() + key + "rcS1").delete();
			float percent = cards.submitResult(c[0], c[1], 100, 1);
			assertEquals(c[0] * 100f / c[1], percent, 1e-4f);
			Number stored = core.mainController.readNumberFile(key + "rcR1");
			assertEquals("" + c[0] + "/" + c[1], c[2], stored == null ? -1 : stored.intValue());
			assertEquals(c[2] >= 0 ? 1 : -1, cards.mode);
			cards.mode = -1;
		}
	}

	@Test
	public void aStoredBetterCardIsKept() {
		cards.submitResult(3, 100, 500, 2);
		assertEquals(4, cards.rankTiers[2]);
		cards.mode = -1;
		// a lower tier with a higher score, and the same tier with a lower score, leave the card
		cards.submitResult(40, 100, 900, 2);
		assertEquals(-1, cards.mode);
		cards.submitResult(4, 100, 400, 2);
		assertEquals(-1, cards.mode);
		assertEquals(4, core.mainController.readNumberFile(key + "rcR2").intValue());
		assertEquals("500", core.mainController.readStringFile(key + "rcS2"));
		// a better tier with a higher score replaces it
		cards.submitResult(1, 100, 600, 2);
		assertEquals(5, core.mainController.readNumberFile(key + "rcR2").intValue());
	}

	@Test
	public void theListAsksWithoutRecordingAndPlacesThePlayer() throws Exception {
		seedOthers();
		postAndWaitForDialog(500);
		cards.enterRankView(0, false, false);
		waitFor(() -> cards.rankLoaded[0]);
		assertEquals(3, cards.rankPositions[0]);
		assertEquals(100, cards.rankTotals[0]);
		assertEquals(100, cards.rankCounts[0]);
		assertEquals(2000, cards.rankCells[0][0].score);
		assertEquals(500, cards.rankCells[0][2].score);
		assertEquals(2, cards.rankOffsets[0]);
	}

	@Test
	public void aMalformedOrEmptyAnswerAndAFailedRequestShowNoResult() throws Exception {
		RankingResponseHandler handler = new RankingResponseHandler(new RankingQueryTask(cards, 0, 5), 0, 5);
		core.mainController.showLoading();
		handler.onSuccess("<html>busy</html>");
		assertFalse(core.mainController.loading);
		assertFalse(core.mainController.entities.top instanceof RankingResultDialog);
		// no position or count: the network error dialog
		handler.onSuccess("0~0");
		assertEquals("error", core.mainController.entities.top.name);

		standIn.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + standIn.server.start(0));
		standIn.server.stop();
		cards.setRankTime(700, 0);
		assertTrue(core.mainController.loading);
		waitFor(() -> !core.mainController.loading);
		assertFalse(core.mainController.entities.top instanceof RankingResultDialog);
	}
}
