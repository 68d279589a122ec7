/*
 * Loads ad data from the server and routes each reply by the step name held in tag. Each request
 * method sets tag first. CSV and image loads set it through startRequest; form posts set it
 * through postOnUiThread, which runs a RequestTask. Every result callback then acts only when
 * isCurrentStep matches its own step. Parsed results go into state shared through host: the ad
 * list, the banner list with its icons, and the other-values map. tag and iconName are single
 * fields, so an instance tracks one request at a time, which is why parseDataList starts each icon
 * load on a new AdLoader.
 */
package jp.obdeTia;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

import jp.obdeTia.net.TokenReader;

public class AdLoader {


	/**
	 * Shared app context: its adList, adBanners and otherValues receive everything this loader
	 * parses, and its activity hosts dialogs and UI-thread posts.
	 */
	AppContext host;
	/**
	 * Name of the step in flight, set by startRequest and postOnUiThread before each request;
	 * callbacks compare it through isCurrentStep and RequestTask logs it. It starts empty, which
	 * matches no step.
	 */
	String tag = "";
	/**
	 * Image name of the last icon requested, stored before the request so attachIcons and
	 * showUpperIcon can match the reply to banners or list items.
	 */
	private String iconName = "";

	public AdLoader(final AppContext host) {
		this.host = host;
	}

	/**
	 * Parses the list as ad data only during the ad CSV step, then hands the same list back
	 * unchanged; null is passed straight through.
	 */
	Object processArray(final ArrayList<String> result) {
		DebugLog.logDebug(tag, "doInBackgroundArray");
		if (result == null) {

		} else {
			if (isCurrentStep("initWithGetAdCSVData")) {
				parseAdList(result);
			}
		}
		return result;
	}

	/**
	 * Picks the ad to show for request number requestSeq, or null. Items failing the type filter
	 * or the key test, and loaded non-selectable items that isBoot reports, are dropped. Every
	 * other item fills spacing slots, so spacing acts as a weight. Only every interval-th request
	 * gets an ad, taken from slot (requestSeq / interval) mod slot count. Example: with interval 3
	 * and four slots, requestSeq 6 gives 6 % 3 = 0 and slot 2 % 4 = 2, while requestSeq 7 gives
	 * null. type must be non-null.
	 */
	public static ListItem selectAdApp(final AppContext app, final ArrayList<ListItem> items, final int requestSeq, final int interval, final String type, final String key) {

			DebugLog.logDebug("getAdAppData", requestSeq, interval, type);
			// Returning here keeps the modulo and division below from ever using a zero interval.
			if (interval == 0) {
				return null;
			}

			ArrayList<ListItem> finalItems = new ArrayList<ListItem>();
			for (ListItem item : items) {
				DebugLog.logDebug("getAdAppData", item.key, item.loaded, item.getWidth(50), item.getWidth(250), finalItems.size());

				boolean isIgnored = false;
				// A null key ignores nothing, an empty key ignores every item, and any other key
				// ignores items whose key contains it.
				if (key != null) {
					if(key.equals("") || item.key.indexOf(key) >= 0){
						isIgnored = true;
					}
				}
				// skip entries matched by key, lacking the requested image, or already installed
				if (
				(type.equals("banner50") && item.getWidth(50) == 0) ||
				(type.equals("icon") && item.padding == 0) ||
				(type.equals("banner250") || type.equals("banner300")) && item.getWidth(250) == 0 ||
				(isIgnored) ||
				(item.loaded && !item.selectable && DataBroadcastReceiver.isBoot(app.activity, item.title))) {

				} else {
					System.out.println("選択に追加 " + item.key + "  " + requestSeq + "  " + interval);
					// An item with spacing 0 or less gets no slot at all.
					for (int i = 0; i < item.spacing; i++) {
						finalItems.add(item);
					}
				}
			}
			// Returning here keeps an empty slot list from becoming a zero divisor in the pick
			// below.
			if (finalItems.size() == 0) {
				return null;
			}

			if (requestSeq % interval == 0) {
				System.out.println("これ " + finalItems.get(requestSeq / interval % finalItems.size()).key);
			}

			return requestSeq % interval == 0 ? finalItems.get(requestSeq / interval % finalItems.size()) : null;
	}

