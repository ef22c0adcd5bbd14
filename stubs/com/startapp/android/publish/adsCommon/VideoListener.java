// Stand-in for StartApp's rewarded video listener (StartApp SDK, not served here).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
	void onVideoCompleted();
}
