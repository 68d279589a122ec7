/*
 * Tests the link dialogs in a started game: each test pushes a callback entity, taps one of its
 * buttons through Play.press and reads the page it opened through Play.opened. allowUrl registers
 * a browser for one exact URL, so only the pages listed resolve; Play.offline clears the active
 * network, after which the callbacks show the network error instead. The review state and the
 * pending item are checked for persistence by starting a second game and reading its engine.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static selvevik.app.KonohoshiwokesuSP.Play.allowUrl;
import static selvevik.app.KonohoshiwokesuSP.Play.opened;
import static selvevik.app.KonohoshiwokesuSP.Play.press;
import static selvevik.app.KonohoshiwokesuSP.Play.top;

import jp.obdeTia.AppContext;
import jp.obdeTia.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Review, share and link dialogs open their pages and keep the review state.
@RunWith(RobolectricTestRunner.class)
public class LinkDialogTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own started game.
	 */
	final AppContext core = Play.start();
	final GameEngine g = (GameEngine) core.game;
	final String store = "https://play.google.com/store/apps/details?id=";

	/**
	 * press first runs 100 frames so the dialog settles before its button is tapped.
	 */
	private void open(AppEntry e, int button) {
		core.mainController.addEntity(e);
		press(core, button);
	}

	@Test
	public void feedbackOpensTheStoreOrTheFormOrDefersAndOfflineShowsTheError() {
		allowUrl(core, store + core.packageName);
		allowUrl(core, "https://docs.google.com/forms/d/FEEDBACK_FORM_ID_2/viewform");
		g.waitingReview = true;
		// Button 0 opens the store page, sets reviewStatus to 1 and clears waitingReview.
		open(new FeedbackCallback(g, null, "review?", "store", "form", "later"), 0);
		assertEquals(store + core.packageName, opened(core));
		assertEquals(1, g.reviewStatus);
		assertFalse(g.waitingReview);
		open(new FeedbackCallback(g, null, "review?", "store", "form", "later"), 1);
		assertEquals("https://docs.google.com/forms/d/FEEDBACK_FORM_ID_2/viewform", opened(core));
		// Button 2 defers: nothing opens, reviewStatus becomes -2 and reviewCount 1, and both
		// survive a new start.
		open(new FeedbackCallback(g, null, "review?", "store", "form", "later"), 2);
		assertNull(opened(core));
		assertEquals(-2, g.reviewStatus);
		assertEquals(1, g.reviewCount);
		GameEngine again = (GameEngine) Play.start().game;
		assertEquals(-2, again.reviewStatus);
		assertEquals(1, again.reviewCount);

		// Offline, even the store button opens nothing and the network error goes on top.
		Play.offline(core);
		open(new FeedbackCallback(g, null, "review?", "store", "form", "later"), 0);
		assertNull(opened(core));
		assertEquals("Could not connect to the Network", top(core).message);
	}

	@Test
	public void theArenaItemOffersTheShareDialogWhichOpensTheStore() {
		allowUrl(core, store + core.packageName);
		// Tab 1 with index 12 selects the arena item; its button 1 opens the arena, stops buying
		// and pushes a ShareCallback whose first button opens the store page.
		g.tab = 1; g.index = 12;
		open(new SpendCallback(g, null, "arena", Messages.ok, Messages.close, null), 1);
		assertTrue(g.arenaOpen);
		assertFalse(g.canBuy);
		assertTrue(top(core) instanceof ShareCallback);
		assertEquals(Messages.goReview0, top(core).labels[0]);
		press(core, 0);
		assertEquals(store + core.packageName, opened(core));
		assertEquals(1, g.reviewStatus);

		Play.offline(core);
		// A share dialog whose parent is a fresh SpendCallback: offline, the arena stays closed
		// and the network error shows.
		open(new ShareCallback(new SpendCallback(g, null, null, null, null, null), null, "share", Messages.goReview0, Messages.close, null), 0);
		assertFalse(g.arenaOpen);
		assertEquals("Could not connect to the Network", top(core).message);
	}

	@Test
	public void rateAndAboutOpenTheirPagesAndTheirHidePromptsClearThePendingItem() {
		String rate = store + "com.mobiroo.n.selvevik.konohoshiwokesuap";
		String about = "http://pass.auone.jp/app/detail?app_id=YOUR_APP_ID";
		allowUrl(core, rate);
		allowUrl(core, about);
		open(new RateAppCallback(g, null, "rate?", "rate", "later", null), 0);
		assertEquals(rate, opened(core));
		open(new AboutCallback(g, null, "about", "open", "later", null), 0);
		assertEquals(about, opened(core));

		// With stage 6 hidden and an item pending, the rate dialog's second button pushes a
		// dismiss prompt; confirming it sets pendingItem to -1, and a new start reads -1 too.
		g.stages[6].hidden = true; g.pendingItem = 4;
		open(new RateAppCallback(g, null, "rate?", "rate", "later", null), 1);
		assertTrue(top(core) instanceof RateDismissCallback);
		assertEquals("このアラートを表示しないようにしますか？", top(core).message);
		press(core, 0);
		assertEquals(-1, g.pendingItem);
		assertEquals(-1, ((GameEngine) Play.start().game).pendingItem);

		g.pendingItem = 4;
		// The about dialog's second button pushes its own hide prompt, which clears the pending
		// item the same way and opens no page.
		open(new AboutCallback(g, null, "about", "open", "later", null), 1);
		assertTrue(top(core) instanceof HideAdCallback);
		assertEquals("表示しない", top(core).labels[0]);
		press(core, 0);
		assertEquals(-1, g.pendingItem);
		assertNull(opened(core));
	}

	@Test
	public void gameLinkOpensTheChosenAppsStorePageOrNothing() {
		allowUrl(core, store + "selvevik.app.slashHero");
		// appIndex 2 opens that game's store page, then appIndex is reset to -1 and waitingReview
		// cleared.
		g.appIndex = 2; g.waitingReview = true;
		open(new GameLinkCallback(g, null, "more games", "open", "close", null), 0);
		assertEquals(store + "selvevik.app.slashHero", opened(core));
		assertEquals(-1, g.appIndex);
		assertFalse(g.waitingReview);
		// appIndex 6 opens nothing here, yet appIndex is still reset to -1.
		g.appIndex = 6;
		open(new GameLinkCallback(g, null, "more games", "open", "close", null), 0);
		assertNull(opened(core));
		assertEquals(-1, g.appIndex);
	}
}
