/*
 * Drives MainController's share, link, Play services check and loading dialog in a started game,
 * and reads what each did from Robolectric's shadows: started activities from the application
 * shadow, dialogs from ShadowDialog, and fallback entries from the top of mc.entities. setUp
 * drains every activity the start itself launched, so each later read sees only what the test
 * caused. installViewer registers a VIEW handler for the given schemes; a test that registers none
 * sees links fail and error entries appear instead.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

// Sharing, links, the Play services check and the loading dialog through MainController.
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	AppContext core;
	MainController mc;
	ShadowApplication app;

	@Before
	public void setUp() {
		core = StartedGame.start();
		mc = core.mainController;
		// The application shadow records each started activity in order; getNextStartedActivity
		// pops them one at a time.
		app = shadowOf(core.activity.getApplication());
		while (app.getNextStartedActivity() != null) ;
	}

	// an app that opens VIEW links of these schemes
	void installViewer(String... schemes) {
		// A made-up app: the activity is added first and the filter then attached, so the package
		// manager resolves VIEW intents of those schemes to it.
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String s : schemes) filter.addDataScheme(s);
		shadowOf(core.activity.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(core.activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	/**
	 * Pops the next started activity, checks it is a VIEW, and returns its data URI as a string.
	 */
	String nextViewed() {
		Intent intent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	String topClass() {
		return mc.entities.top.getClass().getSimpleName();
	}

	@Test
	public void sharesLinksAndChecksGoThroughTheirIntentsAndDialogs() {
		// The text built here is what shareTweet sends; the tweet carries it followed by a blank
		// line.
		mc.buildShareText("my score");
		// Sharing the image gkc3 sets tweetState to 5 and sends the png of that name from the
		// app's files directory as the stream extra.
		mc.shareTweet("gkc3");
		assertEquals(5, core.tweetState);
		Intent tweet = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("image/png", tweet.getType());
		assertEquals(core.tweetText, tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(core.tweetText.startsWith("my score\n\n"));
		assertEquals("file://" + core.activity.getFilesDir() + "/gkc3.png", tweet.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		installViewer("http", "https", "line");
		mc.shareLine("hi");
		assertTrue(nextViewed().startsWith("line://msg/text/?hi"));
		mc.shareLineImage("gkc1");
		// The files directory path begins with a slash, so it follows msg/image directly with no
		// separator between them.
		assertEquals("line://msg/image" + core.activity.getFilesDir() + "/gkc1.png", nextViewed());
		mc.openWebSite();
		assertEquals("http://studio.example/ae.html", nextViewed());
		mc.shareFacebook();
		assertEquals("com.facebook.katana", app.getNextStartedActivity().getPackage());

		// no Play services on the device: its error dialog; once installed, the check passes
		assertFalse(mc.checkPlayServices());
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(core.activity.getPackageManager()).installPackage(gms);
		assertTrue(mc.checkPlayServices());

		mc.showLoading();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof android.app.ProgressDialog);
		assertTrue(loading.isShowing());
		mc.hideLoading();
		assertFalse(loading.isShowing());
		// The loading dialog is a plain Android dialog and adds no game entity, so none remain
		// once it is hidden.
		assertFalse(mc.hasEntity());
	}

	@Test
	public void withoutTheAppsTheSharesFallBack() {
		// With this set, starting an activity that nothing resolves fails, which is how the
		// missing apps are simulated.
		app.checkActivities(true);
		installViewer("http", "https");
		mc.shareTweet("gkc0");
		// The tweet app can't start: tweetState is -1 and a TwitterLinkEntry is pushed, whose
		// click opens the app's store page.
		assertEquals(-1, core.tweetState);
		assertNull(app.getNextStartedActivity());
		assertEquals("TwitterLinkEntry", topClass());
		mc.entities.top.onClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.twitter.android", nextViewed());

		// Without an image the tweet goes through the web intent link instead, and tweetState is
		// 1.
		mc.shareTweetNoImage();
		assertEquals(1, core.tweetState);
		assertTrue(nextViewed().startsWith("https://twitter.com/intent/tweet?text="));
		mc.shareFacebook();
		assertEquals("https://www.facebook.com/", nextViewed());
	}

	@Test
	public void linksNothingOpensShowAnErrorDialog() {
		// No viewer is installed here, so nothing starts and an error entry is pushed instead.
		mc.shareLine("hi");
		assertNull(app.getNextStartedActivity());
		assertEquals("LINEを開けませんでした", mc.entities.top.name);
		mc.openUrl("http://studio.example/");
		assertEquals("cannot conect web site", mc.entities.top.name);
		// Both error entries stay stacked: one from the LINE share, one from openUrl.
		assertEquals(2, AppContext.countEntries(mc.entities));
	}

	@Test
	public void theWebSiteByEditionAndUnderAppPass() {
		installViewer("http");
		// useSpSite picks the sp page; with appPass the site is offered through a SiteLinkEntry
		// instead; once restricted, no further entry is added, so the count stays at 1.
		core.config.useSpSite = true;
		mc.openWebSite();
		assertEquals("http://studio.example/sp.html", nextViewed());
		core.config.appPass = true;
		mc.openWebSite();
		assertNull(app.getNextStartedActivity());
		assertEquals("SiteLinkEntry", topClass());
		core.restricted = true;
		mc.openWebSite();
		assertEquals(1, AppContext.countEntries(mc.entities));
	}
}
