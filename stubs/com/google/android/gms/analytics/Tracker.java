// Stand-in for Google Analytics' Tracker (not served here): a hit goes to the log, not the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public void enableExceptionReporting(boolean enabled) {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", hit.toString());
	}
}
