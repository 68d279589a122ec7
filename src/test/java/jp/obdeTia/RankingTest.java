package jp.obdeTia;

import static jp.obdeTia.ServerStandIn.post;
import static jp.obdeTia.ServerStandIn.waitFor;
import static jp.obdeTia.StartedGame.frames;
import static jp.obdeTia.StartedGame.press;
import static jp.obdeTia.StartedGame.touch;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

// A score posted to the online ranking, its "top N%" dialog, the rank card its OK earns and
// shares, and the ranking view.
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
		installLine();
		core = StartedGame.start();
		cards = core.rankCards;
		key = core.config.userKey;
		// the start's update alert closed by the player
		waitFor(() -> core.otherValues.containsKey("versionNumber"));
		press(core, 0);
		frames(core, 10);
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	// an app that opens line:// links
	static void installLine() {
		ComponentName line = new ComponentName("jp.naver.line.android", "jp.naver.line.android.View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("line");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(line);
		pm.addIntentFilterForActivity(line, filter);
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

	// a player's tap at (x, y) in game units
	void tap(float x, float y) {
		touch(core, MotionEvent.ACTION_DOWN, x, y);
		core.runFrame();
		touch(core, MotionEvent.ACTION_UP, x, y);
		frames(core, 2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCardEarnedByTouchIsSharedKeptOverARestartAndTheRankingViewListsAndClosesOnBack() throws Exception {
		seedOthers();
		RankingResultDialog dialog = postAndWaitForDialog(500);
		assertFalse(core.mainController.loading);
		assertTrue(dialog.message, dialog.message.startsWith("****** Top Ranking 3% ******"));
		assertEquals(0, cards.focusIndex);

		// the OK stores and shows the top 5% card
		press(core, 0);
		assertEquals(-1, cards.focusIndex);
		assertEquals(4, cards.rankTiers[0]);
		assertEquals(4, core.mainController.readNumberFile(key + "rcR0").intValue());
		assertEquals("500", core.mainController.readStringFile(key + "rcS0"));
		assertEquals(1, cards.mode);
		assertNotNull(cards.rankCards[0].bitmap);
		frames(core, 10);

		// LINE is installed: the card's tweet button and its image-send button, both under the card
		int y = AppContext.viewHeight / 2 + RankCardScreen.CARD_RECTS[0][3] / 4 + 10 - 30 + 10;
		tap(AppContext.viewWidth * 3.5f / 9, y);
		Intent tweet = shadowOf(core.activity).getNextStartedActivity();
		assertEquals("com.twitter.android", tweet.getPackage());
		File card = new File(core.activity.getFilesDir(), "gkc0.png");
		assertEquals(Uri.fromFile(card), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(card.length() > 0);
		tap(AppContext.viewWidth * 5.5f / 9, y);
		assertEquals("line://msg/image" + card.getPath(), shadowOf(core.activity).getNextStartedActivity().getDataString());
		// the close button at the card's top right
		tap(AppContext.viewWidth / 2 + RankCardScreen.CARD_RECTS[0][2] / 4, 25);
		frames(core, 10);
		assertEquals(-1, cards.mode);

		// the ranking view: asked without recording, listed with the player placed, closed by back
		cards.enterRankView(0, false, false);
		assertTrue(core.mainController.loading);
		waitFor(() -> {
			core.runFrame();
			return cards.listContainers[0] != null && cards.listContainers[0].getChildCount() > 0;
		});
		assertFalse(core.mainController.loading);
		assertEquals(3, cards.rankPositions[0]);
		assertEquals(100, cards.rankTotals[0]);
		assertEquals(100, cards.rankCounts[0]);
		assertEquals(2000, cards.rankCells[0][0].score);
		assertEquals(500, cards.rankCells[0][2].score);
		assertEquals(2, cards.rankOffsets[0]);
		FrameLayout back = ReflectionHelpers.getField(cards, "backButtonLayout");
		assertTrue(back.getChildAt(0).performClick());
		core.runFrame();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(core.assets.rankViewOpen);
		assertNull(cards.listContainers[0]);

		// a better score: the tap on its dialog's OK (over the new card) is the dialog's alone
		postAndWaitForDialog(3000);
		press(core, 0);
		assertEquals(5, cards.rankTiers[0]);
		Dialog shown = ShadowDialog.getLatestDialog();
		frames(core, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, ShadowDialog.getLatestDialog());

		// a restart: the stored card is made again with the GL surface, and no other card exists
		AppContext next = StartedGame.start();
		StartedGame.surfaceCreated(next);
		assertEquals(5, next.rankCards.rankTiers[0]);
		assertNotNull(next.rankCards.rankCards[0].bitmap);
		assertEquals(-1, next.rankCards.rankTiers[1]);
		assertNull(next.rankCards.rankCards[1]);
	}

	// the ranking view's rows for the 15 scores 100 to 1500, the player's among them
	RankRow[] rowsWithThePlayer(int category, int score) throws Exception {
		String app = "appName=" + core.config.appName + "&scoreNo=score" + (category + 1) + "&score=";
		for (int s = 100; s <= 1500; s += 100) if (s != score) post(RANKING, app + s);
		cards.setRankTime(score, category);
		waitFor(() -> core.mainController.entities.top instanceof RankingResultDialog);
		press(core, 0);
		cards.enterRankView(category, false, false);
		waitFor(() -> {
			core.runFrame();
			return cards.listContainers[category] != null && cards.listContainers[category].getChildCount() > 0;
		});
		return cards.rankItems[category];
	}

	@Test
	public void aShortListTakesEachAdRowThatFitsItOnce() throws Exception {
		// the player 11th: the ad slots 11 and 14 (the category slot) fit, 32 and 53 not
		RankRow[] rows = rowsWithThePlayer(0, 500);
		assertEquals(15 + 1 + 2, rows.length);
		assertEquals(100, rows[11].type);
		assertEquals(101, rows[14].type);
		assertEquals(1500, rows[1].entry.score);
		assertEquals(100, rows[17].entry.score);
		// the player 8th: the category slot is slot 11, taken once, and every other row holds an entry
		rows = rowsWithThePlayer(1, 800);
		assertEquals(15 + 1 + 1, rows.length);
		for (int i = 1; i < rows.length; i++) assertTrue("row " + i, i == 11 ? rows[i].type == 100 : rows[i].entry != null);
	}

	@Test
	public void offlineTheRankingViewShowsTheNetworkErrorAndNoLoading() {
		ConnectivityManager cm = (ConnectivityManager) core.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		AppContext offline = StartedGame.start();
		offline.rankCards.enterRankView(0, false, false);
		assertFalse(offline.mainController.loading);
		assertEquals("error", offline.mainController.entities.top.name);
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
