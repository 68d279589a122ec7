package jp.obdeTia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Locale;

import selvevik.app.common.AppInfo;
import selvevik.app.common.Controller;

/**
 * The hub every part reaches: one field per object (the activity, the settings, the ad controller,
 * MainController, the drawing objects, the screen), the lifecycle the activity forwards, the loop,
 * and the static screen-size and language values.
 */
public class AppContext {
	public static boolean isJapanese = false;
	public static boolean isKorean = false;
	public static boolean debug = false;

	public static int screenWidth;
	public static int screenHeight;
	public static int viewWidth;
	public static int viewHeight;
	public static int fullWidth;
	public static int fullHeight;
	public static int offsetX;
	public static int offsetY;
	public static int marginX;
	public static int marginY;
	public static int baselineOffset;

	public Activity activity;
	public AdConfig config;
	public AppInfo info;
	public AdController adController;
	public MainController mainController;
	public Controller screen;
	public EventQueue events = new EventQueue();
	public ArrayList<ListItem> adList = new ArrayList<ListItem>();

	public String packageName = "";
	public String userName = "";
	public String userId = "";
	public String uuid = "";
	public boolean uuidReady = false;

	// the game's screen (the StageScreen onCreate puts on `screen`); configureCore replaces `screen`
	public Controller game;
	public MessageDialog messageDialog;
	public RankCardScreen rankCards;
	public TouchInput input = new TouchInput();
	public GameLoop loop = new GameLoop(this);

