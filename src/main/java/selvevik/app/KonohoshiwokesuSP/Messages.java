/*
 * Loads all of the game's user-facing texts once into static String fields, which other classes in
 * the package then read directly. A Messages object is built with an AppContext, and the
 * constructor stores it in the inherited appContext field. Then loadStrings looks up each text by
 * its R.string id through getText and passes the result through formatMessage, or through join for
 * the three demo texts, before storing it. Because the fields are static, every instance shares
 * them, and they stay null until loadStrings has run once. Callers must construct an instance,
 * call loadStrings, and only then read the fields.
 */
package selvevik.app.KonohoshiwokesuSP;

import selvevik.app.starVanisher.R;
import jp.obdeTia.AppContext;

/**
 * getText, join, formatMessage and appContext are used here without being declared here and
 * without any static import, so they come from GameCore. Changing how texts are fetched or
 * formatted therefore means changing GameCore, not this class.
 */
public class Messages extends GameCore{//メッセージ類
	
	/**
	 * The constructor only records the context and fetches nothing. An instance that is built but
	 * never asked to loadStrings leaves every field below at null, or at whatever an earlier load
	 * stored.
	 */
	public Messages(AppContext context){appContext = context;}

	/**
	 * The three demo texts are the only fields built with join instead of formatMessage. Each is
	 * the looked-up text followed by a literal of five spaces, passed to join as a two-element
	 * Object array.
	 */
	static String demoTxt, demoTxt2, demoTxt3;

