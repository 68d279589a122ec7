package jp.obdeTia;

import java.util.ArrayList;
import java.util.Calendar;

// Textures and their loading, date, number and easing helpers, shared by the dialogs and the rank
// cards. Other areas append their members in the marked blocks at the end.
public class Assets {
	// the sound MessageDialog plays for a button or row (a SoundPlayer id)
	public int seDecide;
	public boolean alertHidden = false;
	// dialog panel and buttons (MainController.buttonRects), stage icons, rank card buttons
	public AdBitmapSource alertTexture, stageTexture, uiTexture;
	// stars 0..6, background [7], empty star [8] in stageTexture: x, y, w, h (drawn at half size)
	public static final int[][] stageIcons = { { 0, 0, 96, 96 }, { 96, 0, 96, 96 }, { 192, 0, 96, 96 }, { 288, 0, 96, 96 },
			{ 384, 0, 96, 96 }, { 0, 96, 96, 96 }, { 96, 96, 96, 96 }, { 192, 96, 26, 26 }, { 288, 96, 96, 96 } };
	// rank card buttons in uiTexture: tweet, tweet pressed, close, -, -, -, send image
	public static final int[][] TEXTURE_RECTS = { { 0, 0, 240, 80 }, { 0, 80, 240, 80 }, { 240, 0, 64, 64 }, { 240, 64, 64, 64 },
			{ 304, 0, 64, 64 }, { 304, 64, 64, 64 }, { 0, 160, 240, 80 } };
	final ArrayList<TextureBatch> batches = new ArrayList<TextureBatch>();
	// the last value verifySlot saw per ranking mode (room for every mode)
	long[] slotValues = new long[64];

	public Assets(AppContext appContext) {
		this.appContext = appContext;
	}

	// Creates the dialog, stage and UI sheets from the drawables alert, stage and ui. Called on the
	// GL thread whenever a surface is created (textures die with the surface).
	public void loadSheets() {
		alertTexture = new AdBitmapSource(appContext.renderer, appContext.activity, "alert");
		stageTexture = new AdBitmapSource(appContext.renderer, appContext.activity, "stage");
		uiTexture = new AdBitmapSource(appContext.renderer, appContext.activity, "ui");
	}

	// Registers textures as a batch of count slots loaded from the drawables name000, name001, ...
	public void initTextures(AdBitmapSource[] textures, int count, String name) {
		batches.add(new TextureBatch(this, textures, count, name, null));
	}

	TextureBatch findBatch(AdBitmapSource[] textures) {
		for (TextureBatch batch : batches) {
			if (batch.textures == textures) return batch;
		}
		return null;
	}

	// Loads each slot off the GL thread; TextureUploadTask makes the texture on the GL thread.
	// Handles: 1 loading, 2 loaded (or skipped with no surface), 0 released.
	public void loadTextures(AdBitmapSource[] textures) {
		TextureBatch batch = findBatch(textures);
		batch.cancelled = false;
		for (int i = 0; i < batch.count; i++) {
			batch.handles[i] = 1;
			new Thread(new TextureLoadTask(this, batch, i, batch.name + String.format("%03d", i))).start();
		}
	}

	public void releaseTextures(AdBitmapSource[] textures) {
		TextureBatch batch = findBatch(textures);
		batch.cancelled = true;
		for (int i = 0; i < batch.count; i++) {
			batch.handles[i] = 0;
			if (textures[i] != null) textures[i].release();
			textures[i] = null;
		}
	}

	// Draws rect of texture centred at (x, y), at half its size times scale.
	public void drawSprite(AdBitmapSource texture, int[] rect, float x, float y, float scale) {
		float w = rect[2] / 2f * scale, h = rect[3] / 2f * scale;
		appContext.renderer.drawRegion(texture, x - w / 2, y - h / 2, w, h, rect[0], rect[1], rect[2], rect[3]);
	}

	// The alert sheet's tab (buttonRects[10]) in the bottom right corner over an open dialog.
	public void drawOverlay(float alpha) {
		int[] r = appContext.mainController.buttonRects[10];
		appContext.renderer.setColor(255 * alpha, 255 * alpha, 255 * alpha, 255 * alpha);
		appContext.renderer.drawRegion(alertTexture, AppContext.screenWidth - r[2] / 2 - 4, AppContext.screenHeight - r[3] / 2 - 4, r[2] / 2, r[3] / 2, r[0], r[1], r[2], r[3]);
	}

	// t of d steps eased to 0..1 with the given power
	public static float easeOut(float t, float d, int power) {
		return 1 - (float) Math.pow(1 - t / d, power);
	}

	public static float easeInOut(float t, float d, int power) {
		float x = t / d;
		if (x < 0.5f) return 0.5f * (float) Math.pow(2 * x, power);
		return 1 - 0.5f * (float) Math.pow(2 - 2 * x, power);
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	// 1..12
	public static int currentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int currentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int currentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	// the month of a boot as one number, e.g. 201605
	public static int getBootCode() {
		return currentYear() * 100 + currentMonth();
	}

	public static float parseFloat(String text) {
		return Float.parseFloat(text);
	}

	public static String toText(String text) {
		return String.valueOf(text);
	}

	public static boolean isNumber(String text) {
		try {
			Long.parseLong(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int abs(int value) {
		return Math.abs(value);
	}

	public static int rowCount(int[][] rows) {
		return rows.length;
	}

	public static int count(int[] values) {
		return values.length;
	}

	AppContext appContext;
	int serverTime1, serverTime2, serverTime3, serverTime4, serverTime5, serverTime6;
	int timeStatus;
	boolean redirectChecked, brandZero, brandOne;
	java.util.HashMap<String, String> remoteValues = new java.util.HashMap<String, String>();

	static int parseInt(String text) {
		return Integer.parseInt(text);
	}

	private ScoreVerifier scoreVerifier;

	// The score check the game's submit dialog runs, made on first use.
	public ScoreVerifier scoreVerifier() {
		if (scoreVerifier == null) scoreVerifier = new ScoreVerifier(this, appContext);
		return scoreVerifier;
	}

	// the ranking view is up / its back button asked it to close
	public boolean rankViewOpen = false, rankViewClosing = false;
	// the last card flow that ended: its category and whether a card was earned
	public int cardCategory = -1;
	public boolean cardEarned = false;

	public void onCardResult(int category, boolean earned) {
		cardCategory = category;
		cardEarned = earned;
	}

	// A shown card was closed (fromResult: a new result's card); true while a dialog is still open
	// over it, so the ads stay paused.
	public boolean onCardClose(int index, boolean fromResult) {
		return appContext.mainController.hasEntity();
	}

	// align "0" left, "1" centred, "2" right of x; font a typeface family, the renderer's when null
	public void drawLabel(String text, float x, float y, String font, String align) {
		appContext.renderer.drawTextAlignedWith(text, x, y, Integer.parseInt(align), font);
	}
}
