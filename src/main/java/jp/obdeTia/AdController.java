/*
 * Picks and shows ads from several ad SDKs, steered by a table of integer weights per source key.
 * attach seeds default weights and starts the SDKs. loadConfig2 replaces weights from server text,
 * then applyAdSettings zeroes every key whose SDK level or ID rules it out. Cut-ins fire when
 * per-event counters reach CUTin thresholds, and pickSource makes a weighted random draw that
 * takes each picked key out of the candidate list. The adsDeleted, adsenseStopped and adPaused
 * flags gate cut-ins, icons and banners. Most view work is posted to the UI thread as task objects
 * that are handed this controller.
 */
package jp.obdeTia;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import jp.obdeTia.net.TokenReader;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

/**
 * Holds all ad state for one AppContext; attach must run first because most methods read host and
 * settings, which only attach assigns.
 */
public class AdController extends BaseScreen {
	/**
	 * Weight or threshold per key, including "used", "jishaAd", "review" and the CUTin counts;
	 * getAdCount reads a missing key as 0, and pickSource only considers keys whose value is above
	 * 0.
	 */
	private HashMap<String, Integer> adCounts = new HashMap<String, Integer>();

	/**
	 * Banner source keys; attach sets each to 0 before the regional defaults are applied.
	 */
	static final String[] adSources = {
		"adMob", "nend", "iMobile", "adfuri",
	};
	static final String[] wallSources = {
		"wallAMOAD" , "wallADFURI" , "wallIMOBILE", "wallCBOOST", "PRadmob"
	};
	static final String[] cutinSources = {
		"cutADFURI" , "cutADMOB", "cutIMOBILE", "cutDTAP", "cutCBOOST"
	};
	static final String[] endSources = {
		"endADFURI"
	};
	static final String[] iconSources = {
		"iconAST" , "iconIMOBILE" , "iconDTAP", "iconADFURI"
	};
	static final String[] bannerSources250 = {
		"adfuri250", "nend250", "adGene250"
	};

	/**
	 * Event counters compared against the CUTinGAME, CUTinWALL and CUTinRANK thresholds; each is
	 * reset to 0 when its cut-in fires.
	 */
	private int cutinGameCount, cutinWallCount, cutinRankCount;
	InterstitialAd admobInterstitial = null;
	/**
	 * Banners by id; id 0 is the main banner that hasMainBanner and update check.
	 */
	public HashMap<Integer, BannerAdView> banners = new HashMap<Integer, BannerAdView>();
	private boolean iconsDisabled = false;
	IconLoader<Integer> iconLoader = null;
	/**
	 * Icon frames keyed by network and slot as described at deleteAdIcons; frames stay in the map
	 * after they are detached from the screen.
	 */
	HashMap<Integer, FrameLayout> imageBanners = new HashMap<Integer, FrameLayout>();
	HashMap<Integer, ObjectAnimator> iconAnimators = new HashMap<Integer, ObjectAnimator>();
	private AdfurikunMovieReward movieReward;
	/**
	 * Read and cleared only by showEndAd, where a pending wall counts as the end ad having been
	 * handled.
	 */
	private boolean wallPending = false;
	boolean cutinPending = false, imobileWallShown = false, adsEnabled = true, adPaused = false, admobOpened = false,
			fetchingAdData = false;
	int adCycle = 1;
	private boolean opEnded = false, reviewEnabled = true;
	int adCounter = 0;
	AdConfig settings;
	AppContext host;
	/**
	 * Time of the last back-key cut-in in milliseconds; attach sets it, so the first back cut-in
	 * waits a full interval.
	 */
	private long lastCutinTime;
	AdCallbackListener tapjoyListener;
	TJPlacement tapjoyPlacement;
	boolean adsDeleted = false, adsenseStopped = false, tapjoyFailed = false;
	int requestSeq = 0;

	/**
	 * Hides the icons and stops every banner before the full-screen wall opens; imobileWallShown
	 * then keeps onResume from running a pending wall cut-in.
	 */
	void showImobileWall() {
		DebugLog.logDebugTagged("adTrace", "showImobileWall");
		hideAdIcons();
		for (BannerAdView banner : banners.values()) {
			banner.stop();
		}
		imobileWallShown = true;
		ImobileSdkAd.setImobileSdkAdListener(settings.imobileWallId, new ImobileWallListener(this));
		ImobileSdkAd.showAd(host.activity, settings.imobileWallId);
	}

	/**
	 * Parses "key~value~key~value" pairs into adCounts, overwriting defaults. With
	 * "used~2~adMob~30", used becomes 2 and adMob 30. A value that is not a number, or a key with
	 * no value (parseInt on null throws NumberFormatException), stops the parse, and the pairs
	 * read before it are kept.
	 */
	void loadConfig2(String str) {
		TokenReader tk = new TokenReader(str);
		String key;
		while ((key = tk.nextToken("~")) != null) {
			try {
				adCounts.put(key, Integer.parseInt(tk.nextToken("~")));
			} catch (NumberFormatException e) {
				break;
			}
		}
		// Ads stay enabled only when "used" is 1, 2 or 3; 0, a missing key or any other value
		// turns them off.
		adsEnabled = true;
		if (getAdCount("used") != 1&&
				getAdCount("used") != 2&&
				getAdCount("used") != 3)
			adsEnabled = false;

		// Runs after parsing so server weights cannot switch on a source that has no ID or needs a
		// higher SDK level.
		applyAdSettings();

		// The jishaAd weight goes into the inherited mode field; attach seeds it as 2.
		mode = getAdCount("jishaAd");
		reviewEnabled = true;
		// Only the exact value -1 disables review; any other value, or no key, leaves it on.
		if (getAdCount("review") == -1)
			reviewEnabled = false;
	}
	
