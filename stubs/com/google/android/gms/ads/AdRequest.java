package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request; also holds the network's fill switch for tests. */
public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	/** When false, every load of this network fails with no fill. */
	public static boolean fill = true;

	public static class Builder {

		/**
		 * The id is ignored here; the library registers it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
