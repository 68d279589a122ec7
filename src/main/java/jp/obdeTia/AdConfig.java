/*
 * A plain holder of settings with no logic of its own; other classes read and adjust it.
 * AppContext.init fills appName from appNameRes when it is empty, sets modeCount from modeNames[0]
 * and sizes modeLevels to match, and takes landscape from width being greater than height.
 * AdDataFetcher sends appName and a platform chosen by altEdition, and the icon ads read
 * astIconId, imobileInlineId and adfuriKey.
 */
package jp.obdeTia;

/**
 * The app's settings, filled by the game's AppSettings: titles, sizes, the ranking modes, the
 * save-file keys and each ad network's ids. An empty id leaves that network out.
 */
public class AdConfig {
	public static boolean debug = false;
	public static boolean debugMode = false;
	public static boolean isTestMode = false;
	public static boolean useFirst = false;

	/**
	 * A width greater than height makes AppContext.init choose the landscape and wide layout.
	 */
	public int width;
	public int height;
	public int frameRate;
	public int layout;
	public int appId;
	public int gameCode;
	/**
	 * Left empty, AppContext.init reads it from the string resource appNameRes; it is sent as
	 * appName with the ad settings request.
	 */
	public String appName = "";
	public int appNameRes;
	public int pushOkRes;
	public int pushCancelRes;
	public String trackingId = "";
	public String bootKey = "";
	public String shareTag = "";
	public String shareName = "";
	public String facebookText = "";
	public String promoPrefix = "";
	public String promoSuffix = "";
	public String shareLink = "";
	public String titleJa = "";
	public String titleEn = "";
	public int logoWidth;
	public int logoHeight;
	public int logoMargin;
	public boolean appPass = false;
	public boolean useSpSite = false;
	/**
	 * Sent with the ad settings request as platform "k" when set, "a" otherwise.
	 */
	public boolean altEdition = false;

	// ranking
	public int sectionCount;
	/**
	 * AppContext.init overwrites this with the length of modeNames[0], so modeNames needs at least
	 * one row.
	 */
	public int modeCount;
	public String[][] modeNames;
	public int[] categories;
	/**
	 * AppContext.init replaces this with one zero per mode. The ranking view's side buttons step
	 * the current mode's entry by their direction, and a step below 0 or up to maxLevel opens the
	 * wall ad instead.
	 */
	public int[] modeLevels;
	public String scoreUnitJa = "";
	public String scoreUnitEn = "";
	public String userKey = "";
	public String legacyUserKey = "";
	public int maxPointers = 2;
	public int adY = -1;
	public int adRow;
	public boolean adsHidden = false;
	public boolean adsRemoved = false;
	public String[] rankingIds = new String[4];
	public String boardIdMain, boardIdAlt, boardIdSub, boardIdExtra, boardIdLast;
	public String[] boardIdList;

	// save files: numbers are written with these; -1 for both would write nothing
	public int digitShift = 3;
	public int xorKey = 90;
	public String encodedPart1 = "", encodedPart2 = "", encodedPart3 = "", encodedText = "";
	public String decodedText = "";

	// keys of outside services
	public String signKey, tokenH, tokenI, tokenJ, tokenK, tokenL, tokenM;
	public String hashE, hashV, projectId, clientIdA, clientIdB;

	// ads
	public boolean bannerOnly = false;
	public boolean adfuriOnly = false;
	public boolean noEndAd = false;
	public int bannerX;
	public int bannerY;
	public String adMobUnitId = "";
	public String interstitialAdUnit = "";
	public String nendId = "";
	public String nend250Id = "";
	public int nendId50;
	public int nendId250;
	public String nendKey50 = "";
	public String nendKey250 = "";
	public String imobileKey = "";
	public String imobilePublisherId = "";
	public String imobileMediaId = "";
	public String imobileBannerId = "";
	public String imobileInlineId = "";
	public String imobileCutinId = "";
	public String imobileWallId = "";
	public String astIconId = "";
	public String adfuriSimpleId = "";
	public String adfuriIntersId = "";
	public String adfuriWallId = "";
	public String adfuriMovieId = "";
	public String adfuriKey = "";
	public String[] adfuriBannerIds = { "" };
	public String[] adfuri250Ids = { "" };
	public String[] adfuriKeys50 = { "", "", "", "" };
	public String[] adfuriKeys250 = { "" };
	public String directTapId = "";
	public String chartboostAppId = "";
	public String chartboostAppSignature = "";
	public String tapjoyKey = "";

	public boolean skipSelfAd = false;

	// no player-data reports (MainController.reportEvent) when set
	public boolean reportingDisabled = false;
}
