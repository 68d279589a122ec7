// Stand-in for Google Mobile Ads (not the real SDK): an ad request with its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	final List<String> testDevices;

	AdRequest(List<String> devices) {
		testDevices = devices;
	}

	public static final class Builder {
		private final List<String> devices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			devices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(devices));
		}
	}
}
