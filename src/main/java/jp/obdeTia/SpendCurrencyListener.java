/*
 * Receives the reply to a Tapjoy spend request and only logs either the returned balance or the
 * error.
 */
package jp.obdeTia;

import com.tapjoy.TJSpendCurrencyListener;

class SpendCurrencyListener implements TJSpendCurrencyListener {
	final AdController owner;

	SpendCurrencyListener(AdController ad) {
		owner = ad;
	}

	@Override
	public void onSpendCurrencyResponse(String currencyName, int balance) {
		DebugLog.logDebug("adTrace",
				"spendCurrency returned :" + balance);
	}

	@Override
	public void onSpendCurrencyResponseFailure(String error) {
		// A failed spend is only logged, with no retry.
		DebugLog.logDebug("adTrace", "Tapjoy",
				"spendCurrency error: " + error);
	}
}