	/**
	 * From here on, each field is filled by formatMessage in loadStrings. Fields are
	 * package-private and static, so code in this package reads them as Messages.error and so on
	 * without an instance. Code outside the package cannot see them.
	 */
	static String error;
	static String ok;
	static String close;
	static String cancel;
	static String ranking;
	static String title;
	static String map;
	static String score;
	static String hiScore;
	/**
	 * The arenaHiScore and totalArenaPoint fields and the two totals after them are separate
	 * lookups. No field here is built from another, so editing one resource text never changes a
	 * neighbouring field.
	 */
	static String arenaHiScore;
	static String totalArenaPoint;
	static String totalHiScore;
	static String battle;
	static String stamina;
	static String gold;
	static String crystal;
	static String just;
	static String good;
	static String finalBeam;
	static String finalJust;
	static String superBeam;
	/**
	 * The field names start with a lowercase evStage, but their resource ids are spelled
	 * vs_EVStageModeA and vs_EVStageModeB. Search the resource file by id, not by field name.
	 */
	static String evStageModeA;
	static String evStageModeB;
	static String prologue;
	static String insufficient;
	static String need;
	static String backToTitle;
	static String backToMap;
	static String tapToGet1;
	static String tapToGet2;
	static String tapToGet3;
	/**
	 * Numbered families like resumeError1 and resumeError2 are stored as separate fields, not as
	 * an array. Code that picks one by number has to name each field explicitly.
	 */
	static String resumeError1;
	static String resumeError2;
	static String chanceTimeAlarm;
	static String chanceTimeStart;
	static String clearDifficult1;
	static String clearDifficult2;
	static String shopAppear1;
	static String shopAppear2;
	static String powerUp;
	static String levelUnlocked1;
	static String levelUnlocked2;
	/**
	 * The three rank3 fields and firstClearBonus come from four distinct ids. rank3BonusGet is not
	 * derived from rank3Bonus.
	 */
	static String rank3FirstClearBonus;
	static String rank3Bonus;
	static String rank3BonusGet;
	static String firstClearBonus;
	static String stamina1Recove;
	static String purchaseBonus;
	static String staminaFullRecove;
	/**
	 * The notification family runs from 1 to 6, with no 0. Its six ids vs_notification1 to
	 * vs_notification6 are loaded in the same order in loadStrings.
	 */
	static String notification1, notification2, notification3, notification4, notification5, notification6;
	static String targetScore;
	static String arenaHint1, arenaHint2;
	static String newProduct;
	static String justChallenge1, justChallenge2;
	static String noStaminaBattle;
	static String clearPrevStage;
	/**
	 * The unsuffixed clearCondition is its own text with id vs_clearCondition. It is not the first
	 * of the numbered clearCondition1 to clearCondition7 declared further down.
	 */
	static String clearCondition;
	static String lastContents;
	static String levelSelect;
	static String remindRank3;
	static String buyPrevProduct;
	static String skillBlock;
	static String arenaPoint;
	static String arenaBattleClear1;
	static String arenaBattleClear2;
	static String achieveCtTotalBonus;
	static String achieve;
	/**
	 * Seven numbered clear-condition texts, numbered 1 through 7. Any lookup by number must stay
	 * within that range, because no field exists for 0 or 8.
	 */
	static String clearCondition1, clearCondition2, clearCondition3, clearCondition4, clearCondition5, clearCondition6, clearCondition7;
	static String clearBonusGold;
	/**
	 * The product texts form a grid of 17 rows (0 to 16) by 3 columns (0 to 2), which makes 51
	 * fields. For example, productTxt5_2 is row 5, column 2, and is filled from vs_productTxt5_2.
	 */
	static String productTxt0_0, productTxt0_1, productTxt0_2;
	static String productTxt1_0, productTxt1_1, productTxt1_2;
	static String productTxt2_0, productTxt2_1, productTxt2_2;
	static String productTxt3_0, productTxt3_1, productTxt3_2;
	static String productTxt4_0, productTxt4_1, productTxt4_2;
	static String productTxt5_0, productTxt5_1, productTxt5_2;
	static String productTxt6_0, productTxt6_1, productTxt6_2;
	static String productTxt7_0, productTxt7_1, productTxt7_2;
	static String productTxt8_0, productTxt8_1, productTxt8_2;
	static String productTxt9_0, productTxt9_1, productTxt9_2;
	static String productTxt10_0, productTxt10_1, productTxt10_2;
	static String productTxt11_0, productTxt11_1, productTxt11_2;
	static String productTxt12_0, productTxt12_1, productTxt12_2;
	static String productTxt13_0, productTxt13_1, productTxt13_2;
	static String productTxt14_0, productTxt14_1, productTxt14_2;
	static String productTxt15_0, productTxt15_1, productTxt15_2;
	/**
	 * Row 16 is the last product row. Adding a row 17 needs three new fields here, three
	 * vs_productTxt17_ ids, and three assignments in loadStrings.
	 */
	static String productTxt16_0, productTxt16_1, productTxt16_2;
	static String remindRanking;
	static String zeroScore;
	static String unlocked;
	static String playArena;
	static String review;
	/**
	 * Unlike most families here, the review texts start at 0, so goReview0 to goReview2 make three
	 * fields.
	 */
	static String goReview0, goReview1, goReview2;
	static String thanks;
	static String powerRecover;
	static String remindFinalBeam;
	static String remindSkill;
	static String remindShop;
	/**
	 * Pairs such as goldChallenge1 and goldChallenge2, or timeAttack1 and timeAttack2, are two
	 * independent lookups. Neither is built by splitting or joining the other.
	 */
	static String goldChallenge1, goldChallenge2;
	static String unavailable; 
	static String timeAttack1, timeAttack2; 
	static String allClearBigGold1, allClearBigGold2;
	/**
	 * The blackHole family has five texts, numbered 1 to 5.
	 */
	static String blackHole1, blackHole2, blackHole3, blackHole4, blackHole5;
	static String newHiScore;
	static String goldTimes;
	static String learn;
	/**
	 * The videoBonus texts are numbered 0 to 5, which makes six fields starting at 0, like
	 * goReview.
	 */
	static String videoBonus0, videoBonus1, videoBonus2, videoBonus3, videoBonus4, videoBonus5;
	static String geted;
	static String purchaseCt;
	static String noPurchaseData;
	static String restoreFinish;
	static String noRestoreData;
	static String exchange;
	static String exchangeTo;
	static String exchangeFinish;
	static String deleteOver;
	static String notAddedTotalPoint;
	static String remainBattleBonus;
	static String startUpBonus;
	static String welcomeToNewMode;
	static String welcomeToStarVanisher;
	static String moveThroughStage;
	static String skipPrologue;
	static String skip;
	/**
	 * purchase and purchase2 come from vs_purchase and vs_purchase2. The unnumbered one is the
	 * first of the pair, not a separate family.
	 */
	static String purchase, purchase2;
	static String purchaseFinish;
	static String free;
	static String thankYouForPlaying1, thankYouForPlaying2;
	static String versionUpBonus;
	static String startUpBonusWithFrame;
	static String areYouGoMain6;
	static String eggIsFull;
	static String evStageRelease1, evStageRelease2;
	/**
	 * The evStage families below keep lowercase names, while their ids use the uppercase EVStage
	 * spelling, for example vs_EVStageTrialFinish1.
	 */
	static String evStageTrialFinish1, evStageTrialFinish2, evStageTrialFinish3, evStageTrialFinish4;
	static String evStageAppear1, evStageAppear2, evStageAppear3, evStageAppear4;
	static String evStageFinish;
	static String evStageNext1, evStageNext2, evStageNext3;
	static String hintOfMaster1, hintOfMaster2;
	static String eggLvUp;
	/**
	 * The egg texts come in three pairs, indexed by a group number and then a part number. For
	 * example, eggAppear2_1 and eggAppear2_2 belong together.
	 */
	static String eggAppear1_1, eggAppear1_2, eggAppear2_1, eggAppear2_2, eggAppear3_1, eggAppear3_2;
	static String evStageInMap1, evStageInMap2;
	static String appearByClear;
	static String appearByAchieve;
	static String appearCondition0;
	/**
	 * The appearCondition0 field on the line above starts this family at 0, so appearCondition0 to
	 * appearCondition3 are four texts. The productAppearCondition family that follows starts at 1.
	 */
	static String appearCondition1, appearCondition2, appearCondition3;
	/**
	 * There are six productAppearCondition texts, numbered 1 to 6 and split across two declaration
	 * lines.
	 */
	static String productAppearCondition1, productAppearCondition2, productAppearCondition3;
	static String productAppearCondition4, productAppearCondition5, productAppearCondition6;
	static String recover1;
	static String recoverFull;
	static String goCM;
	/**
	 * The field cmBonus is filled from vs_CMBonus, and goCM from vs_goCM. Letter case differs
	 * between field names and ids, so copy the id exactly when adding a similar entry.
	 */
	static String cmBonus;
	static String goBonus;
	static String goBattle;
	static String getBonus;
	static String upGoldWithStar;
	static String parcentOffFirst;
	static String parcentOff;
	static String firstPurchaseCrystal1, firstPurchaseCrystal2, firstPurchaseCrystal3;
	/**
	 * There are eight purchaseCrystal texts numbered 1 to 8, kept separate from the three
	 * firstPurchaseCrystal texts on the line above.
	 */
	static String purchaseCrystal1, purchaseCrystal2, purchaseCrystal3, purchaseCrystal4, purchaseCrystal5, purchaseCrystal6, purchaseCrystal7, purchaseCrystal8;
	static String challenge;
	static String notUse;
	static String arrived;
	static String unlock;
	static String enemyAttack;
	static String version2releaseMemory;
	/**
	 * The field snsToGetItem is filled from vs_SNStoGetItem. This is another field whose name is
	 * not a plain vs_ prefix of its id.
	 */
	static String snsToGetItem;
	static String notificationFreeCrystal;
	static String evStageAtMenu1, evStageAtMenu2, evStageAtMenu3;
	static String get;
	static String getForFree;
	static String getHiScore;
	/**
	 * The last declared fields. loadStrings assigns them last as well, so they are the first to
	 * stay unset if an earlier lookup throws.
	 */
	static String remindRankingRightButton1, remindRankingRightButton2;
	
