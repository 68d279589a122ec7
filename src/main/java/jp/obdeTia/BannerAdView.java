/*
 * Runs one banner ad slot: for each round it picks an ad source, builds that network's view or a
 * self-hosted image ad, and keeps it placed in a container over the app's root layout. start()
 * checks that ads may show and calls restart(), which chooses currentAdType through the shared
 * AdController, may select a self ad, and starts the fake-ad timer. Each update() call performs
 * any requested teardown, stops there while fakeAdTimer is non-null, and otherwise loads the self
 * ad or the chosen network view. View changes are posted to the UI thread as Runnable tasks, and
 * positions flow from the align fields through computeX, computeY and updatePosition.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import net.nend.android.NendAdView;

class BannerAdView extends ViewHolder {
	private static final String tag = "adTrace";
	private AdMobNendListener adListener;


	/**
	 * Only banner 0 may use the adMob source; restart() turns an adMob pick for any other ID into
	 * adfuri.
	 */
	int bannerId=0;
	/**
	 * The network or self-ad view now inside adContainer; while it is non-null, restart() requests
	 * a teardown before the next load.
	 */
	View adView = null;
	/**
	 * A view with no background that sits over adView and takes clicks and touches; initLayout
	 * only adds it when initialized is false.
	 */
	View overlayView = null;
	/**
	 * Holds adView and overlayView and carries the slot's position and scale; outerContainer spans
	 * the screen and holds it.
	 */
	FrameLayout adContainer = null;
	/**
	 * Offsets in unscaled units, multiplied by screen.scale when updatePosition applies them to
	 * adView and overlayView.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	FrameLayout outerContainer = null;

	AdConfig settings;

	AdController adState;

	AppContext appContext;

	/**
	 * A deferred teardown request: the next update() runs deleteAdsense2() and then clears this
	 * flag.
	 */
	boolean deleteAds = false;

	/** 【x】設定　左右の位置(広告の左上) -1:変更なし 0:左揃え 1:画面真ん中 2:右揃え */
	private int horizontalAlign = -1;
	/** 【y】設定　上下の位置(広告の左上) -1:変更なし 0:上揃え 1:下揃え */
	int verticalAlign = -1;

	/** 広告の大きさ 50 or 250 */
	int adSize = 50;

	/** banner広告順番 */
	int index = 0;

	/** banner広告の種類 */
	String adKey = null;

	/***** 現在の広告の種類 */
	String currentAdType = "";

	// ☆☆☆☆☆☆☆☆☆☆各広告のインスタンス☆☆☆☆☆☆☆☆☆☆☆
	// Adsence変数
	private AdView adMobView = null;
	NendAdView nendView = null;
	
	private FrameLayout iMobileLayout = null;

	private AdfurikunLayout adfuriLayout = null;

	/**
	 * Passed to pickSource on every restart(); start() empties it before each fresh round.
	 */
	private ArrayList<String> shownAds = new ArrayList<String>();


	boolean layoutReady = false;
	// 自社の広告用の設定
	AdIcon selfAd = null;
	ListItem selfAdData = null;
	AdBitmapSource resourceHolder = null;

	/**
	 * Counts restart() calls that got no source; once it passes 10 it is reset and a retry is
	 * scheduled 30 seconds later.
	 */
	int retryCount = 0;
	/**
	 * Requested position in unscaled units, -1 until set; computeX/computeY use it as-is when the
	 * matching align is not one of its fixed values.
	 */
	float posX = -1;
	float posY = -1;
	private float scale = 1;

	/**
	 * フェイク広告用のタイマー、実行中以外はnull fakeAdTimer!=null実行中の合図！
	 */
	Timer fakeAdTimer;

	/**
	 * initLayout adds the click overlay only when this is false.
	 */
	boolean initialized = true;
	boolean destroyed = false;

	boolean	hidden = false;
	boolean	loaded = false;
	/**
	 * Tells update() to build the view for currentAdType; restart() clears it when a self ad was
	 * selected instead.
	 */
	boolean	needsReload = false;
	/**
	 * False while paused; when it is false, loadAdfuri stops rotation right after creating its
	 * layout.
	 */
	boolean rotating = true;

	/**
	 * When set, canShowAds() fails, showAd ignores new images and update() tears the banner down.
	 */
	boolean stopAdBanner = false;
	/**
	 * -1 for top, +1 for bottom and 0 otherwise; computeY subtracts direction times adSize from
	 * the screen height.
	 */
	private int direction;

	/*****
	 *
	 * 手動で作成用
	 *
	 * @param ac
	 *            メインへのリンク
	 * @param alignH
	 *            左右の位置
	 * @param alignV
	 *            上下の位置
	 * @param is250
	 *            未使用
	 * @param size
	 *            広告の大きさ
	 * @param buildInThread
	 *            コンテナを別に一つ作るか
	 * @param id
	 *            バナーID
	 */
	BannerAdView(AppContext ac, int alignH, int alignV, boolean is250, int size, boolean buildInThread, int id) {
		// bindContext must run first, since every later step reads appContext; the container and
		// view tasks run later on the UI thread.
		bannerId = id;
		bindContext(ac);
		if (buildInThread)
			appContext.activity.runOnUiThread(new ContainerSetupTask(this));
		setHorizontalAlign(alignH);
		setVerticalAlign(alignV);
		adSize = size;
		adContainer = new FrameLayout(appContext.activity);

		appContext.activity.runOnUiThread(new AdViewAddTask(this));
	}

	// 初回だけ呼ばれます

	private void bindContext(AppContext context) {
		adState = context.adController;
		adListener = new AdMobNendListener(this);
		settings = context.config;
		appContext = context;

		// Created here, but only sized, placed and added to the root layout by ContainerSetupTask.
		outerContainer = new FrameLayout(appContext.activity);
	}

	/**
	 * Converts unscaled px/py to pixels by screen.scale (px 10 at scale 2 gives x 20) and applies
	 * the slot scale to the whole container.
	 */
	final void updatePosition(float px, float py) {
		if (adContainer != null) {
			adContainer.setX(appContext.screen.scale*px);
			adContainer.setY(appContext.screen.scale*py);
			adContainer.setScaleX(scale);
			adContainer.setScaleY(scale);
			// 拡大表示の広告の貼り付け調整
			if (adView != null) {
				adView.setX(offsetX*appContext.screen.scale);
				adView.setY(offsetY*appContext.screen.scale);

				// For 250-size network ads the view is shifted by adSize*(1-density/scale) and
				// shrunk when scale is below density: density 2 and scale 1.5 give offY about
				// -83.3, then sc 0.75, offY -62.5 and the view drawn at 75%. Self ads skip both.
				if (250 == (adSize)) {
					float	offX = 0;
					offX = (getAdWidth()) * (1f - appContext.density / appContext.screen.scale);
					offX = 0;
					if (selfAd != null)
						offX = 0;
					float	offY = 0;
					offY = (adSize) * (1f - appContext.density / appContext.screen.scale);
					if (selfAd != null)
						offY = 0;
					float sc = 1;
					if (appContext.screen.scale / appContext.density < 1 && selfAd== null) {
						sc =  appContext.screen.scale / appContext.density;
						offX *= sc;
						offY *= sc;
						adView.setScaleX(sc);
						adView.setScaleY(sc);
					}
					adView.setX(offX + offsetX*appContext.screen.scale);
					adView.setY(offY + offsetY*appContext.screen.scale);
				}
			}

			if (overlayView != null) {
				overlayView.setX(offsetX*appContext.screen.scale);
				overlayView.setY(offsetY*appContext.screen.scale);
			}
		}
	}

	/**
	 * Setting the align to -1 makes refreshPosition keep this posY instead of recomputing it.
	 */
	public void setPosY(float y) {
		posY = y;
		setVerticalAlign(-1);
	}

	/*****
	 * 位置を直接指定する
	 *
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		// Both aligns become -1, so computeX/computeY return x and y unchanged.
		posX = x;
		horizontalAlign = -1;
		posY = y;
		verticalAlign = -1;

		refreshPosition();
	}

	public void setHorizontalAlign(int al) {
		horizontalAlign = al;
		refreshPosition();
	}

	/**
	 * The offsets take effect at the next updatePosition; bgName is handed to AdBackgroundTask on
	 * the UI thread.
	 */
	public void setOffset(String bgName, int x, int y) {
		offsetX = x;
		offsetY = y;
		appContext.activity.runOnUiThread(new AdBackgroundTask(this, bgName));
	}

	/**
	 * Coordinates are computed at once; only the view update is posted to the UI thread.
	 */
	private void refreshPosition() {
		posX = computeX();
		posY = computeY();
		appContext.activity.runOnUiThread(new AdLayoutTask(this));
	}

	/*****
	 * 位置調整　上下の計算
	 *
	 * @return 座標
	 */
	private float computeY() {
		// Top align gives 0, bottom gives screenHeight - adSize (480 and 50 give 430), and
		// anything else keeps posY.
		float base = posY;
		if (verticalAlign == 0)
			base = 0;
		else if (verticalAlign == 1) {
			base = (AppContext.screenHeight - direction * adSize);
		}
		return base;
	}

	/*****
	 * 位置調整　横の計算　左右
	 *
	 * @return 座標
	 */
	private float computeX() {
		// Center gives (screenWidth - width)/2 and right gives screenWidth - width: a width of 480
		// with a 320 ad gives 80 and 160.
		float base = posX;
		if (horizontalAlign == 0)
			base = 0;
		else if (horizontalAlign == 1) {
			base = (AppContext.screenWidth - getAdWidth()) / 2;
		} else if (horizontalAlign == 2) {
			base = (AppContext.screenWidth - getAdWidth());
		}
		return base;
	}

	/**
	 * Maps adSize 50 to 320, 250 to 300 and 300 to 450, and any other size to 320.
	 */
	final int getAdWidth() {
		int result = 320;
		if (adSize == 50) {
			result = 320;
		} else if (adSize == 250) {
			result = 300;
		} else if (adSize == 300) {
			result = 450;
		}
		return result;
	}

	/**
	 * Only the container's scaleX/scaleY use this value; posX/posY are not multiplied by it.
	 */
	public void setScale(float v) {
		scale = v;
		refreshPosition();
	}

	/*****
	 * 上下
	 *
	 * @param align
	 *            -1:変更なし 0:上揃え 1:下揃え
	 */
	public void setVerticalAlign(int align) {
		// direction is derived here so that computeY can lift a bottom-aligned banner by its full
		// height above the screen edge.
		verticalAlign = align;
		if (verticalAlign == 0)
			direction = -1;
		else if (verticalAlign == 1)
			direction = +1;
		else
			direction = 0;
		refreshPosition();
	}

	/**
	 * Marks the buffered stream up to size bytes so the decoder can rewind within it; closing it
	 * also closes is.
	 */
	Movie readMovie(InputStream is,int size) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(is);
		bis.mark(size);
		Movie movie = Movie.decodeStream(bis);
		bis.close();
		return movie;
	}

	/**
	 * The previous resourceHolder is released before a new image is posted, and nothing is posted
	 * without an image or movie and a key. This is called from loadSelfAd on a cache hit and from
	 * ImageLoadTask's background thread.
	 */
	void showAd(Drawable d, Movie movie, String itemKey) {
		// 更新
		if (!stopAdBanner) {
			if (resourceHolder != null) {
				resourceHolder.release();
				resourceHolder = null;
			}

			DebugLog.logDebugTagged(tag,"自社セット :", itemKey);
			if (d != null || (movie != null)) {
				if ((d != null || (movie != null)) && itemKey != null) {
					appContext.activity.runOnUiThread(new BannerLoadTask(this, itemKey, d, movie));
				}
			}
		}
	}

	/**
	 * When ads are disallowed the view is still attached, but deleteAds is set, so the next
	 * update() removes it.
	 */
	void initLayout(View view, ViewGroup.LayoutParams param) {
		if (
				adState.adPaused || adState.adsenseStopped || adState.adsDeleted ||( !adState.adsEnabled) || destroyed ) {
			deleteAds = true;
			DebugLog.logDebugTagged(tag,"isDeleteAdsence=true in initLayout");
		}

		layoutReady = false;


		adView = view;

		adContainer.addView(adView, param);
		if (!initialized) {
			addClickOverlay();
		}

		posX = computeX();
		posY = computeY();
		updatePosition(posX, posY);

		if ( hidden)
			adContainer.setVisibility(View.INVISIBLE);
		else
			adContainer.setVisibility(View.VISIBLE);

		DebugLog.logDebugTagged(tag,"initLayout ID:",bannerId,hidden, adContainer.getAlpha(),outerContainer.getVisibility(), outerContainer.getAlpha());
		// adContainer survives teardowns; the parent check keeps it from being added to
		// outerContainer twice, which addView would reject.
		if (adContainer.getParent() == null)
			outerContainer.addView(adContainer);

	}

	/**
	 * Clearing this.selfAdData stops update() from starting the load again on every call. The
	 * drawable cache is checked first, then the movie cache; otherwise ImageLoadTask fetches the
	 * image under the same key.
	 */
	private void loadSelfAd(ListItem selfAdData) {
		if (selfAdData != null) {
			final String key0 = selfAdData.key;
			DebugLog.logDebugTagged(tag,"自社ロード？ appId=", key0, "  サイズ:", adSize);

			this.selfAdData = null;
			// The key is the app key + size + "_" + image index; for example, key "abc", size 50
			// and index 2 give "abc50_2".
			String key = key0 + adSize + "_" + appContext.cache.pickImageIndex(selfAdData.getWidth(adSize));
			if (adState.drawableCache.containsKey(key)) {
				DebugLog.logDebugTagged(tag,"ロード済み");
				showAd(adState.drawableCache.get(key), null, key0);
			} else {
				if (adState.movieCache.containsKey(key)) {
					DebugLog.logDebugTagged(tag,"ロード済み");
					showAd(null, adState.movieCache.get(key), key0);
				} else
					(new ImageLoadTask(this, selfAdData, key)).execute(this);
			}
		}
	}

	// ------------------*****各広告のロード用関数*****-----------------------

	/*****
	 * Adsenseを読み込む
	 */
	private void loadAdMob() {
		// Builds a view only when no adMobView exists; deleteAdsense2 nulls the field, so a later
		// round builds a fresh one. Test mode replaces the request with one that registers test
		// devices.
		if (adMobView == null) {
			DebugLog.logDebugTagged(tag,"adMobMake");

			AdRequest adReq = new AdRequest.Builder().build();

			// テストモード
			if (AdConfig.isTestMode) {
				adReq = new AdRequest.Builder()
						// Emulatorからの広告リクエスト
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("56A992FA5D12D8989DD10DED65EF9014").addTestDevice("9AC9E6924AF601F31C81D9B5C4361469")
						.build();
			}
			// ----- 広告の大きさを指定 ---------
			AdSize adSize = AdSize.BANNER;

			adMobView = new AdView(appContext.activity);
			adMobView.setAdUnitId(settings.adMobUnitId);// 取得したNetworkIDをセット
			adMobView.setAdSize(adSize);// 広告の大きさセット

			adMobView.setAdListener(adListener.withLabel("adMob"));
			adMobView.loadAd(adReq);

			// A fixed 320x50 banner, scaled and rounded: scale 1.5 gives 480x75 pixels.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (320 * appContext.screen.scale + 0.5f), (int) (50 * appContext.screen.scale + 0.5f));

			// バナーをレイアウトに追加
			initLayout(adMobView, linearParams);
		}
	}

	/*****
	 * nendを読み込む
	 */
	// nend
	private void loadNend(boolean useAd) {
		// Size 250 uses the 250 credentials and every other size uses the 50 ones; an empty key
		// makes restart() pick again.
		int adId = settings.nendId50;
		String adKey = settings.nendKey50;
		if (adSize == 250) {
			adId = settings.nendId250;
			adKey = settings.nendKey250;
		}
		if (adKey.length() == 0) {
			DebugLog.logDebugTagged(tag,"nend no key");
			restart();
		} else {
			if (nendView == null) {
				DebugLog.logDebugTagged(tag,"nend 作成開始");
				nendView = new NendAdView(appContext.activity.getApplicationContext(), adId, adKey);
				nendView.setListener(adListener.withLabel("nend"));
				nendView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				initLayout(nendView, linearParams);
				nendView.e();
			}
		}
	}

	/*****
	 * imobile広告セット
	 */
	private void loadIMobile() {
		// An empty key makes restart() pick again; otherwise the SDK is started and told to show
		// into iMobileLayout before that layout is attached.
		if (settings.imobileKey.length() == 0) {
			restart();
		} else {
			if (iMobileLayout == null) {
				ImobileSdkAd.start(settings.imobileKey);
				ImobileSdkAd.setImobileSdkAdListener(settings.imobileKey, new ImobileAdListener(this));
				iMobileLayout = new FrameLayout(appContext.activity);
				ImobileSdkAd.showAd(appContext.activity, settings.imobileKey, iMobileLayout);// 表示する
				initLayout(iMobileLayout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}


	/*****
	 * Adfuri広告セット
	 */
	private void loadAdfuri() {
		// adfuriOnly uses a single key, size 250 uses index, and other sizes pre-increment the
		// shared adCounter and take it modulo 4: counter 5 becomes 6 and selects adfuriKeys50[2].
		final String key;
		if (settings.adfuriOnly)
			key = settings.adfuriKey;
		else if(adSize == 250)
			key = settings.adfuriKeys250[index];
		else
			key = settings.adfuriKeys50[++adState.adCounter%4];
		if (key.length()==0) {
			DebugLog.logDebugTagged(tag,"adfuriMake no key");
			restart();
		} else {
			if (adfuriLayout == null) {
				adfuriLayout = new AdfurikunLayout(appContext.activity);
				adfuriLayout.setAdfurikunAppKey(key);
				if (adSize == 50) {
					initLayout(adfuriLayout, new LinearLayout.LayoutParams((int) (320 * appContext.screen.scale + 0.5f), (int) (adSize * appContext.screen.scale + 0.5f)));
				}
				if (adSize == 250) {
					initLayout(adfuriLayout, new LinearLayout.LayoutParams((int) (getAdWidth() * appContext.screen.scale), (int) (adSize * appContext.screen.scale)));
				}

				adfuriLayout.setTransitionType(-2);
				adfuriLayout.startRotateAd();
				adfuriLayout.onResume();
				// A banner that was paused before this load starts rotating and is stopped again
				// at once.
				if (! rotating)
					pause();
			}
		}
	}

	/*****
	 * GeneNetwork広告セット
	 */
	private void loadAdGene() {
	}

	/**
	 * Each network field is nulled so that its loader, which only builds when the field is null,
	 * creates a new view next time. The container is emptied and detached from outerContainer, and
	 * adView, overlayView and layoutReady are reset.
	 */
	private void deleteAdsense2() {

		DebugLog.logDebugTagged(tag,"deleteAdsense() 画像サイズ:" + (adSize));
		// 広告が出ているなら消す

		if (adMobView != null) {
			DebugLog.logDebugTagged(tag,"adMob 削除");
			adMobView.destroy();
			adMobView.setAdListener(null);
			adMobView = null;
		}
		if (nendView != null) {
			DebugLog.logDebugTagged(tag,"nend 削除");
			nendView = null;
		}
		if (iMobileLayout != null) {
			DebugLog.logDebugTagged(tag,"iMobile 削除");
			ImobileSdkAd.stop(settings.imobileKey);
			iMobileLayout = null;
		}

		if (adfuriLayout != null) {
			DebugLog.logDebugTagged(tag,"adfuri 削除");
			adfuriLayout.destroy();
			adfuriLayout = null;
		}

		selfAd = null;
		if (resourceHolder != null) {
			resourceHolder.release();
			resourceHolder = null;
		}

		if (adContainer != null) {
			DebugLog.logDebugTagged(tag,"fixChildView 子数=",adContainer.getChildCount());
			if (adView != null) {
				adView.clearAnimation();
				adView.invalidate();
			}

			adContainer.removeAllViews();
			if (adContainer.getParent() != null)
				outerContainer.removeView(adContainer);
		}

		adView = null;
		overlayView = null;
		layoutReady = false;
	}

	// 広告を表示できる状態か
	private boolean canShowAds() {

		// Every blocking flag must be clear and adsEnabled must be set; start() and restart() both
		// check this before doing anything.
		return !adState.imobileWallShown&&!adState.isAdsBlocked() && !stopAdBanner &&!destroyed &&!adState.adsenseStopped&&!adState.adPaused&&adState.adsEnabled;
	}

	// 自社広告を選ぶ
	private boolean selectSelfAd() {
		DebugLog.logDebugTagged(tag,"自社選択開始 現在:", selfAd, " 画像サイズ:", adSize);

		// Runs only when no self ad is active and the config allows self ads. requestSeq advances
		// on every call, so each call asks AdLoader with a new sequence number; a null pick sets
		// needsReload so that a network ad loads instead.
		if (selfAd == null&&!appContext.config.skipSelfAd) {
			selfAdData = AdLoader.selectAdApp(appContext, appContext.adList, adState.requestSeq, adState.mode, "banner" + adSize, adKey);

			adState.requestSeq++;
			
			if (selfAdData != null) {
				DebugLog.logDebugTagged(tag,"自社広告作成:", selfAdData.key);
			} else {
				selfAdData=null;
				DebugLog.logDebugTagged(tag,"自社広告なし ArraySize:", appContext.adList.size());
			}
			if (selfAdData == null) {
				needsReload = true;
				return false;
			}
			return true;
		}
		return false;
	}

	/*****
	 * フェイク広告のタイマーを開始する
	 */
	private void setFakeAd2() {

		// Only one timer exists at a time; while fakeAdTimer is non-null update() loads nothing,
		// and stop() cancels and clears it.
		if (fakeAdTimer == null) {
			DebugLog.logDebugTagged(tag,"setFakeAd()");

			fakeAdTimer = new Timer();
			appContext.activity.runOnUiThread(new FakeAdShowTask(this));
		}
	}

	/**
	 * Sized to the ad's scaled width and height and added after adView, so in the FrameLayout it
	 * is drawn above the ad and gets touches first.
	 */
	void addClickOverlay() {
		if (overlayView == null && adView != null) {
			overlayView = new View(appContext.activity);
			overlayView.setLayoutParams(new FrameLayout.LayoutParams((int) (getAdWidth() * appContext.screen.scale + 0.5f), (int) (adSize * appContext.screen.scale + 0.5f)));
			overlayView.setOnClickListener(new AdClickListener(this));
			overlayView.setOnTouchListener(new AdTouchListener(this));
			adContainer.addView(overlayView);
		}
	}

	void removeClickOverlay() {
		if (overlayView != null)
			adContainer.removeView(overlayView);
		overlayView = null;
	}
	

	/**
	 * Only the adfuri layout rotates; other networks are not touched here or in pause().
	 */
	void resume() {
		rotating=true;
		// adfuri
		if (adfuriLayout!=null) {
			adfuriLayout.startRotateAd();
			adfuriLayout.onResume();
		}
	}

	/**
	 * waitTime is in seconds and is converted to milliseconds; each call creates its own Timer.
	 */
	void scheduleRetry(int waitTime) {
		DebugLog.logDebugTagged(tag,waitTime + "秒後 bannerID:" + bannerId + " 再開");
		new Timer().schedule(new AdUiTimerTask(this),waitTime*1000);
	}

	void pause() {
		rotating=false;
		if(adfuriLayout!=null) {
			adfuriLayout.stopRotateAd();
		}
	}


// ==================== コアな処理 ========================
	
	/*****
	 *   広告を表示する
	 */
	public void start() {
		// The failure branch only logs. Loading also requires limitBanners to be off or adSize to
		// be 50. A hidden banner that still has a view is just shown again; otherwise the round
		// restarts with shownAds cleared.
		if (!canShowAds()) {
			DebugLog.logDebugTagged(tag,"startAdsense(失敗)"+" ID:"+bannerId+" ImobileWall:"+adState.imobileWallShown, " isAlertOpen:"+adState.isAdsBlocked(), " isStopAdBanner:"+stopAdBanner, " isDestroy:"+destroyed,
					" isAdStop:"+adState.adsenseStopped, " isAdPause:"+adState.adPaused, " isAdUse:"+adState.adsEnabled);
		}
		if (canShowAds() && (!appContext.limitBanners || adSize == 50)) {
			DebugLog.logDebugTagged(tag, "startAdsense(開始)" + " ID:" + bannerId + " isHide:" + hidden);
			if (hidden&& adView != null) {
				DebugLog.logDebugTagged(tag,"広告hide だったのでshowだけ");
				appContext.activity.runOnUiThread(new AdShowTask(this));
			} else {
				hidden=false;
				shownAds.clear();
				restart();

			}
		}
	}

	/*****
	 *  再読み込みするアドの種類をきめる
	 */
	void restart() {
		DebugLog.logDebugTagged(tag,"reStartAdsense() isAdPause:"+adState.adPaused, " isAdStop:"+adState.adsenseStopped, " 除去購入:"+adState.adsDeleted, " isAdUse:"+adState.adsEnabled, " 選択onceSize:"+shownAds.size());
		if (canShowAds()) {
			// With adsDeleted set, only a teardown is requested and no source is picked.
			if ( adState.adsDeleted) {
				DebugLog.logDebugTagged(tag,"isDeleteAdsence isUserBuyAdsDelete");

				deleteAds = true;
				return;
			}
			
			// Once retryCount passes 10, the slot tears down, resets the count and retries after
			// 30 seconds.
			if (retryCount > 10) {
				DebugLog.logDebugTagged(tag,"isDeleteAdsence=true in reStartAdsense 01");

				deleteAds = true;
				retryCount = 0;
				scheduleRetry(30);
				return;
			}

			String[] adSources = (adSize == 50) ? AdController.adSources : AdController.bannerSources250;
			if(adView != null){
				deleteAds = true;
				DebugLog.logDebugTagged(tag,"isDeleteAdsence=true in reStartAdsense");

			}

			currentAdType = adState.pickSource(adSources, shownAds);
			// 250-size source names lose their last three characters so that they match the names
			// update() compares.
			if (adSize == 250) {
				if (currentAdType != null) {
					currentAdType = currentAdType.substring(0, currentAdType.length() - 3);
				}
			}
			if(currentAdType != null&&currentAdType.equals("adMob")) if(bannerId!=0){
				currentAdType = "adfuri";
			}
			if(appContext.config.adfuriOnly) {
				currentAdType = "adfuri";
			}
			DebugLog.logDebugTagged(tag,"ad確定:", currentAdType, "  画像サイズ:" + (adSize));
			// 広告なし
			if (currentAdType == null || currentAdType.equals("")) {
				// With no source, start() runs again, which clears shownAds and calls restart();
				// the retry count above ends this chain after 11 empty picks.
				needsReload = false;
				retryCount++;
				start();
				return;
			}

			// needsReload stays true for a network ad and is cleared when a self ad was selected;
			// the fake-ad timer starts either way.
			needsReload = true;

			if (selectSelfAd()) {
				needsReload = false;
			}

			setFakeAd2();

		}
	}

	/**
	 * The order matters: teardown first, then nothing while the fake-ad timer runs, then the
	 * pending self ad, then the network load.
	 */
	public void update() {
		if (destroyed) return;

		if (deleteAds) {
			deleteAdsense2();
			deleteAds = false;
		}

		if (fakeAdTimer != null) return;


		if (selfAdData != null)
			loadSelfAd(selfAdData);

		if (needsReload) {
			// An existing view is removed before the next one is built, since each loader attaches
			// its own view to adContainer.
			if (adView != null) deleteAdsense2();
			if (stopAdBanner)
			{
				needsReload = false;
				deleteAdsense2();
				return;
			}

			DebugLog.logDebugTagged(tag,"アド作成:"+currentAdType+"  adView="+adView);
			// cleared first: a loader that finds no key asks restart() for another pick
			needsReload = false;

			if (currentAdType.equals("adMob")) {
				loadAdMob();
			} else if (currentAdType.equals("nend")) {
				loadNend(false);
			} else if (currentAdType.equals("iMobile")) {
				loadIMobile();
			} else if (currentAdType.equals("adfuri")) {
				loadAdfuri();
			} else if (currentAdType.equals("adGene")) {
				loadAdGene();
			}

			else {
				// An unknown source name starts a new round.
				start();
			}
		}

		if (adState.adsDeleted && adView != null) {
			// 除去購入 他広告の表示をとめてDeleteAdsで消す
			deleteAds = true;
		}
	}

	/**
	 * Sets destroyed so that update() and canShowAds() stop at once; the remaining work is posted
	 * to the UI thread as AdRefreshTask.
	 */
	@Override
	public void destroy() {
		DebugLog.logDebugTagged(tag,"banner_destroy() No:", bannerId);
		destroyed = true;
		adListener=null;
		appContext.activity.runOnUiThread(new AdRefreshTask(this));
	}


	/**
	 * Tears down synchronously and cancels the fake-ad timer; with currentAdType empty and
	 * needsReload false, update() loads nothing until restart() picks again.
	 */
	@Override
	public void  stop() {
		DebugLog.logDebugTagged(tag,"banner_onStop() No:", bannerId);

		deleteAdsense2();
		if (fakeAdTimer != null) {
			fakeAdTimer.cancel();
			fakeAdTimer = null;
		}
		currentAdType = "";
		needsReload = false;
	}
}
