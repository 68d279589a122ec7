/*
 * Receives the reply to a Tapjoy balance request. On success it copies the balance into
 * owner.host.currency; on failure it logs the error and asks the owner to request the balance
 * again.
 */
package jp.obdeTia;

import com.tapjoy.TJGetCurrencyBalanceListener;

class CurrencyBalanceListener implements TJGetCurrencyBalanceListener {
	final AdController owner;

	CurrencyBalanceListener(AdController ad) {
		owner = ad;
	}

	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		DebugLog.logDebug("adTrace",
				"getCurrencyBalance returned  :" + balance);
		owner.host.currency = balance;
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
		DebugLog.logDebug("adTrace", "Tapjoy",
				"getCurrencyBalance error: " + error);
		// Each failure issues a new request at once; nothing here counts attempts or waits between
		// them.
		owner.requestTapjoyBalance();
	}
}