	/**
	 * Chooses one of four CSV sources, checking the flags in the order appPass, useSpSite,
	 * altEdition, with the default source when none is set. All four use the ad CSV step, so
	 * parseAdList handles whichever one replies.
	 */
	public void requestAdCsv() {
		if (host.config.appPass) {
			startRequest("initWithGetAdCSVData", "http://api.appmaker.example/php/newApp/adData_a_ap.csv");// ap
		} else if (host.config.useSpSite) {
			startRequest("initWithGetAdCSVData", "http://api.appmaker.example/php/newApp/adData_a_sp.csv");// sp
		} else if (host.config.altEdition) {
			startRequest("initWithGetAdCSVData", "http://api.appmaker.example/php/newApp/adData_kindle.csv");// kindle
		} else {
			startRequest("initWithGetAdCSVData", "http://api.appmaker.example/php/newApp/adData_a.csv");// android
		}
	}

	/**
	 * tag is set before the task starts so the callbacks see this step. A null url skips the
	 * network and reports failure at once, and onFailed already sees the new tag.
	 */
	private void startRequest(final String tag, final String url) {
		this.tag = tag;
		if (url != null) {
			new CsvLoadTask(this, url).execute(this);
		} else {
			onFailed();
		}
	}

	/**
	 * Attaches the image to matching banners only during the title icon image step; other steps
	 * and a null image pass straight through.
	 */
	Object processDrawable(final Drawable result) {
		DebugLog.logDebug(tag, "doInBackgroundDrawable");
		if (result == null) {

		} else {
			if (isCurrentStep("initWithGetTitleIconImage")) {
				// imgIconにAdIconをセット
				attachIcons(result);
			}
		}
		return result;
	}

	/**
	 * Empty hook that onDrawableLoaded calls during the initWithLoadImage step.
	 */
	public void onIconLoaded(final Drawable result){
	}

	void onArrayLoaded(final ArrayList<String> result) {
		DebugLog.logDebug(tag, "onPostExecuteArray");
		// the ad list has arrived: the new-app icon is asked for once
		if (isCurrentStep("initWithGetAdCSVData")) host.newAppIcon.reload();
	}

	/**
	 * Null-safe equality: false for a null map or an absent key, otherwise String.equals on the
	 * stored value.
	 */
	private boolean mapValueEquals(final HashMap<String, String> map, final String key, final String value) {
		if(map == null){
			return false;
		}
		String tmp = map.get(key);
		if (tmp == null) {
			return false;
		} else {
			return tmp.equals(value);
		}
	}

	/**
	 * False whenever tag or step is null, so a null tag matches no step.
	 */
	private boolean isCurrentStep(final String step) {
		return tag != null && step != null ? tag.equals(step) : false;
	}

	/**
	 * Stores the name before requesting so attachIcons can find every banner with that imgName
	 * when the image arrives.
	 */
	private void loadIconImage(final String iconName) {
		this.iconName = iconName;
		startRequest("initWithGetTitleIconImage", "http://api.appmaker.example/php/newApp/icon/" + iconName + ".jpg");
	}

	/**
	 * Hands the image to the ad controller together with the list item looked up in host.adList by
	 * iconName.
	 */
	private void showUpperIcon(final Drawable result) {
		host.adController.setIcon(result, ListItem.findByKey(host.adList, iconName));
	}

	/**
	 * Only the upper icon and load-image steps act here; the title icon image step is handled in
	 * processDrawable instead.
	 */
	void onDrawableLoaded(final Drawable result) {
		DebugLog.logDebug(tag, "onPostExecuteDrawable");
		if (isCurrentStep("initWithGetTitleUpperIcon")) {
			showUpperIcon(result);
		}
		if (isCurrentStep("initWithLoadImage")) {
			onIconLoaded(result);
		}
	}

