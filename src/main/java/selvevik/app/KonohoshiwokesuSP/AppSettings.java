/*
 * Builds the settings object for the app: screen size and frame rate, share and promo strings,
 * Japanese and English titles, mode names, ranking and board identifiers, tokens and Android
 * string resource ids. createSettings creates a new AdConfig, sets it field by field and returns
 * it, and this class keeps no state of its own.
 */
package selvevik.app.KonohoshiwokesuSP;

import selvevik.app.starVanisher.R;

import jp.obdeTia.AdConfig;

public class AppSettings {
	/**
	 * Static and package-private, so each call returns a new, filled-in config; any field not
	 * assigned here keeps the value AdConfig's constructor gives it.
	 */
	static AdConfig createSettings() {
		AdConfig s = new AdConfig();
		s.trackingId="YOUR_ANALYTICS_ID";
		s.width = 480;
		s.height = 320;
		s.shareTag = "starVanisherVer2";
		s.shareName = "starVanisher";
		s.promoPrefix = "ｐ";
		s.promoSuffix = "p";
		s.titleJa = "この星を消す…ッ!!";
		s.titleEn = "Star Vanisher...!!";
		s.sectionCount = 6;
		s.appId = 0;
		s.frameRate = 30;
		s.layout = 1;
		s.shareLink = "foo://starVanisher";
		s.logoWidth = 223;
		s.logoHeight = 201;
		s.logoMargin = 36;
		// Two parallel lists, Japanese at index 0 and English at index 1, each holding 36 names in
		// the same order: five score or event modes, then stages in the order 1–7, 9, 10, 11, 13,
		// Extra 1, 8, 12, 14–29, Extra 2; index i must name the same mode in both, so any insert
		// or reorder has to be made in both lists together.
		s.modeNames =
		    new String[][]{
		        new String[]{"ｱﾘｰﾅ", "累計ｱﾘｰﾅ", "ﾄｰﾀﾙﾊｲｽｺｱ", "ｲﾍﾞﾝﾄ-ちょいﾑｽﾞ-", "ｲﾍﾞﾝﾄ-激ﾑｽﾞ-", "ｽﾃｰｼﾞ[1]", "ｽﾃｰｼﾞ[2]", "ｽﾃｰｼﾞ[3]", "ｽﾃｰｼﾞ[4]", "ｽﾃｰｼﾞ[5]", "ｽﾃｰｼﾞ[6]", "ｽﾃｰｼﾞ[7]",
		            "ｽﾃｰｼﾞ[9]",
		                "ｽﾃｰｼﾞ[10]", "ｽﾃｰｼﾞ[11]", "ｽﾃｰｼﾞ[13]", "ｴｸｽﾄﾗ[1]", "ｽﾃｰｼﾞ[8]", "ｽﾃｰｼﾞ[12]", "ｽﾃｰｼﾞ[14]", "ｽﾃｰｼﾞ[15]", "ｽﾃｰｼﾞ[16]", "ｽﾃｰｼﾞ[17]",
		            "ｽﾃｰｼﾞ[18]", "ｽﾃｰｼﾞ[19]", "ｽﾃｰｼﾞ[20]", "ｽﾃｰｼﾞ[21]", "ｽﾃｰｼﾞ[22]", "ｽﾃｰｼﾞ[23]", "ｽﾃｰｼﾞ[24]", "ｽﾃｰｼﾞ[25]", "ｽﾃｰｼﾞ[26]", "ｽﾃｰｼﾞ[27]",
		            "ｽﾃｰｼﾞ[28]", "ｽﾃｰｼﾞ[29]", "ｴｸｽﾄﾗ[2]"
		        },
		        new String[]{
		            "ARENA Hi-Score", "Total ARENA points", "Total Hi-SCORE",
		            "EVENT-LITTLE HARD-", "EVENT-HARDCORE-",
		            "STAGE[1]", "STAGE[2]", "STAGE[3]", "STAGE[4]", "STAGE[5]", "STAGE[6]", "STAGE[7]",
		                "STAGE[9]", "STAGE[10]", "STAGE[11]", "STAGE[13]", "EXTRA[1]",
		                "STAGE[8]", "STAGE[12]", "STAGE[14]",
		                "STAGE[15]", "STAGE[16]", "STAGE[17]", "STAGE[18]", "STAGE[19]", "STAGE[20]", "STAGE[21]", "STAGE[22]", "STAGE[23]", "STAGE[24]", "STAGE[25]", "STAGE[26]", "STAGE[27]", "STAGE[28]", "STAGE[29]", "EXTRA[2]"
		        }
		    };
		  {int[] __v={0,1,2};s.categories = __v;}
		// These digit strings and encodedText are assigned verbatim, and their meaning depends on
		// the code that reads them, so they must be copied exactly.
		s.encodedPart1 = "046105107105104115111115111110117107097";
		s.encodedPart2 = "046112112097";
		s.encodedPart3 = "114101104115105110097086114097116115";
		s.encodedText = "066065081065068073081114112120073075085073072075075120087070105076075084080121074115121102105072053069075057086057119106054052087052086087048101120121089107066077078067098115077055049079114048103053071086049065105122079086104112113071053078073043119098118104051047121050043115122102099090097084086113089117057116117068108098057076102066069090057075111084112056056070079115102072073083055052053116068072077105055085049116051070086104112117051103087072116043049051080086082104075099101055104113078122072073055068110050107054071117087054079119080104074068055111115084083097056099054072100087054089083055101106078077104120056105102085118116107101070073057085115073121109122116098102048119070052121073111070104098055057090103100066055118099077104102110070084113057057118114068056085051080101070100068105071075106120090049111116114050080103120043052106112076107050118065068122121054116054083052099090053082120116050086107056112118102100102112098118048071076079043084048054069103113057112053053085074098069077097085117066097120090116065047084068067114065069081065067075103067066073073077065056081065067079065065070069081065066048119057071105107104113107103066078065106073066073073077";
		s.adMobUnitId = "YOUR_BANNER_AD_UNIT_ID";
		s.interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		// Writes indices 0 to 3 into an array that AdConfig must already provide with at least
		// four slots; otherwise this line throws.
		s.rankingIds[0] = "YOUR_RANKING_ID_0";
		s.rankingIds[1] = "YOUR_RANKING_ID_1";
		s.rankingIds[2] = "YOUR_RANKING_ID_2";
		s.rankingIds[3] = "YOUR_RANKING_ID_3";
		s.boardIdMain = "YOUR_BOARD_ID_MAIN";
		s.boardIdAlt = "YOUR_BOARD_ID_ALT";
		s.boardIdSub = "YOUR_BOARD_ID_SUB";
		s.boardIdExtra = "YOUR_BOARD_ID_EXTRA";
		{final String[] __i={"YOUR_BOARD_ID_LIST_0","YOUR_BOARD_ID_LIST_1"};s.boardIdList = __i;}
		s.boardIdLast = "YOUR_BOARD_ID_LAST";
		s.signKey = "YOUR_SIGN_KEY";
		s.tokenH = "YOUR_TOKEN_H";
		s.tokenI = "YOUR_TOKEN_I";
		s.tokenJ = "YOUR_TOKEN_J";
		s.tokenK = "YOUR_TOKEN_K";
		s.tokenL = "YOUR_TOKEN_L";
		s.tokenM = "YOUR_TOKEN_M";
		s.gameCode = 0;
		s.hashE = "YOUR_HASH_E";
		s.hashV = "YOUR_HASH_V";
		s.projectId = "YOUR_PROJECT_ID";
		s.clientIdA = "YOUR_CLIENT_ID_A";
		s.clientIdB = "YOUR_CLIENT_ID_B";
		// Resource ids from the generated R class, resolved to text from the app's resources when
		// used.
		s.appNameRes = R.string.app_name;
		s.pushOkRes = R.string.push_ok;
		s.pushCancelRes = R.string.push_cancel;
		return s;
	}

}
