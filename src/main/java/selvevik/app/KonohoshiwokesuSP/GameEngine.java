package selvevik.app.KonohoshiwokesuSP;

import java.lang.reflect.Array;

import selvevik.app.common.Controller;

import jp.obdeTia.AdController;
import jp.obdeTia.AppContext;
import jp.obdeTia.FlaggedDataInput;
import jp.obdeTia.FlaggedDataOutput;
import jp.obdeTia.MainController;
import jp.obdeTia.RankCardScreen;
import jp.obdeTia.ScoreVerifier;
import jp.obdeTia.SoundPlayer;

// The game's state and the members its dialogs use: stages, currencies, review and score values,
// the stage flow, messages through MainController's dialogs, and the save file. No play itself.
public class GameEngine extends Controller {
	static final String SAVE_FILE = "/game_state";
	final int titleScreen = 0, mainScreen = 1;

	static class Urls { String prefix = "https://play.google.com/store/apps/details?id="; }
	static class Item { int price, count; }

	final Urls urls = new Urls();
	final CounterSet counters = new CounterSet(this);
	MainController mainController;
	AdController adController;
	SoundPlayer sound;
	RankCardScreen scoreBoard;
	ScoreVerifier scoreRecords;

	String[] stageTable = new String[0];
	StageState[] stages = new StageState[0];
	Boss[][] bosses = new Boss[2][0];
	Item[][] items = new Item[2][40];
	int[] candidates = new int[0];
	int[][] levelCounts = new int[0][2];
	int[] bestScores = new int[0];
	int[] panels = new int[2];
	int stageCount, currentIdx, selectedStage = -1, pendingStage = -1, stageIndex = -1;
	int phase, subPhase, menuState, mode, screen = titleScreen, lives = 5;
	int choice = -1, lastChoice = -1, pendingChoice = -1, extraTurns, baseTurns;
	int gold, crystal, points, bonusAmount = 3, tab, index, alertType, alertLevel, arenaMode;
	int reviewStatus, reviewCount, appIndex = -1, pendingItem = -1, tutorialStep, clearedCount;
	int activeIndex = -1, dialogIndex = -1, inputState, retryCount, queuedAction = -1;
	int scoreType = -1, scoreIndex = -1, savedType = -1, intScore, pcCount, ptCount, rank;
	int videoCount, videoCooldown, offlineCount, puffCount, sparkCounter;
	int bulletsFired, bulletsHit, timeLimit = 1000;
	long longScore, startTime, videoAt;
	float cameraX, cameraY, maxBound, minBound, floorY;
	boolean hintShown, waitingReview, busy, locked, canBuy = true, arenaOpen, perfectBonus;
	boolean canRetry, scoreShown, autoAdvance, gameEnded, hasSaves, needsSave, videoLocked;
	boolean rewardGranted, rewardPending;
	String dialogTitle, dialogMessage, dialogPositive, dialogNegative;
	String levelTitle, levelLabel1, levelLabel2, levelLabel3, levelBody;

	private FlaggedDataOutput out;
	private FlaggedDataInput in;

	public GameEngine() {
		for (Item[] row : items) for (int i = 0; i < row.length; i++) row[i] = new Item();
	}

	/** Takes the context's objects, builds one StageState per mode of the settings and reads the save. */
	@Override
	public void attach(AppContext ac) {
		super.attach(ac);
		mainController = ac.mainController;
		adController = ac.adController;
		sound = ac.sound;
		scoreBoard = ac.rankCards;
		scoreRecords = ac.assets.scoreVerifier();
		stageTable = ac.config.modeNames[AppContext.isJapanese ? 0 : 1];
		stageCount = length(stageTable);
		stages = new StageState[stageCount];
		bosses = new Boss[2][stageCount];
		levelCounts = new int[stageCount][2];
		bestScores = new int[stageCount];
		for (int i = 0; i < stageCount; i++) {
			stages[i] = new StageState(this);
			stages[i].stageName = stageTable[i];
			bosses[0][i] = new Boss(this);
			bosses[1][i] = new Boss(this);
		}
		stages[0].unlocked = true;
		load();
	}

	/** One loop frame: state marked needsSave is written. */
	@Override
	public void update() {
		if (needsSave) save();
	}

	static int length(Object array) {
		return Array.getLength(array);
	}

	static String text(String s) {
		return s;
	}

