// Stand-in for Tapjoy (not the real SDK): connects when given a key and keeps a virtual currency balance (0 at start), answering on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
	private static final String CURRENCY = "points";
	static boolean connected;
	private static int balance;
	private static boolean debug, inSession;
	private static String userId, appDataVersion;

	private Tapjoy() {
	}

	public static void connect(Context context, final String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Success hinges only on a non-empty key, ignoring context and flags, whereas the
				// real SDK connects to Tapjoy's servers.
				connected = sdkKey != null && sdkKey.length() > 0;
				if (listener == null)
					return;
				if (connected)
					listener.onConnectSuccess();
				else
					listener.onConnectFailure();
			}
		});
	}

	/** For tests: the balance the stand-in holds. */
	public static void setCurrencyBalance(int value) {
		balance = value;
	}

	public static void setDebugEnabled(boolean enabled) {
		debug = enabled;
	}

	public static void startSession() {
		inSession = true;
	}

	public static void endSession() {
		inSession = false;
	}

	public static void setUserID(String id) {
		userId = id;
	}

	public static void setAppDataVersion(String version) {
		appDataVersion = version;
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The balance comes from memory here, not from Tapjoy's servers as in the real
				// SDK.
				if (connected)
					listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
				else
					listener.onGetCurrencyBalanceResponseFailure("Tapjoy not connected");
			}
		});
	}

	public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connected) {
					listener.onSpendCurrencyResponseFailure("Tapjoy not connected");
				} else if (amount > balance) {
					listener.onSpendCurrencyResponseFailure("Balance too low");
				} else {
					balance -= amount;
					listener.onSpendCurrencyResponse(CURRENCY, balance);
				}
			}
		});
	}
}
