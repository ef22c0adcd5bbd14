/*
 * Splits ad traffic between two networks, reached through a registered MediationManager, and house
 * ads served as HTML pages under URL_BASE. inicializar stores the manager and app id and starts a
 * background download of apps/<id>.json, which overwrites the share fractions and page numbers.
 * Until that download succeeds, the defaults send every banner and interstitial to network 1.
 * cargarBanner and cargarInter draw one random number in [0,1) and compare it with cumulative
 * shares, so any share left over after both networks goes to the house page.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class InMediation {

	/**
	 * Base for the config file and all house pages, taken from system property "mediacion.url"
	 * when set.
	 */
	static final String URL_BASE = System.getProperty("mediacion.url", "http://ads.example/mediacion/");

	/**
	 * Epoch milliseconds of the last interstitial attempt; the initial 0 lets the first call
	 * through.
	 */
	static long tiempo_ultimo_inter = 0;

	/**
	 * Shares as fractions from 0 to 1; the pair for each ad type should add up to at most 1, and
	 * any remainder goes to house ads.
	 */
	static double perc_banner_red1 = 1;
	static double perc_banner_red2 = 0;
	static double perc_inter_red1 = 1;
	static double perc_inter_red2 = 0;

	/**
	 * House page numbers, all 0 until the config loads.
	 */
	static int bannerlink = 0;
	static int interlink = 0;
	static int morelink = 0;
	static int appday = 0;

	/**
	 * The manager is set by inicializar and must exist before cargarBanner or cargarInter runs;
	 * the listener is optional.
	 */
	static MediationManager mm;
	static MediationManagerListener mml;

	static int idApp;

	public static void inicializar(MediationManager medman, int id_app, Activity a) {
		mm = medman;
		idApp = id_app;
		cargarDatos(a);

	}

	// Downloads the ad network percentages and link ids for this app in the background
	private static void cargarDatos(
			Activity a) {
		// The download runs on its own thread because Android forbids network access on the main
		// thread.
		Thread cargador = new Thread(new Runnable() {

			// The Activity reaches run() through this field, which setActivity fills before the
			// thread starts.
			Activity a;

			@Override
			public void run() {
				try {

					String strurl = URL_BASE + "apps/" + idApp + ".json";

					URL url = new URL(strurl);
					URLConnection conn = url.openConnection();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					StringBuilder builder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					reader.close();
					String jsonDatos = builder.toString();
					JSONObject datos = new JSONObject(jsonDatos);

					// A value such as "70-30" gives shares 0.7 and 0.3; a value that is not an
					// integer, or that has no "-", throws and ends in the catch.
					String[] percs_banner_array = datos.getString("banner")
							.split("-");
					perc_banner_red1 = Integer.parseInt(percs_banner_array[0]) / 100.0;
					perc_banner_red2 = Integer.parseInt(percs_banner_array[1]) / 100.0;

					String[] percs_inter_array = datos.getString("inter")
							.split("-");
					perc_inter_red1 = Integer.parseInt(percs_inter_array[0]) / 100.0;
					perc_inter_red2 = Integer.parseInt(percs_inter_array[1]) / 100.0;

					bannerlink = datos.getInt("bannerlink");
					interlink = datos.getInt("interlink");
					morelink = datos.getInt("morelink");
					appday = datos.getInt("appday");

					// onReady fires only after every field has parsed, and runs on the UI thread.
					if (mml != null) {
						a.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mml.onReady();
							}
						});
					}
				} catch (Exception e) {
					// On failure, fields assigned before the error keep their new values; for
					// example, if "inter" is missing, the banner shares have already changed while
					// the interstitial shares stay as they were.
					e.printStackTrace();

				}
			}

			public Runnable setActivity(
					Activity a) {
				this.a = a;
				return this;
			}

		}.setActivity(a));

		cargador.start();
	}


	public static void setMediationManagerListener(
			MediationManagerListener medml) {
		mml = medml;

	}

	public static void cargarBanner(ViewGroup vg, Activity a) {

		// With shares 0.7 and 0.2, rnd 0.75 goes to network 2 (0.7 ≤ 0.75 < 0.9) and rnd 0.95 goes
		// to the house banner.
		double rnd = Math.random();
		if (rnd < perc_banner_red1) {
			mm.cargarBannerRed1(vg, a);

		} else if (rnd < perc_banner_red1 + perc_banner_red2) {
			mm.cargarBannerRed2(vg, a);

		} else {
			// The house banner replaces whatever the container already held.
			vg.removeAllViews();

			WebView wv = new WebView(a);
			wv.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
					Gravity.CENTER));
			wv.loadUrl(URL_BASE + "banners/" + bannerlink + ".html");
			vg.addView(wv);

		}
	}


	public static void cargarInter(Activity a) {
		// The timestamp is updated before a route is picked, so even an attempt that shows nothing
		// blocks further attempts for 60 seconds.
		if (System.currentTimeMillis() - tiempo_ultimo_inter >= 60000) {
			tiempo_ultimo_inter = System.currentTimeMillis();

			double rnd = Math.random();

			if (rnd < perc_inter_red1) {
				mm.cargarInterstitialRed1(a);

			} else if (rnd < perc_inter_red1 + perc_inter_red2) {
				mm.cargarInterstitialRed2(a);

			} else {
				// House interstitials need a connection; when offline this attempt shows nothing.
				if (isOnline(a)) {
					Intent i = new Intent(a, InInterstitial.class);
					i.putExtra("inter", interlink);
					a.startActivity(i);
				}
			}
		}
	}

	/**
	 * Opens the appday page in InInterstitial whenever a connection exists, with no time limit;
	 * cargarMoreApps below does the same with morelink.
	 */
	public static void cargarAppDay(Activity a) {
		if (isOnline(a)) {
			Intent i = new Intent(a, InInterstitial.class);
			i.putExtra("inter", appday);
			a.startActivity(i);
		}
	}

	public static void cargarMoreApps(Activity a) {
		if (isOnline(a)) {
			Intent i = new Intent(a, InInterstitial.class);
			i.putExtra("inter", morelink);
			a.startActivity(i);
		}
	}


	public static boolean isOnline(Activity a) {
		ConnectivityManager cm = (ConnectivityManager) a
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}


	/**
	 * Implemented by Common; InMediation calls these methods once it has chosen network 1 or 2.
	 */
	public interface MediationManager {
		public void cargarInterstitialRed1( Activity a);

		public void cargarInterstitialRed2( Activity a);

		public void cargarBannerRed1( ViewGroup vg, Activity a);

		public void cargarBannerRed2( ViewGroup vg, Activity a);
	}

	public interface MediationManagerListener {
		public void onReady();
	}
}