	/** The parts' texts one after another; null parts are left out. */
	static String format(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts) if (p != null) sb.append(p);
		return sb.toString();
	}

	/** Number of decimal digits of n. */
	static int digitCount(int n) {
		return Integer.toString(Math.abs(n)).length();
	}

	boolean matches(String a, String b) {
		return a != null && a.equals(b);
	}

	float scaleFactor() {
		return scale;
	}

	String messageFor(String message, String currency) {
		return format(currency, message);
	}

	void showMessage(String title, String message) {
		mainController.showDialog(title, message);
	}

	void showMessage(String[] lines) {
		showMessage(lines[0], lines[1]);
	}

	/** Label/value pairs up to a null label, one pair a line, in a dialog. */
	void showResult(String... pairs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length && pairs[i] != null; i += 2) sb.append(pairs[i]).append(' ').append(pairs[i + 1]).append('\n');
		showMessage(Messages.score, sb.toString());
	}

	void showPanel(int slot, int panel) {
		panels[slot] = panel;
	}

	void refreshPanel() {
		screen = panels[0];
	}

	void logEvent(String category, String label) {
		AppContext.trackEvent(appContext.activity, appContext.config.trackingId, "game", category, label);
	}

	void setVideoLock(boolean lock) {
		videoLocked = lock;
	}

	/** The next video offer comes videoCooldown seconds from now. */
	void scheduleVideo() {
		videoAt = System.currentTimeMillis() + videoCooldown * 1000L;
	}

	/** Buys n lives (stamina). */
	void grant(int n) {
		lives += n;
	}

	long costOf(int cost) {
		return -cost;
	}

	void applyPurchase() {
		items[tab][index].count++;
	}

	void finishPurchase() {
		showMessage(Messages.purchaseFinish, null);
		refresh();
	}

	void clearRound() {
		counters.reset();
	}

	void advance() {
		if (autoAdvance) advanceAuto(); else advanceStage();
	}

	/** Back to the map with the next stage selected. */
	void advanceStage() {
		selectedStage = Math.min(currentIdx + 1, stageCount - 1);
		phase = 0;
		subPhase = 0;
		refresh();
	}

	/** The next stage starts at once. */
	void advanceAuto() {
		selectedStage = Math.min(currentIdx + 1, stageCount - 1);
		openStage();
	}

	void retryStage() {
		choice = pendingChoice;
		selectedStage = currentIdx;
		openStage();
	}

	/** Starts the selected stage at the chosen level. */
	void openStage() {
		currentIdx = selectedStage;
		stages[currentIdx].level = choice;
		stages[currentIdx].gameOver = false;
		phase = 1;
		subPhase = 0;
		refresh();
	}

	void endGame() {
		mode = 0;
		showPanel(0, titleScreen);
		refreshPanel();
		phase = 0;
		refresh();
	}

	/** Clears the current stage's progress. */
	void reset() {
		StageState s = stages[currentIdx];
		s.cursor = s.bossHp = s.bossMaxHp = s.colorIdx = s.stepCount = 0;
		s.cleared = false;
		refresh();
	}

	/** After ResetOption cleared the progress: the round starts over and the reset is saved. */
	void resetState() {
		counters.reset();
		refresh();
	}

	void refresh() {
		save();
	}

	void save() {
		out = mainController.openWriter(SAVE_FILE);
		exchange();
		mainController.closeWriter(out);
		out = null;
		needsSave = false;
	}

	void load() {
		in = mainController.openReader(SAVE_FILE);
		hasSaves = in != null;
		exchange();
		mainController.closeReader(in);
		in = null;
	}

	// Writes v while saving; while loading returns the stored value, or v when there is none.
	private int io(int v) {
		if (out != null) {
			mainController.writeEncodedNumber(v, out);
			return v;
		}
		Number n = in == null ? null : mainController.readCheckedNumber(in);
		return n == null ? v : n.intValue();
	}

	private void exchange() {
		gold = io(gold);
		crystal = io(crystal);
		points = io(points);
		lives = io(lives);
		videoCount = io(videoCount);
		offlineCount = io(offlineCount);
		reviewStatus = io(reviewStatus);
		reviewCount = io(reviewCount);
		tutorialStep = io(tutorialStep);
		clearedCount = io(clearedCount);
		retryCount = io(retryCount);
		pendingItem = io(pendingItem);
		waitingReview = io(waitingReview ? 1 : 0) == 1;
		for (StageState s : stages) {
			s.score = io(s.score);
			s.bossHp = io(s.bossHp);
			s.bossMaxHp = io(s.bossMaxHp);
			s.cursor = io(s.cursor);
			s.colorIdx = io(s.colorIdx);
			s.stepCount = io(s.stepCount);
			s.cleared = io(s.cleared ? 1 : 0) == 1;
			s.unlocked = io(s.unlocked ? 1 : 0) == 1;
		}
		for (Item[] row : items) for (Item it : row) it.count = io(it.count);
	}
}