	/**
	 * Reads the first ~-separated token of the reply. Only the exact value 1 writes 1 under the
	 * testdaze key; any other or missing token changes nothing.
	 */
	private void handleStartupFlag(final TokenReader tokens) {
		String flag = tokens.nextToken("~");
		if (flag != null && flag.equals("1")) {
			DebugLog.logDebug("??????shokika????????????", host.uuid);
			host.mainController.saveIntToFile("testdaze", 1);
		}
	}

	/**
	 * Turns the CSV lines into ListItems appended to host.adList; nothing is cleared first, so
	 * each call appends again. Row 0 is the header naming each column, so data rows start at 1,
	 * and each row becomes a map from header name to cell.
	 */
	private void parseAdList(final ArrayList<String> result) {
		ArrayList<String[]> rows = host.mainController.splitToArrays(result, ";");
		for (int row = 1; rows != null && row < rows.size(); row++) {
			String[] cells = rows.get(row);

			// Rows that are null, empty or wider than the header are skipped, so every column
			// index below has a header entry. Example: header {appName, packageName, isNew} with
			// row {Foo, com.x, 1} yields appName Foo, packageName com.x and isNew true.
			if (cells != null && cells.length != 0 && rows.get(0) != null && rows.get(0).length >= cells.length) {
				HashMap<String, String> aData = new HashMap<String, String>();

				for (int column = 0; column < cells.length; column++) {
					String value = cells[column];
					// Null cells become empty strings; columns whose header name is null are left
					// out of the map.
					String sValue = value == null ? "" : value;
					if (rows.get(0)[column] != null) {
						aData.put(rows.get(0)[column], sValue);
					}
				}
				if (aData.size() > 0) {
					String appName = aData.get("appName");
					String packageName = aData.get("packageName");
					String url = aData.get("url");
					String viewNum = aData.get("viewNum");
					boolean isNew = mapValueEquals(aData, "isNew", "1");
					boolean isForce = mapValueEquals(aData, "isForce", "1");
					String bannerNum = aData.get("bannerNum");
					String bannerVersion = aData.get("bannerVersion");
					String bannerImgType = aData.get("bannerImgType");
					String rectNum = aData.get("rectNum");
					String rectVersion = aData.get("rectVersion");
					String rectImgType = aData.get("rectImgType");
					String iconNum = aData.get("iconNum");
					String iconVersion = aData.get("iconVersion");
					String iconImgType = aData.get("iconImgType");
					String iconInterval = aData.get("iconInterval");
					String descriptionIconJP0 = aData.get("descriptionIconJP0");
					String descriptionIconJP1 = aData.get("descriptionIconJP1");
					String descriptionIconJP2 = aData.get("descriptionIconJP2");
					String descriptionIconEN0 = aData.get("descriptionIconEN0");
					String descriptionIconEN1 = aData.get("descriptionIconEN1");
					String descriptionIconEN2 = aData.get("descriptionIconEN2");

					ListItem item = new ListItem(appName, packageName, url, viewNum, isNew, isForce, bannerNum, bannerVersion, bannerImgType, rectNum, rectVersion, rectImgType, iconNum, iconVersion, iconImgType, iconInterval,
							descriptionIconJP0, descriptionIconJP1, descriptionIconJP2, descriptionIconEN0, descriptionIconEN1, descriptionIconEN2);

					// Marks the item loaded when any installed package matches its packageName;
					// selectAdApp reads this flag.
					if (host.mainController.findInstalledPackages(aData.get("packageName"), true).size() > 0) {
						item.loaded = true;
					}
					System.out.println("packageName " + aData.get("packageName") + " " + item.loaded);
					// Debug builds clear the flag again, so installed apps stay eligible for
					// selection.
					if(AdConfig.debug){
						item.loaded = false;
					}

					host.adList.add(item);
				}
			}
		}
	}

	/**
	 * Each step parses the reply with a fresh TokenReader. Steps with no branch here, such as the
	 * player update post, ignore the reply.
	 */
	void parseResponse(final String result) {
		DebugLog.logDebug(tag, " res=" + result);
		if (isCurrentStep("initWithGetTitleAdData")) {
			parseDataList(new TokenReader(result));
		}
		if (isCurrentStep("initWithGetOtherValue")) {
			parseOtherValues(new TokenReader(result));
		}
		if (isCurrentStep("initWithPostPlayerDataMake")) {
			handleStartupFlag(new TokenReader(result));
		}
	}

