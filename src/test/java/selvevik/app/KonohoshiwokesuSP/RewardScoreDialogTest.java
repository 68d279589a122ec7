/*
 * Tests the video reward, retry, score submit and result dialogs: each test pushes a callback on
 * the started game, taps a button through Play.press, and reads GameEngine fields, the top entity
 * and the analytics log through ShadowLog. Play.offline clears the network so the offline branches
 * show their error or count. Retry count and tutorial step are checked for persistence by starting
 * a second game.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static selvevik.app.KonohoshiwokesuSP.Play.press;
import static selvevik.app.KonohoshiwokesuSP.Play.top;

import android.os.Looper;

import jp.obdeTia.AdController;
import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

// Video reward and retry, score submit and result.
@RunWith(RobolectricTestRunner.class)
public class RewardScoreDialogTest {
	final AppContext core = Play.start();
	final GameEngine g = (GameEngine) core.game;

	/**
	 * True once any analytics log line ends with showVideo followed by the label.
	 */
	private boolean logged(String label) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("analytics")) if (i.msg.endsWith("showVideo " + label)) return true;
		return false;
	}

	@Test
	public void aReadyVideoIsPlayedAndTheRewardFlagged() {
		// A movie id and a fresh AdController attached to the core, with the looper idled, make a
		// movie ready before the dialog is shown.
		core.config.adfuriMovieId = "movie-id";
		core.adController = g.adController = new AdController();
		g.adController.attach(core);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		core.mainController.addEntity(new VideoAdCallback(g, null, "video", Messages.ok, Messages.close, null));
		// Playing the ready movie grants the reward and counts one video and one movie reward.
		press(core, 0);
		assertTrue(g.rewardGranted);
		assertEquals(1, g.videoCount);
		assertEquals(1, core.movieRewards);
	}

	@Test
	public void videoWithNoReadyMovieSetsTheCooldownAndLogsOnlineOrOffline() {
		core.mainController.addEntity(new VideoAdCallback(g, null, "video", Messages.ok, Messages.close, null));
		press(core, 0);
		// With no ready movie, the cooldown is set somewhere in 180 to 209 and no reward is
		// granted.
		assertTrue(g.videoCooldown >= 180 && g.videoCooldown < 210);
		assertFalse(g.rewardGranted);
		assertTrue(logged("online"));

		Play.offline(core);
		core.mainController.addEntity(new VideoAdCallback(g, null, "video", Messages.ok, Messages.close, null));
		press(core, 0);
		// Offline, the same tap counts one offline attempt and logs the offline label.
		assertEquals(1, g.offlineCount);
		assertTrue(logged("offline"));
	}

	@Test
	public void retryOffersTheFreeVideoWhoseFirstConfirmShowsTheNoticeThenLoads() {
		core.mainController.addEntity(new RetryCallback(g, null, "retry", Messages.ok, Messages.close, null));
		// Button 1 sets inputState to 1 and pushes the retry count dialog offering the free retry.
		press(core, 1);
		assertEquals(1, g.inputState);
		AppEntry count = top(core);
		assertTrue(count instanceof RetryCountCallback);
		assertEquals(Messages.getForFree, count.message);
		// The first confirm counts retry 1 and pushes the notice; a second confirm, at 914, counts
		// retry 2 with no notice, and the count survives a new start.
		press(core, 0);
		assertEquals(1, g.retryCount);
		assertTrue(top(core) instanceof ReconnectCallback);
		assertEquals(Messages.notificationFreeCrystal, top(core).message);
		press(core, 0);

		core.mainController.addEntity(new RetryCountCallback(((RetryCountCallback) count).parent, null, "again", Messages.get, Messages.close, null));
		press(core, 0);
		assertEquals(2, g.retryCount);
		assertFalse(top(core) instanceof ReconnectCallback);
		assertEquals(2, ((GameEngine) Play.start().game).retryCount);
	}

	@Test
	public void retryOfflineShowsTheNetworkError() {
		Play.offline(core);
		core.mainController.addEntity(new RetryCallback(g, null, "retry", Messages.ok, Messages.close, null));
		// Offline, activeIndex is reset to -1 and the network error goes on top.
		press(core, 0);
		assertEquals(-1, g.activeIndex);
		assertEquals("Could not connect to the Network", top(core).message);
	}

	@Test
	public void scoreSubmitShowsTheResultOnceSubmitsByTypeAndMovesTheTutorial() {
		// scoreType 1 reads intScore: submitting shows the score result once, stores 1234 as rank
		// time 1, records type 1, moves the tutorial from 1 to 2 (kept across a new start) and
		// resets scoreType to -1.
		g.scoreType = 1; g.intScore = 1234; g.tutorialStep = 1;
		core.mainController.addEntity(new ScoreSubmitCallback(g, null, "send?", Messages.ok, Messages.close, null));
		press(core, 0);
		assertEquals(Messages.score, top(core).name);
		assertTrue(top(core).message.contains("score2 1234"));
		assertEquals(1234, core.rankCards.rankTimes[1]);
		assertEquals(1, g.savedType);
		assertEquals(2, g.tutorialStep);
		assertEquals(-1, g.scoreType);
		assertEquals(2, ((GameEngine) Play.start().game).tutorialStep);
	}

	@Test
	public void aZeroScoreIsRefusedAndDismissingOpensTheSelectedStage() {
		// A zero long score under type 2 is refused: savedType stays -1 and rank time 2 stays 0.
		g.scoreType = 2; g.longScore = 0;
		core.mainController.addEntity(new ScoreSubmitCallback(g, null, "send?", Messages.ok, Messages.close, null));
		press(core, 0);
		assertEquals(Messages.zeroScore, top(core).name);
		assertEquals(-1, g.savedType);
		assertEquals(0, core.rankCards.rankTimes[2]);

		// On the main screen with stage 0 selected and choice 1, dismissing opens stage 0:
		// currentIdx 0, its level 1, phase 1.
		g.screen = g.mainScreen; g.selectedStage = 0; g.choice = 1;
		core.mainController.addEntity(new ScoreSubmitCallback(g, null, "send?", Messages.ok, Messages.close, null));
		press(core, 1);
		assertEquals(0, g.currentIdx);
		assertEquals(1, g.stages[0].level);
		assertEquals(1, g.phase);
	}

	@Test
	public void resultOpensItsFollowUpWhoseButtonClearsTheDialogIndex() {
		// The result dialog's button sets dialogIndex to 0 and pushes its follow-up; tapping that
		// offline resets dialogIndex to -1, sets inputState to 1 and shows the network error.
		g.clearedCount = 10;
		core.mainController.addEntity(new ResultCallback(g, null, "result", Messages.ok, null, null));
		press(core, 0);
		assertEquals(0, g.dialogIndex);
		assertTrue(top(core) instanceof ResultDismissCallback);
		assertEquals("\n\n", top(core).message);
		assertEquals(Messages.purchase2, top(core).labels[0]);
		Play.offline(core);
		press(core, 0);
		assertEquals(-1, g.dialogIndex);
		assertEquals(1, g.inputState);
		assertEquals("Could not connect to the Network", top(core).message);
	}
}