	/**
	 * Fetches every text in one pass. Each declared field is assigned exactly once, in the same
	 * order as the declarations above. If getText, join or formatMessage throws partway, the
	 * method stops, and every later field keeps its previous value, which is null on the first
	 * run. Calling it again refetches and overwrites all fields.
	 */
	public void loadStrings(){//メッセージを最初に一気に読み込む
		// Each demo text wraps the looked-up text with a five-space literal in an Object array and
		// hands it to join. These lines skip formatMessage.
		demoTxt = join(new Object[]{getText(R.string.demo_txt, "iOS用ダミー"), "     "});
		demoTxt2 = join(new Object[]{getText(R.string.demo_txt2, "iOS用ダミー"), "     "});
		demoTxt3 = join(new Object[]{getText(R.string.demo_txt3, "iOS用ダミー"), "     "});
		
		// The pattern for all remaining lines is getText(id, literal) followed by formatMessage.
		// The second argument to getText is the same literal on every call. To add a message,
		// declare a static field, add a vs_ string resource, and add one line here that follows
		// this pattern.
		error = formatMessage(getText(R.string.vs_error, "iOS用ダミー"));
		ok = formatMessage(getText(R.string.vs_ok, "iOS用ダミー"));
		close = formatMessage(getText(R.string.vs_close, "iOS用ダミー"));
		cancel = formatMessage(getText(R.string.vs_cancel, "iOS用ダミー"));
		ranking = formatMessage(getText(R.string.vs_ranking, "iOS用ダミー"));
		title = formatMessage(getText(R.string.vs_title, "iOS用ダミー"));
		map = formatMessage(getText(R.string.vs_map, "iOS用ダミー"));
		score = formatMessage(getText(R.string.vs_score, "iOS用ダミー"));
		// The id here is vs_HiScore, with an uppercase H, while the field is hiScore.
		hiScore = formatMessage(getText(R.string.vs_HiScore, "iOS用ダミー"));
		arenaHiScore = formatMessage(getText(R.string.vs_arenaHiScore, "iOS用ダミー"));
		totalArenaPoint = formatMessage(getText(R.string.vs_totalArenaPoint, "iOS用ダミー"));
		totalHiScore = formatMessage(getText(R.string.vs_totalHiScore, "iOS用ダミー"));
		battle = formatMessage(getText(R.string.vs_battle, "iOS用ダミー"));
		stamina = formatMessage(getText(R.string.vs_stamina, "iOS用ダミー"));
		gold = formatMessage(getText(R.string.vs_gold, "iOS用ダミー"));
		crystal = formatMessage(getText(R.string.vs_crystal, "iOS用ダミー"));
		just = formatMessage(getText(R.string.vs_just, "iOS用ダミー"));
		good = formatMessage(getText(R.string.vs_good, "iOS用ダミー"));
		finalBeam = formatMessage(getText(R.string.vs_finalBeam, "iOS用ダミー"));
		finalJust = formatMessage(getText(R.string.vs_finalJust, "iOS用ダミー"));
		superBeam = formatMessage(getText(R.string.vs_superBeam, "iOS用ダミー"));
		// EV-related ids start with vs_EVStage. The targets are the lowercase evStage fields.
		evStageModeA = formatMessage(getText(R.string.vs_EVStageModeA, "iOS用ダミー"));
		evStageModeB = formatMessage(getText(R.string.vs_EVStageModeB, "iOS用ダミー"));
		prologue = formatMessage(getText(R.string.vs_prologue, "iOS用ダミー"));
		insufficient = formatMessage(getText(R.string.vs_insufficient, "iOS用ダミー"));
		need = formatMessage(getText(R.string.vs_need, "iOS用ダミー"));
		backToTitle = formatMessage(getText(R.string.vs_backToTitle, "iOS用ダミー"));
		backToMap = formatMessage(getText(R.string.vs_backToMap, "iOS用ダミー"));
		tapToGet1 = formatMessage(getText(R.string.vs_tapToGet1, "iOS用ダミー"));
		tapToGet2 = formatMessage(getText(R.string.vs_tapToGet2, "iOS用ダミー"));
		tapToGet3 = formatMessage(getText(R.string.vs_tapToGet3, "iOS用ダミー"));
		resumeError1 = formatMessage(getText(R.string.vs_resumeError1, "iOS用ダミー"));
		resumeError2 = formatMessage(getText(R.string.vs_resumeError2, "iOS用ダミー"));
		chanceTimeAlarm = formatMessage(getText(R.string.vs_chanceTimeAlarm, "iOS用ダミー"));
		chanceTimeStart = formatMessage(getText(R.string.vs_chanceTimeStart, "iOS用ダミー"));
		clearDifficult1 = formatMessage(getText(R.string.vs_clearDifficult1, "iOS用ダミー"));
		clearDifficult2 = formatMessage(getText(R.string.vs_clearDifficult2, "iOS用ダミー"));
		shopAppear1 = formatMessage(getText(R.string.vs_shopAppear1, "iOS用ダミー"));
		shopAppear2 = formatMessage(getText(R.string.vs_shopAppear2, "iOS用ダミー"));
		powerUp = formatMessage(getText(R.string.vs_powerUp, "iOS用ダミー"));
		levelUnlocked1 = formatMessage(getText(R.string.vs_levelUnlocked1, "iOS用ダミー"));
		levelUnlocked2 = formatMessage(getText(R.string.vs_levelUnlocked2, "iOS用ダミー"));
		rank3FirstClearBonus = formatMessage(getText(R.string.vs_rank3FirstClearBonus, "iOS用ダミー"));
		rank3Bonus = formatMessage(getText(R.string.vs_rank3Bonus, "iOS用ダミー"));
		rank3BonusGet = formatMessage(getText(R.string.vs_rank3BonusGet, "iOS用ダミー"));
		firstClearBonus = formatMessage(getText(R.string.vs_firstClearBonus, "iOS用ダミー"));
		stamina1Recove = formatMessage(getText(R.string.vs_stamina1Recove, "iOS用ダミー"));
		purchaseBonus = formatMessage(getText(R.string.vs_purchaseBonus, "iOS用ダミー"));
		staminaFullRecove = formatMessage(getText(R.string.vs_staminaFullRecove, "iOS用ダミー"));
		// Loads the six notification texts in number order. Each one is an independent lookup, so
		// a missing id affects only its own line onward.
		notification1 = formatMessage(getText(R.string.vs_notification1, "iOS用ダミー"));
		notification2 = formatMessage(getText(R.string.vs_notification2, "iOS用ダミー"));
		notification3 = formatMessage(getText(R.string.vs_notification3, "iOS用ダミー"));
		notification4 = formatMessage(getText(R.string.vs_notification4, "iOS用ダミー"));
		notification5 = formatMessage(getText(R.string.vs_notification5, "iOS用ダミー"));
		notification6 = formatMessage(getText(R.string.vs_notification6, "iOS用ダミー"));
		targetScore = formatMessage(getText(R.string.vs_targetScore, "iOS用ダミー"));
		arenaHint1 = formatMessage(getText(R.string.vs_arenaHint1, "iOS用ダミー"));
		arenaHint2 = formatMessage(getText(R.string.vs_arenaHint2, "iOS用ダミー"));
		newProduct = formatMessage(getText(R.string.vs_newProduct, "iOS用ダミー"));
		justChallenge1 = formatMessage(getText(R.string.vs_justChallenge1, "iOS用ダミー"));
		justChallenge2 = formatMessage(getText(R.string.vs_justChallenge2, "iOS用ダミー"));
		noStaminaBattle = formatMessage(getText(R.string.vs_noStaminaBattle, "iOS用ダミー"));
		clearPrevStage = formatMessage(getText(R.string.vs_clearPrevStage, "iOS用ダミー"));
		// Loads the unsuffixed clearCondition here. Its numbered siblings clearCondition1 to
		// clearCondition7 follow a dozen lines later, after the arena and achieve texts.
		clearCondition = formatMessage(getText(R.string.vs_clearCondition, "iOS用ダミー"));
		lastContents = formatMessage(getText(R.string.vs_lastContents, "iOS用ダミー"));
		levelSelect = formatMessage(getText(R.string.vs_levelSelect, "iOS用ダミー"));
		remindRank3 = formatMessage(getText(R.string.vs_remindRank3, "iOS用ダミー"));
		buyPrevProduct = formatMessage(getText(R.string.vs_buyPrevProduct, "iOS用ダミー"));
		skillBlock = formatMessage(getText(R.string.vs_skillBlock, "iOS用ダミー"));
		arenaPoint = formatMessage(getText(R.string.vs_arenaPoint, "iOS用ダミー"));
		arenaBattleClear1 = formatMessage(getText(R.string.vs_arenaBattleClear1, "iOS用ダミー"));
		arenaBattleClear2 = formatMessage(getText(R.string.vs_arenaBattleClear2, "iOS用ダミー"));
		achieveCtTotalBonus = formatMessage(getText(R.string.vs_achieveCtTotalBonus, "iOS用ダミー"));
		achieve = formatMessage(getText(R.string.vs_achieve, "iOS用ダミー"));
		// Loads the clear-condition texts numbered 1 to 7, one lookup per number, ids
		// vs_clearCondition1 to vs_clearCondition7.
		clearCondition1 = formatMessage(getText(R.string.vs_clearCondition1, "iOS用ダミー"));
		clearCondition2 = formatMessage(getText(R.string.vs_clearCondition2, "iOS用ダミー"));
		clearCondition3 = formatMessage(getText(R.string.vs_clearCondition3, "iOS用ダミー"));
		clearCondition4 = formatMessage(getText(R.string.vs_clearCondition4, "iOS用ダミー"));
		clearCondition5 = formatMessage(getText(R.string.vs_clearCondition5, "iOS用ダミー"));
		clearCondition6 = formatMessage(getText(R.string.vs_clearCondition6, "iOS用ダミー"));
		clearCondition7 = formatMessage(getText(R.string.vs_clearCondition7, "iOS用ダミー"));
		clearBonusGold = formatMessage(getText(R.string.vs_clearBonusGold, "iOS用ダミー"));
		// Loads the product grid in row-major order: product row first, then text column 0, 1 and
		// 2. For example, row 3 fills productTxt3_0, productTxt3_1 and productTxt3_2 before row 4
		// starts. That makes 51 lookups in total.
		productTxt0_0 = formatMessage(getText(R.string.vs_productTxt0_0, "iOS用ダミー"));
		productTxt0_1 = formatMessage(getText(R.string.vs_productTxt0_1, "iOS用ダミー"));
		productTxt0_2 = formatMessage(getText(R.string.vs_productTxt0_2, "iOS用ダミー"));
		productTxt1_0 = formatMessage(getText(R.string.vs_productTxt1_0, "iOS用ダミー"));
		productTxt1_1 = formatMessage(getText(R.string.vs_productTxt1_1, "iOS用ダミー"));
		productTxt1_2 = formatMessage(getText(R.string.vs_productTxt1_2, "iOS用ダミー"));
		productTxt2_0 = formatMessage(getText(R.string.vs_productTxt2_0, "iOS用ダミー"));
		productTxt2_1 = formatMessage(getText(R.string.vs_productTxt2_1, "iOS用ダミー"));
		productTxt2_2 = formatMessage(getText(R.string.vs_productTxt2_2, "iOS用ダミー"));
		productTxt3_0 = formatMessage(getText(R.string.vs_productTxt3_0, "iOS用ダミー"));
		productTxt3_1 = formatMessage(getText(R.string.vs_productTxt3_1, "iOS用ダミー"));
		productTxt3_2 = formatMessage(getText(R.string.vs_productTxt3_2, "iOS用ダミー"));
		productTxt4_0 = formatMessage(getText(R.string.vs_productTxt4_0, "iOS用ダミー"));
		productTxt4_1 = formatMessage(getText(R.string.vs_productTxt4_1, "iOS用ダミー"));
		productTxt4_2 = formatMessage(getText(R.string.vs_productTxt4_2, "iOS用ダミー"));
		productTxt5_0 = formatMessage(getText(R.string.vs_productTxt5_0, "iOS用ダミー"));
		productTxt5_1 = formatMessage(getText(R.string.vs_productTxt5_1, "iOS用ダミー"));
		productTxt5_2 = formatMessage(getText(R.string.vs_productTxt5_2, "iOS用ダミー"));
		productTxt6_0 = formatMessage(getText(R.string.vs_productTxt6_0, "iOS用ダミー"));
		productTxt6_1 = formatMessage(getText(R.string.vs_productTxt6_1, "iOS用ダミー"));
		productTxt6_2 = formatMessage(getText(R.string.vs_productTxt6_2, "iOS用ダミー"));
		productTxt7_0 = formatMessage(getText(R.string.vs_productTxt7_0, "iOS用ダミー"));
		productTxt7_1 = formatMessage(getText(R.string.vs_productTxt7_1, "iOS用ダミー"));
		productTxt7_2 = formatMessage(getText(R.string.vs_productTxt7_2, "iOS用ダミー"));
		productTxt8_0 = formatMessage(getText(R.string.vs_productTxt8_0, "iOS用ダミー"));
		productTxt8_1 = formatMessage(getText(R.string.vs_productTxt8_1, "iOS用ダミー"));
		productTxt8_2 = formatMessage(getText(R.string.vs_productTxt8_2, "iOS用ダミー"));
		productTxt9_0 = formatMessage(getText(R.string.vs_productTxt9_0, "iOS用ダミー"));
		productTxt9_1 = formatMessage(getText(R.string.vs_productTxt9_1, "iOS用ダミー"));
		productTxt9_2 = formatMessage(getText(R.string.vs_productTxt9_2, "iOS用ダミー"));
		productTxt10_0 = formatMessage(getText(R.string.vs_productTxt10_0, "iOS用ダミー"));
		productTxt10_1 = formatMessage(getText(R.string.vs_productTxt10_1, "iOS用ダミー"));
		productTxt10_2 = formatMessage(getText(R.string.vs_productTxt10_2, "iOS用ダミー"));
		productTxt11_0 = formatMessage(getText(R.string.vs_productTxt11_0, "iOS用ダミー"));
		productTxt11_1 = formatMessage(getText(R.string.vs_productTxt11_1, "iOS用ダミー"));
		productTxt11_2 = formatMessage(getText(R.string.vs_productTxt11_2, "iOS用ダミー"));
		productTxt12_0 = formatMessage(getText(R.string.vs_productTxt12_0, "iOS用ダミー"));
		productTxt12_1 = formatMessage(getText(R.string.vs_productTxt12_1, "iOS用ダミー"));
		productTxt12_2 = formatMessage(getText(R.string.vs_productTxt12_2, "iOS用ダミー"));
		productTxt13_0 = formatMessage(getText(R.string.vs_productTxt13_0, "iOS用ダミー"));
		productTxt13_1 = formatMessage(getText(R.string.vs_productTxt13_1, "iOS用ダミー"));
		productTxt13_2 = formatMessage(getText(R.string.vs_productTxt13_2, "iOS用ダミー"));
		productTxt14_0 = formatMessage(getText(R.string.vs_productTxt14_0, "iOS用ダミー"));
		productTxt14_1 = formatMessage(getText(R.string.vs_productTxt14_1, "iOS用ダミー"));
		productTxt14_2 = formatMessage(getText(R.string.vs_productTxt14_2, "iOS用ダミー"));
		productTxt15_0 = formatMessage(getText(R.string.vs_productTxt15_0, "iOS用ダミー"));
		productTxt15_1 = formatMessage(getText(R.string.vs_productTxt15_1, "iOS用ダミー"));
		productTxt15_2 = formatMessage(getText(R.string.vs_productTxt15_2, "iOS用ダミー"));
		productTxt16_0 = formatMessage(getText(R.string.vs_productTxt16_0, "iOS用ダミー"));
		productTxt16_1 = formatMessage(getText(R.string.vs_productTxt16_1, "iOS用ダミー"));
		// Last cell of the product grid, row 16, column 2.
		productTxt16_2 = formatMessage(getText(R.string.vs_productTxt16_2, "iOS用ダミー"));
		remindRanking = formatMessage(getText(R.string.vs_remindRanking, "iOS用ダミー"));
		zeroScore = formatMessage(getText(R.string.vs_zeroScore, "iOS用ダミー"));
		unlocked = formatMessage(getText(R.string.vs_unlocked, "iOS用ダミー"));
		playArena = formatMessage(getText(R.string.vs_playArena, "iOS用ダミー"));
		review = formatMessage(getText(R.string.vs_review, "iOS用ダミー"));
		// The review family is loaded from index 0 to match its fields, ids vs_goReview0 to
		// vs_goReview2.
		goReview0 = formatMessage(getText(R.string.vs_goReview0, "iOS用ダミー"));
		goReview1 = formatMessage(getText(R.string.vs_goReview1, "iOS用ダミー"));
		goReview2 = formatMessage(getText(R.string.vs_goReview2, "iOS用ダミー"));
		thanks = formatMessage(getText(R.string.vs_thanks, "iOS用ダミー"));
		powerRecover = formatMessage(getText(R.string.vs_powerRecover, "iOS用ダミー"));
		remindFinalBeam = formatMessage(getText(R.string.vs_remindFinalBeam, "iOS用ダミー"));
		remindSkill = formatMessage(getText(R.string.vs_remindSkill, "iOS用ダミー"));
		remindShop = formatMessage(getText(R.string.vs_remindShop, "iOS用ダミー"));
		goldChallenge1 = formatMessage(getText(R.string.vs_goldChallenge1, "iOS用ダミー"));
		goldChallenge2 = formatMessage(getText(R.string.vs_goldChallenge2, "iOS用ダミー"));
		unavailable = formatMessage(getText(R.string.vs_unavailable, "iOS用ダミー"));
		timeAttack1 = formatMessage(getText(R.string.vs_timeAttack1, "iOS用ダミー"));
		timeAttack2 = formatMessage(getText(R.string.vs_timeAttack2, "iOS用ダミー"));
		allClearBigGold1 = formatMessage(getText(R.string.vs_allClearBigGold1, "iOS用ダミー"));
		allClearBigGold2 = formatMessage(getText(R.string.vs_allClearBigGold2, "iOS用ダミー"));
		blackHole1 = formatMessage(getText(R.string.vs_blackHole1, "iOS用ダミー"));
		blackHole2 = formatMessage(getText(R.string.vs_blackHole2, "iOS用ダミー"));
		blackHole3 = formatMessage(getText(R.string.vs_blackHole3, "iOS用ダミー"));
		blackHole4 = formatMessage(getText(R.string.vs_blackHole4, "iOS用ダミー"));
		blackHole5 = formatMessage(getText(R.string.vs_blackHole5, "iOS用ダミー"));
		newHiScore = formatMessage(getText(R.string.vs_newHiScore, "iOS用ダミー"));
		goldTimes = formatMessage(getText(R.string.vs_goldTimes, "iOS用ダミー"));
		learn = formatMessage(getText(R.string.vs_learn, "iOS用ダミー"));
		// The video bonus family is loaded from index 0 to 5, six lookups.
		videoBonus0 = formatMessage(getText(R.string.vs_videoBonus0, "iOS用ダミー"));
		videoBonus1 = formatMessage(getText(R.string.vs_videoBonus1, "iOS用ダミー"));
		videoBonus2 = formatMessage(getText(R.string.vs_videoBonus2, "iOS用ダミー"));
		videoBonus3 = formatMessage(getText(R.string.vs_videoBonus3, "iOS用ダミー"));
		videoBonus4 = formatMessage(getText(R.string.vs_videoBonus4, "iOS用ダミー"));
		videoBonus5 = formatMessage(getText(R.string.vs_videoBonus5, "iOS用ダミー"));
		geted = formatMessage(getText(R.string.vs_geted, "iOS用ダミー"));
		purchaseCt = formatMessage(getText(R.string.vs_purchaseCt, "iOS用ダミー"));
		noPurchaseData = formatMessage(getText(R.string.vs_noPurchaseData, "iOS用ダミー"));
		restoreFinish = formatMessage(getText(R.string.vs_restoreFinish, "iOS用ダミー"));
		noRestoreData = formatMessage(getText(R.string.vs_noRestoreData, "iOS用ダミー"));
		exchange = formatMessage(getText(R.string.vs_exchange, "iOS用ダミー"));
		exchangeTo = formatMessage(getText(R.string.vs_exchangeTo, "iOS用ダミー"));
		exchangeFinish = formatMessage(getText(R.string.vs_exchangeFinish, "iOS用ダミー"));
		deleteOver = formatMessage(getText(R.string.vs_deleteOver, "iOS用ダミー"));
		notAddedTotalPoint = formatMessage(getText(R.string.vs_notAddedTotalPoint, "iOS用ダミー"));
		remainBattleBonus = formatMessage(getText(R.string.vs_remainBattleBonus, "iOS用ダミー"));
		startUpBonus = formatMessage(getText(R.string.vs_startUpBonus, "iOS用ダミー"));
		welcomeToNewMode = formatMessage(getText(R.string.vs_welcomeToNewMode, "iOS用ダミー"));
		welcomeToStarVanisher = formatMessage(getText(R.string.vs_welcomeToStarVanisher, "iOS用ダミー"));
		moveThroughStage = formatMessage(getText(R.string.vs_moveThroughStage, "iOS用ダミー"));
		skipPrologue = formatMessage(getText(R.string.vs_skipPrologue, "iOS用ダミー"));
		skip = formatMessage(getText(R.string.vs_skip, "iOS用ダミー"));
		purchase = formatMessage(getText(R.string.vs_purchase, "iOS用ダミー"));
		purchase2 = formatMessage(getText(R.string.vs_purchase2, "iOS用ダミー"));
		purchaseFinish = formatMessage(getText(R.string.vs_purchaseFinish, "iOS用ダミー"));
		free = formatMessage(getText(R.string.vs_free, "iOS用ダミー"));
		thankYouForPlaying1 = formatMessage(getText(R.string.vs_thankYouForPlaying1, "iOS用ダミー"));
		thankYouForPlaying2 = formatMessage(getText(R.string.vs_thankYouForPlaying2, "iOS用ダミー"));
		versionUpBonus = formatMessage(getText(R.string.vs_versionUpBonus, "iOS用ダミー"));
		startUpBonusWithFrame = formatMessage(getText(R.string.vs_startUpBonusWithFrame, "iOS用ダミー"));
		areYouGoMain6 = formatMessage(getText(R.string.vs_areYouGoMain6, "iOS用ダミー"));
		eggIsFull = formatMessage(getText(R.string.vs_eggIsFull, "iOS用ダミー"));
		// The EVStage block begins here. Release, trial finish, appear, finish and next texts come
		// from ids with the uppercase EVStage spelling.
		evStageRelease1 = formatMessage(getText(R.string.vs_EVStageRelease1, "iOS用ダミー"));
		evStageRelease2 = formatMessage(getText(R.string.vs_EVStageRelease2, "iOS用ダミー"));
		evStageTrialFinish1 = formatMessage(getText(R.string.vs_EVStageTrialFinish1, "iOS用ダミー"));
		evStageTrialFinish2 = formatMessage(getText(R.string.vs_EVStageTrialFinish2, "iOS用ダミー"));
		evStageTrialFinish3 = formatMessage(getText(R.string.vs_EVStageTrialFinish3, "iOS用ダミー"));
		evStageTrialFinish4 = formatMessage(getText(R.string.vs_EVStageTrialFinish4, "iOS用ダミー"));
		evStageAppear1 = formatMessage(getText(R.string.vs_EVStageAppear1, "iOS用ダミー"));
		evStageAppear2 = formatMessage(getText(R.string.vs_EVStageAppear2, "iOS用ダミー"));
		evStageAppear3 = formatMessage(getText(R.string.vs_EVStageAppear3, "iOS用ダミー"));
		evStageAppear4 = formatMessage(getText(R.string.vs_EVStageAppear4, "iOS用ダミー"));
		evStageFinish = formatMessage(getText(R.string.vs_EVStageFinish, "iOS用ダミー"));
		evStageNext1 = formatMessage(getText(R.string.vs_EVStageNext1, "iOS用ダミー"));
		evStageNext2 = formatMessage(getText(R.string.vs_EVStageNext2, "iOS用ダミー"));
		evStageNext3 = formatMessage(getText(R.string.vs_EVStageNext3, "iOS用ダミー"));
		hintOfMaster1 = formatMessage(getText(R.string.vs_hintOfMaster1, "iOS用ダミー"));
		hintOfMaster2 = formatMessage(getText(R.string.vs_hintOfMaster2, "iOS用ダミー"));
		eggLvUp = formatMessage(getText(R.string.vs_eggLvUp, "iOS用ダミー"));
		// Egg appearance texts are loaded pair by pair: group 1 parts 1 and 2, then group 2, then
		// group 3.
		eggAppear1_1 = formatMessage(getText(R.string.vs_eggAppear1_1, "iOS用ダミー"));
		eggAppear1_2 = formatMessage(getText(R.string.vs_eggAppear1_2, "iOS用ダミー"));
		eggAppear2_1 = formatMessage(getText(R.string.vs_eggAppear2_1, "iOS用ダミー"));
		eggAppear2_2 = formatMessage(getText(R.string.vs_eggAppear2_2, "iOS用ダミー"));
		eggAppear3_1 = formatMessage(getText(R.string.vs_eggAppear3_1, "iOS用ダミー"));
		eggAppear3_2 = formatMessage(getText(R.string.vs_eggAppear3_2, "iOS用ダミー"));
		evStageInMap1 = formatMessage(getText(R.string.vs_EVStageInMap1, "iOS用ダミー"));
		evStageInMap2 = formatMessage(getText(R.string.vs_EVStageInMap2, "iOS用ダミー"));
		appearByClear = formatMessage(getText(R.string.vs_appearByClear, "iOS用ダミー"));
		appearByAchieve = formatMessage(getText(R.string.vs_appearByAchieve, "iOS用ダミー"));
		// The appear-condition family starts at index 0 here. The product appear conditions after
		// it start at 1.
		appearCondition0 = formatMessage(getText(R.string.vs_appearCondition0, "iOS用ダミー"));
		appearCondition1 = formatMessage(getText(R.string.vs_appearCondition1, "iOS用ダミー"));
		appearCondition2 = formatMessage(getText(R.string.vs_appearCondition2, "iOS用ダミー"));
		appearCondition3 = formatMessage(getText(R.string.vs_appearCondition3, "iOS用ダミー"));
		productAppearCondition1 = formatMessage(getText(R.string.vs_productAppearCondition1, "iOS用ダミー"));
		productAppearCondition2 = formatMessage(getText(R.string.vs_productAppearCondition2, "iOS用ダミー"));
		productAppearCondition3 = formatMessage(getText(R.string.vs_productAppearCondition3, "iOS用ダミー"));
		productAppearCondition4 = formatMessage(getText(R.string.vs_productAppearCondition4, "iOS用ダミー"));
		productAppearCondition5 = formatMessage(getText(R.string.vs_productAppearCondition5, "iOS用ダミー"));
		productAppearCondition6 = formatMessage(getText(R.string.vs_productAppearCondition6, "iOS用ダミー"));
		recover1 = formatMessage(getText(R.string.vs_recover1, "iOS用ダミー"));
		recoverFull = formatMessage(getText(R.string.vs_recoverFull, "iOS用ダミー"));
		goCM = formatMessage(getText(R.string.vs_goCM, "iOS用ダミー"));
		// The id spelling vs_CMBonus differs in case from the field cmBonus.
		cmBonus = formatMessage(getText(R.string.vs_CMBonus, "iOS用ダミー"));
		goBonus = formatMessage(getText(R.string.vs_goBonus, "iOS用ダミー"));
		goBattle = formatMessage(getText(R.string.vs_goBattle, "iOS用ダミー"));
		getBonus = formatMessage(getText(R.string.vs_getBonus, "iOS用ダミー"));
		upGoldWithStar = formatMessage(getText(R.string.vs_upGoldWithStar, "iOS用ダミー"));
		parcentOffFirst = formatMessage(getText(R.string.vs_parcentOffFirst, "iOS用ダミー"));
		parcentOff = formatMessage(getText(R.string.vs_parcentOff, "iOS用ダミー"));
		// The first-purchase crystal texts (three) are loaded before the eight regular purchase
		// crystal texts. Each of these fields has its own id.
		firstPurchaseCrystal1 = formatMessage(getText(R.string.vs_firstPurchaseCrystal1, "iOS用ダミー"));
		firstPurchaseCrystal2 = formatMessage(getText(R.string.vs_firstPurchaseCrystal2, "iOS用ダミー"));
		firstPurchaseCrystal3 = formatMessage(getText(R.string.vs_firstPurchaseCrystal3, "iOS用ダミー"));
		purchaseCrystal1 = formatMessage(getText(R.string.vs_purchaseCrystal1, "iOS用ダミー"));
		purchaseCrystal2 = formatMessage(getText(R.string.vs_purchaseCrystal2, "iOS用ダミー"));
		purchaseCrystal3 = formatMessage(getText(R.string.vs_purchaseCrystal3, "iOS用ダミー"));
		purchaseCrystal4 = formatMessage(getText(R.string.vs_purchaseCrystal4, "iOS用ダミー"));
		purchaseCrystal5 = formatMessage(getText(R.string.vs_purchaseCrystal5, "iOS用ダミー"));
		purchaseCrystal6 = formatMessage(getText(R.string.vs_purchaseCrystal6, "iOS用ダミー"));
		purchaseCrystal7 = formatMessage(getText(R.string.vs_purchaseCrystal7, "iOS用ダミー"));
		purchaseCrystal8 = formatMessage(getText(R.string.vs_purchaseCrystal8, "iOS用ダミー"));
		challenge = formatMessage(getText(R.string.vs_challenge, "iOS用ダミー"));
		notUse = formatMessage(getText(R.string.vs_notUse, "iOS用ダミー"));
		arrived = formatMessage(getText(R.string.vs_arrived, "iOS用ダミー"));
		unlock = formatMessage(getText(R.string.vs_unlock, "iOS用ダミー"));
		enemyAttack = formatMessage(getText(R.string.vs_enemyAttack, "iOS用ダミー"));
		version2releaseMemory = formatMessage(getText(R.string.vs_version2releaseMemory, "iOS用ダミー"));
		// The id spelling vs_SNStoGetItem differs in case from the field snsToGetItem.
		snsToGetItem = formatMessage(getText(R.string.vs_SNStoGetItem, "iOS用ダミー"));
		notificationFreeCrystal = formatMessage(getText(R.string.vs_notificationFreeCrystal, "iOS用ダミー"));
		evStageAtMenu1 = formatMessage(getText(R.string.vs_EVStageAtMenu1, "iOS用ダミー"));
		evStageAtMenu2 = formatMessage(getText(R.string.vs_EVStageAtMenu2, "iOS用ダミー"));
		evStageAtMenu3 = formatMessage(getText(R.string.vs_EVStageAtMenu3, "iOS用ダミー"));
		get = formatMessage(getText(R.string.vs_get, "iOS用ダミー"));
		getForFree = formatMessage(getText(R.string.vs_getForFree, "iOS用ダミー"));
		getHiScore = formatMessage(getText(R.string.vs_getHiScore, "iOS用ダミー"));
		remindRankingRightButton1 = formatMessage(getText(R.string.vs_remindRankingRightButton1, "iOS用ダミー"));
		// Final assignment. Once this line completes, every field declared in the class holds a
		// looked-up text.
		remindRankingRightButton2 = formatMessage(getText(R.string.vs_remindRankingRightButton2, "iOS用ダミー"));

	}

}
