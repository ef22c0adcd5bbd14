// Stand-in for StartApp's SDK entry point (StartApp SDK, not served here): nothing to start.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