	/**
	 * Appends the UUID and appName pairs after the caller's pairs. Example: (score, 10) becomes
	 * score, 10, UUID, host.uuid, appName, host.config.appName.
	 */
	private String[] withPlayerParams(final String ... pairs) {
		String[] finalParams = new String[pairs.length + 4];
		for (int i = 0; i < pairs.length; i++) {
			finalParams[i] = pairs[i];
		}
		finalParams[pairs.length + 0] = "UUID";
		finalParams[pairs.length + 1] = host.uuid;
		finalParams[pairs.length + 2] = "appName";
		finalParams[pairs.length + 3] = host.config.appName;
		return finalParams;
	}

	/**
	 * Reply format: each record begins with one token that is read and dropped, followed by
	 * key~value pairs until the token end. Each record becomes an AdBanner; aPow overrides pow,
	 * and aURL overrides URL unless it is -1.
	 */
	private void parseDataList(final TokenReader tokens) {
		ArrayList<HashMap<String, String>> objects = new ArrayList<HashMap<String, String>>();
		String token;
		while((token = tokens.nextToken("~")) != null){
			HashMap<String, String> m = new HashMap<String, String>();
			while((token = tokens.nextToken("~")) != null){
				if(token.equals("end")){
					break;
				}
				m.put(token, tokens.nextToken("~"));
			}
			objects.add(m);
		}
		for(HashMap<String, String> objHash : objects){
			if (objHash.get("aPow") != null) {
				objHash.put("pow", objHash.get("aPow"));
			}
			if (objHash.get("aURL") != null && !objHash.get("aURL").equals("-1")) {
				objHash.put("URL", objHash.get("aURL"));
			}
			AdBanner ad = new AdBanner(objHash.get("ID"), objHash.get("URL"), objHash.get("imgName"), objHash.get("pow"));
			// A banner with the same id is replaced but keeps its icon, so icons survive a
			// refresh. The break leaves the loop right after the removal, so iteration never
			// resumes over the changed list.
			for (AdBanner oldAd : host.adBanners) {
				if (oldAd.id == ad.id) {
					ad.icon = oldAd.icon;
					host.adBanners.remove(oldAd);
					break;
				}
			}
			host.adBanners.add(ad);
			// An icon is fetched only for a banner with non-zero pow, an imgName other than -1 and
			// no kept icon. Each fetch runs on a new AdLoader, so its tag and iconName are its
			// own.
			if (ad.pow != 0 && !ad.imgName.equals("-1") && ad.icon == null) {
				new AdLoader(host).loadIconImage(ad.imgName);
			}
		}
	}