	/**
	 * The start. onCreate has set config and screen; this resolves what the settings leave open,
	 * creates MainController, the drawing objects and the views, attaches the game screen, has the
	 * activity's configureCore attach the parts and start the loop, then reads the player's data.
	 */
	public void init(Class activityClass, Activity activity, AdController ads) {
		this.activity = activity;
		this.adController = ads;
		packageName = activity.getPackageName();
		if (config.appName.length() == 0) config.appName = activity.getString(config.appNameRes);
		// one ranking mode per name, each with its chosen level
		config.modeCount = config.modeNames[0].length;
		config.modeLevels = new int[config.modeCount];
		String language = Locale.getDefault().getLanguage();
		isJapanese = language.equals("ja");
		isKorean = language.equals("ko");
		density = activity.getResources().getDisplayMetrics().density;
		landscape = config.width > config.height;
		wideLayout = landscape;
		tabletLayout = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		imageScale = density;
		canSendImage = activity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("line://")), 0).size() > 0;

		mainController = new MainController(this);
		offline = !mainController.isNetworkConnected();
		renderer = new GlRenderer();
		glView = new GLSurfaceView(activity);
		glView.setRenderer(loop);
		rootLayout = new FrameLayout(activity);
		rootLayout.addView(glView);
		activity.setContentView(rootLayout);
		messageDialog = new MessageDialog();
		messageDialog.bindContext(this);
		rankCards = new RankCardScreen(config);
		rankCards.attach(this);

		game = screen;
		game.attach(this);
		try {
			activityClass.getMethod("configureCore", AppContext.class).invoke(activity, this);
		} catch (Exception e) {
			throw new RuntimeException("configureCore", e);
		}
		AbstractAlarmUtility.saveBootInfo(this);
		DataBroadcastReceiver.initUserData(this);
		// ads
		new AdLoader(this).requestAdCsv();
		adController.opEndAndAdStart();
		adController.addBanner(0, 50);
		// server fetches
		activity.runOnUiThread(new TimeFetchTask(assets));
		activity.runOnUiThread(new RedirectCheckTask(assets));
		new AdLoader(this).requestOtherValues();
		new AdLoader(this).requestTitleAds();
		// an id read from its file sets uuidReady without onUuidReady (setUUID calls it itself)
		if (uuidReady && !userId.equals(uuid)) onUuidReady();
	}

	/** One loop frame: the touches queued since the last frame, the game screen, the rank cards, the dialogs, the banners. */
	public void runFrame() {
		TouchEvent touch;
		while ((touch = events.poll()) != null) {
			// a tap on a dialog is the dialog's alone
			if (!mainController.hasEntity()) rankCards.handleTouch(touch);
			messageDialog.onTouchEvent(touch);
		}
		if (!game.paused) game.update();
		rankCards.update();
		rankCards.draw();
		if (assets.rankViewOpen) rankCards.drawRankView();
		messageDialog.update();
		activity.runOnUiThread(adController.updateTask);
	}

	// Lifecycle from the activity: each goes on to the ad controller and the screen.
	public void start() {
		adController.onStart();
	}

	public void resume() {
		glView.onResume();
		game.paused = false;
		adController.onResume();
	}

	public void pause() {
		glView.onPause();
		surfaceReady = false;
		game.paused = true;
		adController.onPause();
	}

	public void stop() {
		adController.onStop();
	}

	public void destroy() {
		loop.stop();
		adController.onDestroy();
	}

	/** With the focus back the window has its final size: the screens are fitted to it. */
	public void windowFocusChanged(boolean hasFocus) {
		if (hasFocus && glView.getWidth() > 0) {
			game.resize(glView.getWidth(), glView.getHeight());
			screen.resize(glView.getWidth(), glView.getHeight());
		}
	}

	/** Back key: a back-key cut-in, else the end ad, else the app ends. */
	public boolean handleKey(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return false;
		if (!adController.showCutinOnBack() && !adController.showEndAd()) activity.finish();
		return true;
	}

	/** Queues a touch for the next frame, its pointers in game units from the game area's pixel origin. */
	public void handleTouch(MotionEvent event, float left, float top) {
		ArrayList<Point> points = new ArrayList<Point>();
		for (int i = 0; i < event.getPointerCount(); i++) {
			points.add(new Point((event.getX(i) - left) / screen.scale, (event.getY(i) - top) / screen.scale));
		}
		events.post(new TouchEvent(event.getAction(), points));
	}

	/** The player id is known: it becomes the user of the screen and of the ads. */
	public void onUuidReady() {
		userId = uuid;
		screen.user = userId;
		adController.sendTapjoyUserId();
		// [uuid: server fetches]
		activity.runOnUiThread(new PlayerDataFetchTask(assets));
		new AdLoader(this).postPlayerDataMake();
	}

	// Analytics: there is no analytics service here, so each event goes to the log (tag "analytics").
	public static void trackEvent(Context context, String trackingId, String category, Object... fields) {
		send("event", trackingId, category, fields);
	}

	public static void trackLabel(Context context, String trackingId, String category, Object... fields) {
		send("label", trackingId, category, fields);
	}

	public static void logEvent(Context context, String trackingId, String category, Object... fields) {
		send("log", trackingId, category, fields);
	}

	public static void recordEvent(Context context, String trackingId, String category, Object... fields) {
		send("record", trackingId, category, fields);
	}

	private static void send(String kind, String trackingId, String category, Object[] fields) {
		StringBuilder sb = new StringBuilder(kind).append(' ').append(trackingId).append(' ').append(category);
		for (Object f : fields) sb.append(' ').append(f);
		Log.i("analytics", sb.toString());
	}

	/** alpha 0 (clear) .. 255 (opaque) */
	public static void setAlpha(ImageView view, int alpha) {
		view.setImageAlpha(alpha);
	}

	public float density = 1f;
	public int sdkVersion = android.os.Build.VERSION.SDK_INT;
	public boolean landscape = false;
	public String appVersion = "";
	public String imagePath = "";
	public boolean limitBanners = false;
	public boolean adOverride = false;
	public int currency = -1;
	public int movieRewards = 0;
	public android.widget.FrameLayout rootLayout;
	public android.opengl.GLSurfaceView glView;
	public AdImageCache cache = new AdImageCache(this);
	public NewAppIcon newAppIcon = new NewAppIcon(this);
	public ArrayList<AdBanner> adBanners = new ArrayList<AdBanner>();
	public java.util.HashMap<String, String> otherValues = new java.util.HashMap<String, String>();

	public static int stage;
	public static int maxStage;
	public GlRenderer renderer;
	public Assets assets = new Assets(this);
	public HitTester hitTester = new HitTester();
	public SoundPlayer sound = new SoundPlayer(this);
	public ViewState view = new ViewState(this);
	public StageProgress progress = new StageProgress();
	public OptionState options = new OptionState();
	public boolean surfaceReady = false;
	public boolean bannerVisible = false;
	public boolean restricted = false;
	public String tweetText = "";
	public int tweetState = 0;

	// appends item to the circular list and makes it the top
	public static <T extends BaseItem<T>> void addToList(T item, EntityList<T> list) {
		if (list.first == null) {
			list.first = item;
			item.next = item.prev = item;
		} else {
			T last = list.first.prev;
			item.prev = last;
			item.next = list.first;
			last.next = item;
			list.first.prev = item;
		}
		list.top = item;
	}

	public static <T extends BaseItem<T>> void register(T item, EntityList<T> list) {
		addToList(item, list);
	}

	public static <T extends BaseItem<T>> void removeEntry(T item, EntityList<T> list) {
		if (item.next == item) {
			list.first = null;
		} else {
			item.prev.next = item.next;
			item.next.prev = item.prev;
			if (list.first == item) list.first = item.next;
		}
		item.next = item.prev = null;
		list.top = list.first == null ? null : list.first.prev;
	}

	public static <T extends BaseItem<T>> void releaseList(EntityList<T> list) {
		while (list.first != null) {
			removeEntry(list.first, list);
		}
	}

	public static <T extends BaseItem<T>> int countEntries(EntityList<T> list) {
		int n = 0;
		for (T item = list.first; item != null; item = (item.next == list.first) ? null : item.next) {
			n++;
		}
		return n;
	}

	public static Point makePoint(float x, float y) {
		return new Point(x, y);
	}

	public static Point createPoint(float x, float y) {
		return makePoint(x, y);
	}

	// set by the start: landscape layout, tablet-sized screen, the scale drawables are loaded at,
	// no network, an app that takes a sent image (LINE) is installed
	public boolean wideLayout = false;
	public boolean tabletLayout = false;
	public float imageScale = 1;
	public boolean offline = false;
	public boolean canSendImage = false;
}
