/*
 * Posts the app name and this device's UUID to the player-data endpoint. PlayerDataResponseHandler
 * takes the reply and fills the owning Assets' remoteValues.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpRequest;

class PlayerDataFetchTask implements Runnable {

	final Assets owner;

	PlayerDataFetchTask(Assets paramAssets) {
		this.owner = paramAssets;

	}

	@Override
	public void run() {
		PlayerDataResponseHandler localPlayerDataResponseHandler = new PlayerDataResponseHandler(
				this);
		HttpRequest localHttpRequest = new HttpRequest(this.owner.appContext.activity,
				"http://api.game-server.example/php/playerDataGet.php",
				localPlayerDataResponseHandler, false);
		localHttpRequest.addParam("appName", this.owner.appContext.config.appName);
		localHttpRequest.addParam("UUID", this.owner.appContext.uuid);
		localHttpRequest.execute(new Void[0]);
	}
}
