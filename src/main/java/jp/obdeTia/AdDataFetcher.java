package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.HttpRequest;

// Fetches the server's ad settings ("key~value~..." for loadConfig2), then starts the banners
// and icons; on failure they start with the defaults from attach.
class AdDataFetcher implements Runnable {
	final AdController owner;

	AdDataFetcher(AdController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HttpRequest request = new HttpRequest(owner.host.activity, "http://api.appmaker.example/php/newApp/adSetting.php", new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				owner.loadConfig2(response);
				done();
			}

			@Override
			public void onError(String error) {
				DebugLog.logDebugTagged("adTrace", "adSetting error", error);
				done();
			}
		}, false);
		request.addParam("appName", owner.settings.appName);
		request.addParam("platform", owner.settings.altEdition ? "k" : "a");
		request.addParam("local", AppContext.isJapanese ? "jp" : AppContext.isKorean ? "kr" : "en");
		request.execute();
	}

	private void done() {
		owner.fetchingAdData = false;
		owner.startBanners();
		owner.showAdIcons();
	}
}