	/**
	 * Reads key~value pairs into a map, where a trailing key with no value maps to null. It may
	 * show an update alert, and afterwards it merges every pair into host.otherValues whatever the
	 * alert outcome.
	 */
	private void parseOtherValues(final TokenReader tokens) {
		DebugLog.logDebug("setOtherValue");
		HashMap<String, String> data = new HashMap<String, String>();
		String token;
		while ((token = tokens.nextToken("~")) != null) {
			data.put(token, tokens.nextToken("~"));
		}
		// Date of the last alert, each part 0 when nothing is stored yet. The alert needs a
		// versionNumber entry and this date check to pass.
		int year = host.mainController.getPrefInt("versionUPAlertTime", "y", 0);
		int month = host.mainController.getPrefInt("versionUPAlertTime", "m", 0);
		int day = host.mainController.getPrefInt("versionUPAlertTime", "d", 0);

		//一日に一回のみ表示
		if (data.containsKey("versionNumber") && (year < Assets.currentYear() || month < Assets.currentMonth() || day < Assets.currentDay())) {
			try {
				// The alert appears only when the installed versionCode is below the server's
				// versionNumber; a missing package skips the alert through the empty catch.
				if (host.activity.getPackageManager().getPackageInfo(host.packageName, PackageManager.GET_META_DATA).versionCode < Integer.parseInt(data.get("versionNumber"))) {
					String title = "Updata version available";
					String leftButton = "close";
					String rightButton = "Updata new version";
					if (AppContext.isJapanese) {
						title = "最新アップデートがあります";
						leftButton = "とじる";
						rightButton = "アップデートする";
					}

					String message = data.get("versionDisc");

					if (message == null) {
						message = "";
					}
					// @n in the server text marks a line break.
					message = message.replaceAll("@n", "\n");
					host.mainController.addEntity(new UpdateAlert(this, title, message, leftButton, rightButton, null));

					// 一日に一回の基準を更新
					host.mainController.putPrefInt("versionUPAlertTime", "y", Assets.currentYear());
					host.mainController.putPrefInt("versionUPAlertTime", "m", Assets.currentMonth());
					host.mainController.putPrefInt("versionUPAlertTime", "d", Assets.currentDay());
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		host.otherValues.putAll(data);
	}

	/**
	 * Sets tag before posting, then runs a RequestTask on the UI thread; runOnUiThread runs it at
	 * once when already on that thread.
	 */
	private void postOnUiThread(final String tag, final String url, final String ... postArgs) {
		this.tag = tag;
		host.activity.runOnUiThread(new RequestTask(this, url, postArgs));
	}

	/**
	 * Only the upper icon step has a failure path, which shows the ad controller's fallback; other
	 * failures are only logged.
	 */
	final void onFailed() {
		DebugLog.logDebug(tag, "onPostExecuteFailed", iconName);
		if (isCurrentStep("initWithGetTitleUpperIcon")) {
			host.adController.showFallback();
		}
	}

	void onMissing(final String url) {
		DebugLog.logDebug(tag, "MISS=" + url);
		isCurrentStep("getNetworkData_adAllApp");
	}

	/**
	 * Posts no extra pairs; RequestTask still adds appName and UUID.
	 */
	public void requestTitleAds() {
		postOnUiThread("initWithGetTitleAdData", "http://api.appmaker.example/php/newApp/getTitleAd.php", new String[0]);
	}

	/**
	 * The reply to this post reaches handleStartupFlag through parseResponse.
	 */
	public void postPlayerDataMake(final String ... arg) {
		postOnUiThread("initWithPostPlayerDataMake", "http://api.appmaker.example/php/playerDataMake.php", withPlayerParams(arg));
	}

	public void postPlayerDataUpdate(final String ... arg) {
		postOnUiThread("initWithPostPlayerDataUPDATE", "http://api.appmaker.example/php/playerDataUPDATE.php", withPlayerParams(arg));
	}

	/**
	 * Uses the same image source as loadIconImage but under the upper icon step, so the reply goes
	 * to showUpperIcon and a failure to the fallback.
	 */
	public void loadUpperIcon(final String iconName) {
		this.iconName = iconName;
		startRequest("initWithGetTitleUpperIcon", "http://api.appmaker.example/php/newApp/icon/" + iconName + ".jpg");
	}

	/**
	 * platform is k for altEdition builds, else a; local prefers jp, then kr, else en.
	 */
	public void requestOtherValues() {
		postOnUiThread("initWithGetOtherValue", "http://api.appmaker.example/php/otherValueSet.php", "appName", host.config.appName, "platform", host.config.altEdition ? "k" : "a", "local",
				AppContext.isJapanese ? "jp" : AppContext.isKorean ? "kr" : "en");
	}

	/**
	 * Every banner whose imgName equals iconName gets its own new AdIcon built from the same
	 * image, carrying that banner's url and id.
	 */
	private void attachIcons(final Drawable result) {
		for (AdBanner ad : host.adBanners) {
			if (ad.imgName.equals(iconName)) {
				final AdIcon icon = new AdIcon(host.activity, result, ad.url);
				icon.appContext = host;
				icon.id = ad.id;
				icon.kind = "icon";
				ad.icon = icon;
			}
		}
	}

}
