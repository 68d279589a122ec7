/*
 * Reads one number from the redirect reply and records on the owning Assets that the check
 * finished, and whether the number was 0 or 1.
 */
package jp.obdeTia;

import jp.obdeTia.net.HttpCallback;
import jp.obdeTia.net.TokenReader;

class RedirectResponseHandler extends HttpCallback {

	final RedirectCheckTask owner;

	RedirectResponseHandler(final RedirectCheckTask paramRedirectCheckTask) {
		this.owner = paramRedirectCheckTask;

	}

	@Override
	public void onSuccess(final String response) {
		TokenReader localTokenReader;
		localTokenReader = new TokenReader(response);
		try {
			int checkDeviceBrand;
			checkDeviceBrand = Assets.parseInt(localTokenReader.nextToken("~"));
			System.out.println("checkDeviceBrand " + checkDeviceBrand);
			// Only a parsed number sets redirectChecked; values other than 0 or 1 set it without
			// setting brandZero or brandOne.
			this.owner.owner.redirectChecked = true;
			if (checkDeviceBrand == 0) {
				this.owner.owner.brandZero = true;
			}
			if (checkDeviceBrand == 1) {
				this.owner.owner.brandOne = true;
			}
		} catch (NumberFormatException localNumberFormatException) {
		}
	}

	@Override
	public void onError(String paramString) {
	}
}
