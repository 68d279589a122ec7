/*
 * Parses six "~"-separated numbers from the time reply into serverTime1 through serverTime6 on the
 * owning Assets, and reports the outcome through timeStatus.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.TokenReader;

class TimeResponseHandler extends HttpCallback {

	final TimeFetchTask owner;

	TimeResponseHandler(final TimeFetchTask paramTimeFetchTask) {
		this.owner = paramTimeFetchTask;
	}

	@Override
	public void onSuccess(String paramString) {
		TokenReader localTokenReader = new TokenReader(paramString);
		// timeStatus goes to 1 before parsing, so a parse failure partway through changes it to
		// -2. Any fields parsed before the failure keep their new values.
		this.owner.owner.timeStatus = 1;
		try {
			this.owner.owner.serverTime1 = Assets.parseInt(localTokenReader.nextToken("~"));
			this.owner.owner.serverTime2 = Assets.parseInt(localTokenReader.nextToken("~"));
			this.owner.owner.serverTime3 = Assets.parseInt(localTokenReader.nextToken("~"));
			this.owner.owner.serverTime4 = Assets.parseInt(localTokenReader.nextToken("~"));
			this.owner.owner.serverTime5 = Assets.parseInt(localTokenReader.nextToken("~"));
			this.owner.owner.serverTime6 = Assets.parseInt(localTokenReader.nextToken("~"));
			System.out.println("checkTime" + this.owner.owner.serverTime1
					+ " " + this.owner.owner.serverTime2 + " "
					+ this.owner.owner.serverTime3 + " "
					+ this.owner.owner.serverTime4 + " "
					+ this.owner.owner.serverTime6 + " "
					+ this.owner.owner.serverTime5);
			DebugLog.logDebug("checkTime",
					Integer.valueOf(this.owner.owner.serverTime1),
					Integer.valueOf(this.owner.owner.serverTime2),
					Integer.valueOf(this.owner.owner.serverTime3),
					Integer.valueOf(this.owner.owner.serverTime4),
					Integer.valueOf(this.owner.owner.serverTime6),
					Integer.valueOf(this.owner.owner.serverTime5));
			return;
		} catch (NumberFormatException ex) {
			this.owner.owner.timeStatus = -2;
		}
	}

	@Override
	public void onError(String error) {
		// A request failure gives the same -2 status as a reply that does not parse.
		this.owner.owner.timeStatus = -2;
	}
}
