/*
 * Parses the player-data reply into the owning Assets' remoteValues, two tokens at a time.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.TokenReader;

class PlayerDataResponseHandler extends HttpCallback {

	final PlayerDataFetchTask owner;

	PlayerDataResponseHandler(PlayerDataFetchTask paramPlayerDataFetchTask) {
		this.owner = paramPlayerDataFetchTask;

	}

	// the response is a "~"-separated list of key/value pairs
	@Override
	public void onSuccess(String response) {
		String key = null;
		System.out.println(response);
		TokenReader localTokenReader = new TokenReader(response);
		while (true) {
			key = localTokenReader.nextToken("~");
			if (key == null) {
				break;
			}
			// A key with no value after it ends the loop and is dropped; a key seen again replaces
			// its earlier value through put.
			response = localTokenReader.nextToken("~");
			if (response == null) {
				break;
			} else {
				this.owner.owner.remoteValues.put(key, response);
				System.out.println(key + " " + response);
			}
		}
	}

	/**
	 * On failure remoteValues is left as it was.
	 */
	@Override
	public void onError(String error) {
	}
}
