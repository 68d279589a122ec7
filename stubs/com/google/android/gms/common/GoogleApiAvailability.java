// Stand-in for Google Play services (not the real SDK): reports services available unless a test set another code; error dialogs are plain AlertDialogs.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();
	private static int availability = ConnectionResult.SUCCESS;

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	/** For tests: the code isGooglePlayServicesAvailable answers from now on. */
	public static void setAvailability(int code) {
		availability = code;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return availability;
	}

	public boolean isUserResolvableError(int code) {
		return code == ConnectionResult.SERVICE_MISSING || code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				|| code == ConnectionResult.SERVICE_DISABLED || code == ConnectionResult.SERVICE_INVALID;
	}

	public Dialog getErrorDialog(Activity activity, int code, int requestCode) {
		return getErrorDialog(activity, code, requestCode, null);
	}

	/** Null when the code is not one the user can resolve. */
	public Dialog getErrorDialog(Activity activity, int code, int requestCode, DialogInterface.OnCancelListener cancel) {
		if (!isUserResolvableError(code))
			return null;
		return new AlertDialog.Builder(activity).setTitle("Google Play services")
				.setMessage("Google Play services is unavailable (code " + code + ").")
				.setOnCancelListener(cancel).create();
	}
}
