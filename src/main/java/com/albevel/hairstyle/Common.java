/*
 * Holds the analytics setup and implements InMediation.MediationManager, so InMediation picks a
 * network and calls back here to show AdMob ads (network 1) or StartApp ads (network 2).
 * inicializar registers this object with InMediation, preloads one AdMob interstitial and starts
 * StartApp; it must run before any banner or interstitial request. Every ad method checks
 * sin_anuncios_hasta and does nothing while it lies in the future; its default of 0 keeps ads on.
 */
package com.albevel.hairstyle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;

public class Common implements InMediation.MediationManager {

	private static StartAppAd startAppAd;

	static String codigoGA = "UA-XXXXXXXX-X";
	static String admobBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	static String admobInter = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	static String startapp = "YOUR_STARTAPP_APP_ID";

	static int id_app = 4041;

	public static Tracker tracker;
	public static GoogleAnalytics analytics;
	public static InterstitialAd interstitial;

	/**
	 * Epoch milliseconds until which ads are suppressed; 0 never blocks.
	 */
	public static long sin_anuncios_hasta = 0;
	public static long TIEMPO_SIN_ANUNCIOS = 600000;

	public static String getIdioma(
			Context c) {
		// Language code read from the "nombre" preferences under key "lang", defaulting to "en".
		SharedPreferences share = c.getSharedPreferences("nombre",
				Context.MODE_PRIVATE);
		String language = share.getString("lang", "en");
		return language;
	}

	public static void analytics(Activity ctx) {
		analytics = GoogleAnalytics.getInstance(ctx);
		// Queued hits are dispatched every 1800 seconds, that is 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker(codigoGA);
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	/**
	 * analytics() must run first; until then tracker is null.
	 */
	public static void eventoAnalytics(String categoria, String accion, long valor) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(categoria)
				.setAction(accion).setValue(valor).build());
	}

	public void inicializar(Activity a) {
		InMediation.inicializar(this, id_app,a);

		interstitial = new InterstitialAd(a);
		interstitial.setAdUnitId(admobInter);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		StartAppSDK.init(a, startapp, false);
		StartAppAd.disableSplash();
	}


	@Override
	public void cargarBannerRed1(ViewGroup vp, Activity a) {
		AdView adView;
		if (sin_anuncios_hasta <= System.currentTimeMillis()) {
			adView = new AdView(a);
			adView.setAdUnitId(admobBanner);

			// Any exception while adding or loading the banner is caught and dropped, leaving
			// whatever was already added to the container.
			try {
				adView.setAdSize(AdSize.SMART_BANNER);
				vp.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.toString();
			}

		}

	}

	@Override
	public void cargarBannerRed2(ViewGroup vp, Activity a) {

		if (sin_anuncios_hasta <= System.currentTimeMillis()) {

			Banner startAppBanner = new Banner(a);

			vp.addView(startAppBanner);
		}

	}

	@Override
	public void cargarInterstitialRed1(final Activity a) {
		if (sin_anuncios_hasta <= System.currentTimeMillis()) {

			if (interstitial != null) {

				// A shown AdMob InterstitialAd cannot be shown again, so a fresh one is created
				// and loaded right away for the next call.
				if (interstitial.isLoaded()) {
					interstitial.show();
					interstitial = new InterstitialAd(a);
					interstitial.setAdUnitId(admobInter);
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				} else {
					// With no AdMob interstitial ready, the house appday page is shown instead, if
					// the device is online.
					InMediation.cargarAppDay(a);
				}

			}
		}

	}

	@Override
	public void cargarInterstitialRed2(Activity a) {
		if (sin_anuncios_hasta <= System.currentTimeMillis()) {
			StartAppAd.showAd(a);
		}
	}

	/**
	 * Must be called before mostrarIncentivado, which uses the StartAppAd created here.
	 */
	public static void cargarIncentivado(Activity a) {
		startAppAd = new StartAppAd(a);
		startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
	}

	public static void mostrarIncentivado(Activity a) {
		startAppAd.setVideoListener(new VideoListener() {
			Activity act;

			@Override
			public void onVideoCompleted() {
			}

			// Returns this, so the anonymous listener can be built, given the activity and passed
			// in one expression.
			public VideoListener setActivity(Activity a) {
				act = a;
				return this;
			}

		}.setActivity(a));
		startAppAd.showAd();
	}

}