	/**
	 * Ads are blocked while the main controller has an entity, unless host.adOverride is set.
	 */
	public boolean isAdsBlocked() {
		return host.mainController.hasEntity() && !host.adOverride;
	}
	
	public boolean showCutinOnBack() { //バックキーでのカットイン
		boolean cutinShown = false;
		// CUTinBACK of 0 turns the back-key cut-in off; otherwise the wait is c * 60 * 60
		// milliseconds, so c = 1000 needs 3,600,000 ms since lastCutinTime.
		if (!isAdsBlocked()) {
			int c = getAdCount("CUTinBACK");
			if (c != 0 && System.currentTimeMillis() - lastCutinTime >= c * 60 * 60) {
				DebugLog.logDebugTagged("adTrace", "showCutinAdinBack");
				// The timer restarts even when showCutin shows nothing.
				lastCutinTime = System.currentTimeMillis();
				cutinShown = showCutin();
			}
		}
		return cutinShown;
	}

	/**
	 * Also gates the ad icons through canShowAdIcons; a "used" weight of 0 blocks both.
	 */
	boolean canShowCutin() {
		return !adsDeleted && !adsenseStopped && !adPaused && getAdCount("used") != 0;
	}

	/**
	 * fetchingAdData stops a second fetch from starting while one is flagged as running. In
	 * banner-only mode nothing is fetched and the existing banners are simply restarted.
	 */
	final void refreshAdData() {
		DebugLog.logDebugTagged("adTrace", "サバからアドデータ取得？  OP終:" + opEnded,
				"  広告除去:" + adsDeleted, "  取得中:" + fetchingAdData);
		if (adsDeleted || fetchingAdData)
			return;

		if (settings.bannerOnly) {
			for (BannerAdView banner : banners.values())
				banner.start();
		} else {
			fetchingAdData = true;
			host.activity.runOnUiThread(new AdDataFetcher(this));
		}
	}
	
	/**
	 * The _wallADFURI override is copied first so that the checks below can still zero wallADFURI.
	 * Called at the end of attach and after every loadConfig2.
	 */
	private void applyAdSettings() {
		if (adCounts.containsKey("_wallADFURI"))
			adCounts.put("wallADFURI", adCounts.get("_wallADFURI"));
		// SDK levels below 9 zero the AdMob and AMoAd keys; levels below 10 also zero the adfuri
		// and iMobile keys.
		if (host.sdkVersion < 9) {
			adCounts.put("adMob", 0);
			adCounts.put("cutADMOB", 0);
			adCounts.put("wallAMOAD", 0);
		}
		if (host.sdkVersion < 10) {
			adCounts.put("cutADFURI", 0);
			adCounts.put("endADFURI", 0);
			adCounts.put("wallADFURI", 0);
			adCounts.put("adfuri", 0);
			adCounts.put("iMobile", 0);
			adCounts.put("wallIMOBILE", 0);
		}
		if (settings.nendId.length() == 0)
			adCounts.put("nend", 0);
		if (settings.nend250Id.length() == 0)
			adCounts.put("nend250", 0);
		if (settings.imobileBannerId.length() == 0)
			adCounts.put("iMobile", 0);
		if (settings.imobileWallId.length() == 0)
			adCounts.put("wallIMOBILE", 0);
		if (settings.imobileCutinId.length() == 0)
			adCounts.put("cutIMOBILE", 0);
		if (settings.astIconId.length() == 0)
			adCounts.put("iconAST", 0);

		// Banner-only mode checks the simple adfuri ID; otherwise element 0 of each ID array
		// decides whether that source is zeroed.
		if (settings.bannerOnly) {
			if (settings.adfuriSimpleId.length() == 0)
				adCounts.put("adfuri", 0);
		} else {
			if (settings.adfuriBannerIds[0].length() == 0)
				adCounts.put("adfuri", 0);
			if (settings.adfuriIntersId.length() == 0) {
				adCounts.put("cutADFURI", 0);
				adCounts.put("endADFURI", 0);
			}
			if (settings.adfuriWallId.length() == 0)
				adCounts.put("wallADFURI", 0);
			if (settings.adfuri250Ids[0].length() == 0)
				adCounts.put("adfuri250", 0);
		}
		if (settings.directTapId.length() == 0) {
			adCounts.put("cutDTAP", 0);
			adCounts.put("iconDTAP", 0);
		}
		if (settings.chartboostAppId.length() == 0) {
			adCounts.put("cutCBOOST", 0);
			adCounts.put("wallCBOOST", 0);
		}
	}

