/*
 * Full-screen activity that shows a house ad page in a WebView, with a close button laid over the
 * top strip. The page number comes from the int extra "inter", which InMediation sets to
 * interlink, appday or morelink, and the page is loaded from interstitials/ under URL_BASE. A
 * vertical LinearLayout above the WebView splits the height 5:95 between the close icon and an
 * empty spacer.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class InInterstitial extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		FrameLayout fl = new FrameLayout(this);
		fl.setBackgroundColor(0xFFFF0000);
		setContentView(fl);

		// If the extras lack "inter", getInt returns 0 and page 0.html is loaded.
		int intentlink = getIntent().getExtras().getInt("inter");
		WebView wv = new WebView(this);
		wv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		wv.loadUrl(InMediation.URL_BASE + "interstitials/"
				+ intentlink + ".html");
		fl.addView(wv);

		// Close button on top 5% of the screen, transparent spacer below
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		ImageView iv = new ImageView(this);
		iv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// Height 0 with a weight lets the weights 5 and 95 share the full height between the icon
		// and the spacer.
		iv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 5));

		// The spacer has no click listener, so touches on it are not consumed and reach the
		// WebView below.
		View v = new View(this);
		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 95));

		ll.addView(iv);
		ll.addView(v);
		// FIT_END pushes the icon to the right end of its strip.
		iv.setScaleType(ImageView.ScaleType.FIT_END);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		fl.addView(ll);

	}

}
