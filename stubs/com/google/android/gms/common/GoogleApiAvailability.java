// Stand-in for Google Play services (not the real SDK): reports whether the device holds the services package and has it enabled; error dialogs are plain AlertDialogs.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	/** SERVICE_MISSING without the services package, SERVICE_DISABLED when it is disabled, else SUCCESS. */
	public int isGooglePlayServicesAvailable(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
			return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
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