	/**
	 * Copies the system ANR trace into app storage and scans lines containing "at " plus the
	 * current year. It stops at the first line that isTapjoyAnrFound accepts. Any exception is
	 * printed and leaves tapjoyFailed unchanged.
	 */
	private void checkTapjoyAnr() {
		try {
			String dest = host.activity.getApplicationContext().getFilesDir() + "traces.txt";
			int y = Assets.currentYear(), m = Assets.currentMonth(), d = Assets.currentDay();
			copyFile("/data/anr/traces.txt", dest);
			BufferedReader b = new BufferedReader(new FileReader(new File(dest)));
			String line = b.readLine();
			while (line != null) {
				if (line.indexOf("at " + y) >= 0) {
					DebugLog.logDebugTagged("adTrace", "checkTapJoyANR " + line);
					if (isTapjoyAnrFound(line, y, m, d))
						break;
				}
				line = b.readLine();
			}
			b.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the whole file in one channel transfer; the channels are closed in finally even when
	 * the transfer throws.
	 */
	private void copyFile(String path, String path2) throws IOException {
		DebugLog.logDebugTagged("adTrace", "srcPath", path, path2);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel src = null;
		FileChannel dst = null;
		try {
			fis = new FileInputStream(path);
			src = fis.getChannel();
			fos = new FileOutputStream(path2);
			dst = fos.getChannel();
			src.transferTo(0, src.size(), dst);
		} finally {
			src.close();
			dst.close();
		}
	}

	// Flags Tapjoy as failed when the trace line is dated later than about a week ago
	private boolean isTapjoyAnrFound(String line, int y, int m, int d) {
		// Expects "YYYY?MM?DD" starting at the first occurrence of the year; a short line or a
		// parse failure is caught and gives false.
		try {
			int pos = line.indexOf("" + y);
			// Steps the reference back 7 days, treating every month as 30 days. With day 5 of
			// month 3, d becomes 28 and m becomes 2, so the reference is y*10000 + 228. A trace
			// from day 1 of month 3 gives y*10000 + 301, which is larger, so it counts.
			d -= 7;
			if (d < 1) {
				d += 30;
				m--;
				if (m < 1) {
					m += 12;
					y--;
				}
			}
			String res = line.substring(pos, pos + 4),
				res2 = line.substring(pos + 4 + 1, pos + 4 + 1 + 2),
				res3 = line.substring(pos + 4 + 1 + 3, pos + 4 + 1 + 3 + 2);
			DebugLog.logDebugTagged("adTrace", "res", res, res2, res3);
			// The three fields are compared as one date, so only a trace dated after the reference
			// flags Tapjoy.
			if (y * 10000 + m * 100 + d < Assets.parseInt(res) * 10000 + Assets.parseInt(res2) * 100 + Assets.parseInt(res3)) {
				DebugLog.logDebugTagged("adTrace", "tapjoy NG");
				tapjoyFailed = true;
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	// Keys: key / 100 is the icon network, key % 100 the icon slot
	private void deleteAdIcons() {
		// Only slots below 10 are affected. Network 3 frames release their DirectTapIcon and drop
		// their child; network 4 frames advance and stop rotating. Every matching frame is
		// detached from its parent, but it stays in imageBanners.
		DebugLog.logDebugTagged("adTrace", "_deleteAdIcon");
		hideAdIcons();
		for (Integer j : imageBanners.keySet()) {
			if ((j % 100) < 10) {
				FrameLayout fl = imageBanners.get(j);
				if (fl.getChildAt(0) != null) {
					if (j / 100 == 3) {
						((DirectTapIcon) fl.getChildAt(0)).release();
						fl.removeAllViews();
					} else if (j / 100 == 4) {
						final AdfurikunLayout layout = (AdfurikunLayout) fl.getChildAt(0);
						layout.nextAd();
						layout.stopRotateAd();
					}
				}
				FrameLayout fl2 = (FrameLayout) fl.getParent();
				if (fl2 != null)
					fl2.removeView(fl);
			}
		}
	}

	void moveAdIcons(float[][] origin, int iconNum, int offset) {
		// An iconNum of 0 removes all icons instead of moving them.
		if (iconNum == 0) {
			deleteAdIcons();
			return;
		}

		for (Integer j : imageBanners.keySet()) {
			DebugLog.logDebugTagged("adTrace", "_deleteAdIcon_loop", j, " iconNum:" + iconNum, " offset:" + offset);
			// Only slots offset to offset + iconNum - 1 move, and slot j reads origin row j -
			// offset. With offset 2 and iconNum 3, slots 2, 3 and 4 use rows 0, 1 and 2.
			if (j % 100 < offset || j % 100 >= iconNum + offset)
				continue;
			final FrameLayout fl = imageBanners.get(j);
			// Detached frames are skipped. Attached ones animate their translation from the
			// current x and y to those values plus the scaled origin row over 600 ms; the animator
			// is kept per key.
			if (fl.getParent() != null) {
				float destX = origin[(j % 100) - offset][0] * host.screen.scale;
				float destY = origin[(j % 100) - offset][1] * host.screen.scale;
				ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(fl,
						PropertyValuesHolder.ofFloat("translationX", fl.getX(), destX + fl.getX()),
						PropertyValuesHolder.ofFloat("translationY", fl.getY(), destY + fl.getY())) .setDuration(600);
				iconAnimators.put(j, ani);
				ani.addListener(new IconAnimatorListener(this, fl, j));
				ani.start();
			}
		}
	}
	
	/**
	 * Only network 4 frames that hold a child are resumed; pauseAdfuriIcons below uses the same
	 * test.
	 */
	private void resumeAdfuriIcons() {
		for (Integer j : imageBanners.keySet()) {
			FrameLayout fl = imageBanners.get(j);
			if (fl.getChildAt(0) != null && j / 100 == 4)
				((AdfurikunLayout) fl.getChildAt(0)).onResume();
		}
	}
	
	private void pauseAdfuriIcons() {
		for (Integer j : imageBanners.keySet()) {
			FrameLayout fl = imageBanners.get(j);
			if (fl.getChildAt(0) != null && j / 100 == 4)
				((AdfurikunLayout) fl.getChildAt(0)).onPause();
		}
	}

	@Override
	public void attach(AppContext appContext) {
		host = appContext;
		settings = appContext.config;

		tapjoyListener = new AdCallbackListener(host);
		DebugLog.logDebugTagged("adTrace", "AdController");
		// A stored "Ads" value of exactly 1 marks ads as removed; any other value or no file
		// leaves them on.
		Number rem = host.mainController.readNumberFile("Ads");
		if (rem != null && rem.intValue() == 1)
			adsDeleted = true;
		lastCutinTime = System.currentTimeMillis();
		adCounts.put("used", 1);
		adCounts.put("jishaAd", 2);
		for (int i = 0; i < adSources.length; i++)
			adCounts.put(adSources[i], 0);
		for (int i = 0; i < wallSources.length; i++)
			adCounts.put(wallSources[i], 0);
		for (int j = 0; j < cutinSources.length; j++)
			adCounts.put(cutinSources[j], 0);
		for (int j = 0; j < iconSources.length; j++)
			adCounts.put(iconSources[j], 0);
		for (int j = 0; j < bannerSources250.length; j++)
			adCounts.put(bannerSources250[j], 0);

		// Banner-only mode gets only the adfuri banner weight. It starts no SDK here and sets no
		// CUTin thresholds, so the cut-in counters never fire.
		if (settings.bannerOnly)
			adCounts.put("adfuri", 50);
		else {
			if (AppContext.isJapanese) {
				adCounts.put("adfuri", 50);
				adCounts.put("adfuri250", 50);
				adCounts.put("cutADFURI", 1);
				adCounts.put("endADFURI", 1);
				adCounts.put("wallADFURI", 10);
				adCounts.put("iconAST", 1);
				adCounts.put("PRadmob", 0);
			} else {
					adCounts.put("adMob", 50);
					adCounts.put("adfuri250", 50);
					adCounts.put("cutADMOB", 1);
					adCounts.put("endADFURI", 1);
					adCounts.put("iconDTAP", 1);
					adCounts.put("PRadmob", 1);
			}
			adCounts.put("CUTinGAME", 5);
			adCounts.put("CUTinRANK", 3);
			adCounts.put("CUTinWALL", 3);
			AMoAdSdk.sendUUID(host.activity);
			if (settings.chartboostAppId.length() > 0) {
				Chartboost.startWithAppId(host.activity, settings.chartboostAppId, settings.chartboostAppSignature);
				Chartboost.setDelegate(new ChartboostEventHandler(this));
				Chartboost.setImpressionsUseActivities(true);
				Chartboost.setShouldRequestInterstitialsInFirstSession(true);
				Chartboost.setShouldDisplayLoadingViewForMoreApps( true );
				Chartboost.setShouldPrefetchVideoContent( true );
				Chartboost.onCreate(host.activity);
				Chartboost.cacheInterstitial("Home Screen");
			}
			if (settings.adfuriIntersId.length() > 0) {
				String title = AppContext.isJapanese ? "オススメアプリ" : "HOT APP";
				String checkLabel = AppContext.isJapanese ? "チェックする" : "Check it";
				String endLabel = AppContext.isJapanese ? "アプリ終了" : "END the App";
				// Slot 0 has no end-app label and backs the cut-ins (isLoadFinished(0)). Slot 1
				// carries the end label and backs the end ad in showEndAd (isLoadFinished(1)).
				// The two slots must stay in this order.
				AdfurikunIntersAd.addIntersAdSetting(host.activity, settings.adfuriIntersId, title, 1, 0, checkLabel, "");
				AdfurikunIntersAd.addIntersAdSetting(host.activity, settings.adfuriIntersId, title, 1, 0, checkLabel, endLabel);

			}

			if (settings.adfuriWallId.length() > 0) {
				AdfurikunWallAd.initializeWallAdSetting(host.activity, settings.adfuriWallId);
			}
			if (settings.adfuriMovieId.length() > 0) {
				movieReward = new AdfurikunMovieReward(settings.adfuriMovieId, host.activity);
				movieReward.setAdfurikunMovieRewardListener(new MovieRewardListener(this));
			}
			if (settings.imobileBannerId.length() > 0)
				ImobileSdkAd.registerSpotInline(host.activity, settings.imobilePublisherId, settings.imobileMediaId, settings.imobileBannerId);
			if (settings.imobileInlineId.length() > 0)
				ImobileSdkAd.registerSpotInline(host.activity, settings.imobilePublisherId, settings.imobileMediaId, settings.imobileInlineId);
			if (settings.imobileWallId.length() > 0) {
				DebugLog.logDebugTagged("adTrace", "local.IMOBILE_WALL_ID" + settings.imobileWallId);
				ImobileSdkAd.registerSpotFullScreen(host.activity, settings.imobilePublisherId, settings.imobileMediaId, settings.imobileWallId);
				ImobileSdkAd.start(settings.imobileWallId);
			}
			if (settings.imobileCutinId.length() > 0) {
				ImobileSdkAd.registerSpotFullScreen(host.activity, settings.imobilePublisherId, settings.imobileMediaId, settings.imobileCutinId);
				ImobileSdkAd.start(settings.imobileCutinId);
			}
			if (settings.directTapId.length() > 0)
				new DirectTap.Starter(host.activity, settings.directTapId)
						.setFullScreenOrientation(host.landscape ? 2 : 3)
						.setTestMode(AdConfig.debug).start();
			System.out.println("local.TAPJOY_KEY.length() " + settings.tapjoyKey.length());
			// The ANR scan runs before connecting, so a recent trace line keeps Tapjoy from
			// connecting at all.
			if (settings.tapjoyKey.length() > 0) {
				checkTapjoyAnr();
				System.out.println("isTapJoyNG " + tapjoyFailed);
				if (!tapjoyFailed) {
					Tapjoy.connect(host.activity, settings.tapjoyKey, null, tapjoyListener);
					Tapjoy.setDebugEnabled(AdConfig.debug);
				}
			}
		}
		loadAdmobInterstitial();
		applyAdSettings();
	}

	@Override
	public void opEndAndAdStart() {
		DebugLog.logDebugTagged("adTrace", "OPEndAndAdStart()");
		setAdsPaused(false);
		opEnded = true;
		refreshAdData();
	}

	@Override
	public void setEnabled(boolean b) {
		DebugLog.logDebugTagged("adTrace", "stopAdsense", b);
		adsenseStopped = b;
		setAdsPaused(b);
	}

	@Override
	void onStop() {
		DebugLog.logDebugTagged("adTrace", "****************  onStop()  *******************");
		// Sets adPaused directly instead of through setAdsPaused, so banners are stopped but not
		// hidden; onStart clears the flag again.
		adPaused = true;
		for (BannerAdView banner : banners.values())
			banner.stop();
		if (movieReward != null)
			movieReward.onStop();
		if (host.sdkVersion >= 9 && settings.chartboostAppId.length() > 0)
			Chartboost.onStop(host.activity);
		Tapjoy.endSession();
	}

	@Override
	public void setVisible(boolean a) {
		DebugLog.logDebugTagged("adTrace", "isUserBuyAdsDelete " + a);
		adsDeleted = a;
		setEnabled(adsDeleted);
	}

	@Override
	void onPause() {
		DebugLog.logDebugTagged("adTrace", "****************  onPause()  *******************");
		if (iconLoader != null)
			iconLoader.stopLoading();
		if (host.sdkVersion >= 10)
			ImobileSdkAd.stopAll();
		if (movieReward != null)
			movieReward.onPause();
		pauseAdfuriIcons();

		if (host.sdkVersion >= 9 && settings.chartboostAppId.length() > 0)
			Chartboost.onPause(host.activity);
	}

	@Override
	void onDestroy() {
		DebugLog.logDebugTagged("adTrace", "onDestroy()");
		if (host.sdkVersion >= 10) {
			AdfurikunWallAd.adfurikunWallAdFinalizeAll();
			AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		}

		if (host.sdkVersion >= 10)
			ImobileSdkAd.activityDestory();

		if (movieReward != null) {
			movieReward.onDestroy();
			movieReward = null;
		}
		for (BannerAdView banner : banners.values()) {
			banner.destroy();
		}
		banners.clear();
		if (host.sdkVersion >= 9 && settings.chartboostAppId.length() > 0)
			Chartboost.onDestroy(host.activity);
	}

	@Override
	void onResume() {
		DebugLog.logDebugTagged("adTrace", "****************  onResume()  *******************");
		if (iconLoader != null)
			iconLoader.startLoading();
		if (host.sdkVersion >= 10)
			ImobileSdkAd.startAll();
		if (movieReward != null)
			movieReward.onResume();
		// A cut-in deferred while the app was away counts as a wall event when it returns, unless
		// the iMobile wall was shown.
		if (cutinPending && !imobileWallShown) {
			cutinPending = false;
			tickWallCutin();
		}
		resumeAdfuriIcons();
		if (host.sdkVersion >= 9 && settings.chartboostAppId.length() > 0)
			Chartboost.onResume(host.activity);
	}

	@Override
	void onStart() {
		DebugLog.logDebugTagged("adTrace", "****************  onStart() isAdPause:" + adPaused, "  isAdRun:" + hasMainBanner());
		// Unpauses when paused or when the main banner has no ad view, then checks whether the
		// back-key cut-in interval has passed.
		if (adPaused || !hasMainBanner())
			setAdsPaused(false);
		showCutinOnBack();
		if (movieReward != null)
			movieReward.onStart();
		if (host.sdkVersion >= 9 && settings.chartboostAppId.length() > 0)
			Chartboost.onStart(host.activity);
		Tapjoy.startSession();
	}

	@Override
	public void setAdsPaused(boolean b) {
		DebugLog.logDebugTagged("adTrace", "setAdPause(" + b + ")  OP終:" + opEnded, "  admob広告open:" + admobOpened);
		if (admobOpened)
			return;
		adPaused = b;
		if (adPaused) {
			for (Integer key : banners.keySet()) {
				setBannerHidden(key, true);
			}
			hideAdIcons();
			return;
		}
		if (!adsenseStopped && opEnded) {
			showAdIcons();
			DebugLog.logDebugTagged("adTrace", "global.util.random(20):" + host.mainController.randomBelow(20));
			// This is a second draw, separate from the logged one. A nonzero result retries each
			// banner when ads are not blocked; only 0 triggers a full data refresh.
			if (host.mainController.randomBelow(20) != 0) {
				for (BannerAdView banner : banners.values()) {
					if (!isAdsBlocked()) {
						banner.scheduleRetry(1);
					}
				}
			} else
				refreshAdData();
		}
	}

	@Override
	public void addBanner(int id, int sizeType) {
		createAd(id, settings.bannerX, settings.bannerY, sizeType, true);
	}

	@Override
	public void showCutinInRank() {
		// The counter resets after showCutin whatever it returns. With CUTinRANK 3, every third
		// call tries a cut-in.
		int c = getAdCount("CUTinRANK");
		DebugLog.logDebugTagged("adTrace", "showCutinAdinRank " + cutinRankCount + " " + c);
		if (c != 0 && ++cutinRankCount >= c) {
			showCutin();
			cutinRankCount = 0;
		}
	}

	/**
	 * Also starts a new load when the ad is not loaded, so a later call can succeed; with no
	 * interstitial object it just returns false.
	 */
	final boolean isAdmobInterstitialLoaded() {
		boolean loaded;
		if (admobInterstitial != null) {
			loaded = admobInterstitial.isLoaded();
			if (!loaded)
				loadAdmobInterstitial();
			DebugLog.logDebugTagged("adTrace", "isAdmobInterstitialAdLoaded " + loaded);
		} else {
			DebugLog.logDebugTagged("adTrace", "isAdmobInterstitialAdLoaded null");
			loaded = false;
		}
		return loaded;
	}

	final void loadAdmobInterstitial() {
		host.activity.runOnUiThread(new Graphics(this));
	}

	final void tickWallCutin() {
		// Same counting as the rank cut-in; attach's default of 3 fires on every third wall event.
		int c = getAdCount("CUTinWALL");
		if (c != 0 && ++cutinWallCount >= c) {
			showCutin();
			cutinWallCount = 0;
		}
	}

	@Override
	public boolean showCutinInGame() { // CUTinGAME
		DebugLog.logDebugTagged("adTrace", "countCutinGame " + cutinGameCount + " " + getAdCount("CUTinGAME"));
		int c = getAdCount("CUTinGAME");
		// The counter resets before showCutin, so a failed show still uses up the turn.
		if (c != 0 && ++cutinGameCount >= c) {
			cutinGameCount = 0;
			return showCutin();
		}
		return false;
	}

	@Override
	public boolean isMovieReady() {
		return movieReward != null && movieReward.isPrepared();
	}

	@Override
	public void playMovie() {
		if (movieReward != null && movieReward.isPrepared())
			movieReward.play();
	}

	@Override
	public boolean showCutin() {
		if (host.config.bannerOnly)
			return false;
		if (canShowCutin()) {
			ArrayList<String> sources = new ArrayList<String>();
			String adFinal = null;
			for (;;) {
				adFinal = pickSource(cutinSources, sources);
				DebugLog.logDebugTagged("adTrace", "showCutinAd1  " + adFinal + "  " + sources.size());
				if (adFinal == null)
					break;
				if (adFinal.equals("cutADFURI") && !AdfurikunIntersAd.isLoadFinished(0)) {
					// not loaded yet, try another source
				} else if (adFinal.equals("cutCBOOST") && !Chartboost.hasInterstitial("Home Screen")) {
					Chartboost.cacheInterstitial("Home Screen");
				}
				else
					break;
				if (sources.size() <= 0) {
					break;
				}
			}
			DebugLog.logDebugTagged("adTrace", "showCutinAd2  " + adFinal);
			// When the draw ran out of candidates, a fresh draw over all weighted sources is made
			// with no readiness check.
			if (adFinal == null) {
				adFinal = pickSource(cutinSources, new ArrayList<String>());
			}
			DebugLog.logDebugTagged("adTrace", "showCutinAd3  " + adFinal);
			if (adFinal == null)
				return false;
			if (adFinal.equals("cutIMOBILE") && host.sdkVersion >= 10)
				ImobileSdkAd.startAll();
			host.activity.runOnUiThread(new InterstitialShowTask(this, adFinal));
			return true;
		}
		return false;
	}

	/**
	 * Missing keys read as 0, so unset sources count as off.
	 */
	int getAdCount(String adKind) {
		return adCounts.containsKey(adKind) ? adCounts.get(adKind) : 0;
	}

	@Override
	public boolean hasWallAd() {
		if (host.config.bannerOnly)
			return false;
		for (int i = 0; i < wallSources.length; i++) {
			if (getAdCount(wallSources[i]) != 0)
				return true;
		}
		return false;
	}

	@Override
	public void setAdRow(int key, int off) { // バナー位置変更
		BannerAdView adView = banners.get(key);
		if (adView != null)
			adView.setVerticalAlign(off);
	}

	@Override
	public void setPosition(int key, float xpos, float ypos) {
		setPositionAt(key, xpos, ypos);
	}

	@Override
	public void setAdY(int key, float y) {
		BannerAdView banner = banners.get(key);
		if (banner != null)
			banner.setPosY(y);
	}

	@Override
	public void setSelected(boolean selected) {
		setEnabled(selected);
	}

	@Override
	public void showWallAd() {
		if (host.config.bannerOnly)
			return;
		String adFinal = pickSource(wallSources, new ArrayList<String>());
		DebugLog.logDebugTagged("adTrace", "showWallAd", adFinal);
		if (adFinal != null) {
			host.activity.runOnUiThread(new ShowWallTask(this, adFinal));
		}
	}

	@Override
	public void show() {
		fillGrid(null, 0, 0);
	}

	@Override
	public void clear() {
		showWallAd();
	}

	@Override
	public void showAdIcons() {
		if (canShowAdIcons()) {
			DebugLog.logDebugTagged("adTrace", "showAdIcon()");
			host.activity.runOnUiThread(new ShowIconsTask(this));
		}
	}

	@Override
	public void hideAdIcons() {
		DebugLog.logDebugTagged("adTrace", "hideAdIcon");
		host.activity.runOnUiThread(new HideIconsTask(this));
	}

	@Override
	public void setIconsDisabled(boolean b) {
		iconsDisabled = b;
	}

	@Override
	public boolean canShowAdIcons() {
		if (host.config.bannerOnly)
			return false;
		if (!canShowCutin() || iconsDisabled)
			return false;
		for (int i = 0; i < iconSources.length; i++) {
			if (getAdCount(iconSources[i]) != 0)
				return true;
		}
		return false;
	}

	@Override
	public void hideAllBanners() {
		DebugLog.logDebugTagged("adTrace", "hideAllBanner");
		// The hidden flag is set at once on the calling thread; the view changes follow on the UI
		// thread.
		for (BannerAdView banner : banners.values())
			banner.hidden = true;
		host.activity.runOnUiThread(new HideAllBannersTask(this));
	}

	@Override
	public boolean hasMainBanner() {
		// The main banner counts only when it has an ad view as well.
		return banners.get(0) != null && banners.get(0).adView != null;
	}

	@Override
	public void showAllBanners() {
		DebugLog.logDebugTagged("adTrace", "showAllBanner");
		if (!isAdsBlocked())
			host.activity.runOnUiThread(new ShowAllBannersTask(this));
	}

	@Override
	public void deleteBannerAds() {
		for (BannerAdView banner : banners.values())
			banner.deleteAds = true;
	}
	
	@Override
	public void startBanners() {
		for (BannerAdView banner : banners.values())
			banner.start();
	}

	@Override
	public ViewGroup getAdView(int key) {
		BannerAdView adView = banners.get(key);
		if (adView != null)
			return adView.outerContainer;
		return null;
	}

	@Override
	public void resumeAds() {
		if (adsDeleted || getAdCount("used") == 0)
			return;
		adsenseStopped = adPaused = false;
		for (BannerAdView banner : banners.values())
			banner.start();
		showAdIcons();
	}

	@Override
	public void flush() {
		host.activity.runOnUiThread(new FlushAdsTask(this));
	}

	@Override
	public void spendCurrency(int amount) {
		Tapjoy.spendCurrency(amount, new SpendCurrencyListener(this));
	}

	@Override
	public void setScale(int id, float scale) {
		BannerAdView banner = banners.get(id);
		if (banner != null)
			banner.setScale(scale);
	}

	/**
	 * An empty list is filled with every key of all whose weight is above 0; a non-empty list is
	 * reused, so repeated calls draw without replacement. With A=1 and B=3, total is 4: A is taken
	 * when randomBelow(4) is below 1; otherwise total drops to 3 and B is taken when
	 * randomBelow(3) is below 3. When nothing is taken the list is cleared and null returned.
	 */
	String pickSource(String[] all, ArrayList<String> sources) {
		if (sources.size() == 0) {
			for (int i = 0; i < all.length; i++) {
				if (getAdCount(all[i]) > 0)
					sources.add(all[i]);
			}
		}
		int total = 0;
		for (String key : sources) { // 全確立計算
			total += getAdCount(key);
			DebugLog.logDebugTagged("adTrace", "ad抽出:" + key, " 確率:" + getAdCount(key), " 全確率:" + total);
		}
		for (String key : sources) {
			int c = getAdCount(key);
			DebugLog.logDebugTagged("adTrace", "ad選択:" + key, " 確率:" + c, " 全確率:" + total);
			if (total > 0 && c > 0 && host.mainController.randomBelow(total) < c) {
				// The key is removed and the method returns at once, so the loop never continues
				// over the changed list.
				sources.remove(key); // 選んだら抽出リストから抜く
				return key;
			}
			total -= c;
		}
		sources.clear();
		return null;
	}

	@Override
	public void resumeBanner(int index) {
		BannerAdView banner = banners.get(index);
		if (banner != null)
			banner.resume();
	}

	@Override
	public void pauseBanner(int index) {
		BannerAdView kbv = banners.get(index);
		if (kbv != null)
			kbv.pause();
	}

	@Override
	public void setBannerIndex(int index, int pos) {
		BannerAdView banner = banners.get(index);
		if (banner != null)
			banner.index = pos;
	}

	@Override
	public boolean showEndAd() {
		// Returns true when the end ad was handled: a pending wall is consumed, or the adfuri end
		// ad is shown from slot 1 once it has loaded.
		if (!settings.noEndAd) {
			if (wallPending) {
				wallPending = false;
				return true;
			}
			String adFinal = pickSource(endSources, new ArrayList<String>());
			if ((adFinal != null) && !settings.bannerOnly && adFinal.equals("endADFURI") && AdfurikunIntersAd.isLoadFinished(1)) {
				AdfurikunIntersAd.showIntersAd(host.activity, 1, tapjoyListener);
				return true;
			}
		}
		return false;
	}

	public void setBannerHidden(int index, boolean hidden) {
		// The flag is set at once; the view follows on the UI thread.
		BannerAdView adView = banners.get(index);
		if (adView != null) {
			DebugLog.logDebugTagged("adTrace", "setBannerHidden", hidden);
			adView.hidden = hidden;
			host.activity.runOnUiThread(new SetBannerHiddenTask(this, adView));
		}
	}

	@Override
	public boolean isActive() {
		// Active only when ads are not removed, the config enabled them, and they are neither
		// paused nor stopped.
		return !adsDeleted && adsEnabled && !adPaused && !adsenseStopped;
	}

	@Override
	public void showTapjoyWall() {
		// When content is not ready, a new request is made so that a later call can show the wall.
		if (!tapjoyFailed && tapjoyPlacement != null) {
			if (tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady()) {
				DebugLog.logDebugTagged("adTrace", "OK");
				host.activity.runOnUiThread(new ShowTapjoyWallTask(this));
			} else {
				DebugLog.logDebugTagged("adTrace", "NO tapJoyWall");
				tapjoyPlacement.requestContent();
			}
		}
	}

	@Override
	public void removeAd(int level) {
		DebugLog.logDebugTagged("adTrace", "destroyBanner" + level);
		// これはバナーを完全に破棄する
		DebugLog.logDebugTagged("adTrace", "deleteBanner", level);
		// Destroys the banner and drops its id, so a later createAd with the same id builds a new
		// one.
		if (banners.get(level) != null) {
			banners.get(level).destroy();
			banners.remove(level);
		}
	}

	@Override
	public int placeAdIcons(float[][] positions, int range) {
		// All range rows are zero, so the icons move by nothing.
		float[][] origin = new float[range][2];
		for (int i = 0; i < range; i++) {
			origin[i][0] = 0;
			origin[i][1] = 0;
		}
		return placeAdIcons(positions, origin, range, 0);
	}

	@Override
	public void sendTapjoyUserId() {
		// Sends the user id and app version at most once per controller; userIdSent stays set
		// afterwards.
		if (!userIdSent && settings.tapjoyKey.length() > 0) {
			System.out.println("sendTapJoyUserID " + host.userId);
			userIdSent = true;
			Tapjoy.setUserID(host.userId);
			Tapjoy.setAppDataVersion(host.appVersion);
		}
	}

	private boolean userIdSent = false;

	@Override
	public void requestTapjoyBalance() {
		DebugLog.logDebugTagged("adTrace", "getTapJoyPoint " + tapjoyFailed);
		if (settings.tapjoyKey.length() != 0 && !tapjoyFailed) {
			DebugLog.logDebugTagged("adTrace", "getCurrencyBalance");
			Tapjoy.getCurrencyBalance(new CurrencyBalanceListener(this));
		}
	}

	@Override
	public void setBannerVisible(final int index, final boolean visible) {
		host.activity.runOnUiThread(new SetBannerVisibleTask(this, index, visible));
	}

	@Override
	public void fillGrid(float[][] moves, int range, int firstSlot) {
		host.activity.runOnUiThread(new MoveIconsTask(this, moves, range, firstSlot));
	}

	@Override
	public void createAd(int index, int alignH, int alignV, int size, boolean addLayer) {
		if (banners.containsKey(index))
			return;
		DebugLog.logDebugTagged("adTrace", "バナー追加 id;" + index);
		BannerAdView kbv = new BannerAdView(host, alignH, alignV, false, size, addLayer, index);
		banners.put(index, kbv);
		kbv.start();
		if (size != 50 && size != 250) {
			host.mainController.showDialog("addBanner仕様変更", "sizeTypeが不正です\naddBannerの引数\n ID,sizeType(50or250),adNo(250の場合のみ)");
		}
	}

	@Override
	public int placeAdIcons(final float[][] positions, final float[][] moves, final int range, final int firstSlot) {
		try {
			if (!canShowAdIcons())
				return 0;
			host.activity.runOnUiThread(new CompareGridsTask(this, positions, range, firstSlot, moves));
		} catch (IllegalArgumentException ie) {
		}
		return range;
	}

	@Override
	public void setAdKey(int index, String adKey) {
		BannerAdView kbv = banners.get(index);
		if (kbv != null)
			kbv.adKey = adKey;
	}

	@Override
	public void setAdBackground(int index, String backgroundName, int offsetX, int offsetY) {
		BannerAdView currentAd = banners.get(index);
		if (currentAd != null)
			currentAd.setOffset(backgroundName, offsetX, offsetY);
	}
	
	public void startBanner(int barId) {
		BannerAdView currentAd = banners.get(barId);
		if (currentAd != null)
			currentAd.start();
	}

	public void setPositionAt(int barId, float posX, float posY) {
		BannerAdView currentAd = banners.get(barId);
		if (currentAd != null)
			currentAd.setPosition(posX, posY);
	}

	public void suppressBanner(int barId) {
		BannerAdView banner = banners.get(barId);
		if (banner != null)
			banner.deleteAds = true;
	}

	@Override
	public void setBannerStopped(int barId, boolean pause) { // 一部広告バナー停止
		DebugLog.logDebugTagged("adTrace", "setBannerStop(" + pause + ")  bannerID:" + barId);
		BannerAdView banner = banners.get(barId);
		if (banner != null)
			banner.stopAdBanner = pause;
		if (pause)
			suppressBanner(barId);
		else
			startBanner(barId);
	}
	// Per-frame banner work (removals, self-served and network loads); run on the UI thread.
	final Runnable updateTask = this::update;
	@Override
	public void update() {
		for (BannerAdView banner : banners.values())
			banner.update();
		// the main banner on screen, beside which MessageDialog places a dialog's ad icons
		BannerAdView main = banners.get(0);
		host.bannerVisible = hasMainBanner() && main.adContainer.getVisibility() == View.VISIBLE && main.outerContainer.getVisibility() == View.VISIBLE;
	}

	// Hides the new-app icon (AdStopTask runs this on the UI thread).
	@Override
	public void removeNewAppIcon() {
		AdIcon icon = host.newAppIcon.view;
		if (icon != null && icon.getParent() != null)
			((ViewGroup) icon.getParent()).removeView(icon);
	}

	// Shows the new-app icon at the top right (AdStartTask runs this on the UI thread).
	@Override
	public void showNewAppIcon() {
		AdIcon icon = host.newAppIcon.view;
		// Added only when the icon exists, has no parent and the root layout exists, so repeated
		// calls never add it twice.
		if (icon != null && icon.getParent() == null && host.rootLayout != null) {
			float s = host.screen.scale;
			// Positions are in design units scaled by s. With s = 2 the icon is 120 px square,
			// sits 70 design units from the right edge, and is 20 px below the top offset.
			icon.setX(host.screen.offsetX + (AppContext.screenWidth - 70) * s);
			icon.setY(host.screen.offsetY + 10 * s);
			host.rootLayout.addView(icon, new FrameLayout.LayoutParams((int) (60 * s), (int) (60 * s)));
		}
	}

	// The upper icon's image arrived (AdLoader, UI thread): it replaces the shown icon.
	void setIcon(Drawable d, ListItem item) {
		// Each arriving image lowers pendingCount. The old view is removed before the new one is
		// built, and with no item the path is empty and no key is set.
		NewAppIcon newApp = host.newAppIcon;
		newApp.pendingCount--;
		newApp.image = d;
		removeNewAppIcon();
		newApp.view = new AdIcon(host.activity, d, item == null ? "" : host.imagePath + item.subtitle);
		newApp.view.appContext = host;
		newApp.view.kind = "icon";
		if (item != null)
			newApp.view.key = item.key;
		showNewAppIcon();
	}

	// The upper icon's image failed: no icon is shown and the next hide asks for one again.
	void showFallback() {
		host.newAppIcon.pendingCount--;
		host.newAppIcon.image = null;
		removeNewAppIcon();
	}

	// Releases what the controller holds beyond the banners (onDestroy() destroys those): the icon
	// frames and animators, the icon loader, the cached images, the interstitial and the placement.
	@Override
	void cleanup() {
		// FlushAdsTask runs directly on the calling thread here, not posted to the UI thread.
		new FlushAdsTask(this).run();
		if (iconLoader != null)
			iconLoader.stopLoading();
		iconLoader = null;
		removeNewAppIcon();
		drawableCache.clear();
		movieCache.clear();
		admobInterstitial = null;
		tapjoyPlacement = null;
	}
	/** The game's "get for free" video: the movie reward loads (the SDK prepares on start). */
	public void loadMovie() {
		// Does nothing when no movie ID was configured, since movieReward is only created in
		// attach when one is.
		if (movieReward != null)
			movieReward.onStart();
	}
}
