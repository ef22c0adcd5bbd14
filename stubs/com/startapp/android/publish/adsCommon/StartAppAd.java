// Stand-in for StartApp's ads (StartApp SDK, not served here): with no ad network here nothing
// loads, nothing is shown and no video completes.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public enum AdMode {
		REWARDED_VIDEO
	}

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public static boolean showAd(Context context) {
		return false;
	}

	public void loadAd(AdMode adMode) {
	}

	public void setVideoListener(VideoListener listener) {
	}

	public boolean showAd() {
		return false;
	}
}
