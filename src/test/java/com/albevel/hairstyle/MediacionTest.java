/*
 * Robolectric tests of the ad mediation: its settings, banner choice by percentages, interstitial
 * pacing, the app's own interstitial screen, and the analytics, language and rewarded-ad calls.
 * Each test starts from a Splash activity and waits for the settings to load.
 */
package com.albevel.hairstyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MediacionTest {

	Activity a;
	boolean listo;

	@Before
	public void inicializar() throws InterruptedException {
		// Zero leaves no ad-free window, so ads may load.
		Common.sin_anuncios_hasta = 0;
		a = Robolectric.buildActivity(Splash.class).setup().get();
		// listo becomes true only if the ready call arrives on the main thread.
		InMediation.setMediationManagerListener(() -> listo = Looper.myLooper() == Looper.getMainLooper());
		new Common().inicializar(a);
		// Polls up to 500 times, 10 ms apart, idling the main looper each time so a callback
		// posted there can run.
		for (int i = 0; i < 500 && !listo; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int inter() {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Returns -1 when nothing was started; otherwise the started intent's inter extra, or 0
		// when that extra is absent.
		return i == null ? -1 : i.getIntExtra("inter", 0);
	}

	@Test
	public void leeLosDatosDelServidor() {
		assertTrue(listo);
		assertArrayEquals(new double[] { 0.5, 0.3, 0.4, 0.3, 1, 2, 3, 4 },
				new double[] { InMediation.perc_banner_red1, InMediation.perc_banner_red2, InMediation.perc_inter_red1,
						InMediation.perc_inter_red2, InMediation.bannerlink, InMediation.interlink,
						InMediation.morelink, InMediation.appday }, 0);
	}

	@Test
	public void bannerSegunLosPorcentajes() {
		ViewGroup vg = new FrameLayout(a);
		Class<?>[] redes = { AdView.class, Banner.class, WebView.class };
		for (int i = 0; i < 3; i++) {
			// Percentage 1 on network 1 gives an AdView, on network 2 a Banner, and 0 on both a
			// WebView.
			InMediation.perc_banner_red1 = i == 0 ? 1 : 0;
			InMediation.perc_banner_red2 = i == 1 ? 1 : 0;
			InMediation.cargarBanner(vg, a);
			assertEquals(redes[i], vg.getChildAt(vg.getChildCount() - 1).getClass());
		}
		assertEquals(InMediation.URL_BASE + "banners/1.html", shadowOf((WebView) vg.getChildAt(0)).getLastLoadedUrl());

		// Inside the ad-free window neither network adds a banner.
		Common.sin_anuncios_hasta = System.currentTimeMillis() + Common.TIEMPO_SIN_ANUNCIOS;
		vg.removeAllViews();
		InMediation.perc_banner_red1 = 1;
		InMediation.cargarBanner(vg, a);
		InMediation.perc_banner_red1 = 0;
		InMediation.perc_banner_red2 = 1;
		InMediation.cargarBanner(vg, a);
		assertEquals(0, vg.getChildCount());
	}

	@Test
	public void intersticialUnaVezPorMinuto() {
		InMediation.perc_inter_red1 = 1;
		InMediation.tiempo_ultimo_inter = 0;
		InMediation.cargarInter(a);
		assertEquals(4, inter());
		InMediation.perc_inter_red1 = InMediation.perc_inter_red2 = 0;
		// Right after one interstitial, another call starts nothing until tiempo_ultimo_inter is
		// cleared.
		InMediation.cargarInter(a);
		assertEquals(-1, inter());
		InMediation.tiempo_ultimo_inter = 0;
		InMediation.cargarInter(a);
		assertEquals(2, inter());
		InMediation.cargarMoreApps(a);
		assertEquals(3, inter());

		// With no active network, neither cargarAppDay nor cargarMoreApps starts an activity.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		InMediation.cargarAppDay(a);
		InMediation.cargarMoreApps(a);
		assertEquals(-1, inter());
	}

	@Test
	public void intersticialPropioSeMuestraYSeCierra() {
		InInterstitial in = Robolectric.buildActivity(InInterstitial.class,
				new Intent(a, InInterstitial.class).putExtra("inter", 2)).setup().get();
		ViewGroup fl = (ViewGroup) ((ViewGroup) in.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(InMediation.URL_BASE + "interstitials/2.html", shadowOf((WebView) fl.getChildAt(0)).getLastLoadedUrl());
		((ViewGroup) fl.getChildAt(1)).getChildAt(0).performClick();
		assertTrue(in.isFinishing());
	}

	@Test
	public void analyticsEIdiomaEIncentivado() {
		Common.analytics(a);
		Common.eventoAnalytics("nivel", "gana", 7);
		// Tracker writes each hit to the log under the Tracker tag, so the event's fields appear
		// in the first entry.
		String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
		assertTrue(hit, hit.contains("category=nivel") && hit.contains("action=gana") && hit.contains("value=7"));

		// The language defaults to en and then follows the lang value in the nombre preferences.
		assertEquals("en", Common.getIdioma(a));
		a.getSharedPreferences("nombre", Context.MODE_PRIVATE).edit().putString("lang", "es").commit();
		assertEquals("es", Common.getIdioma(a));

		// Only checks that loading and showing the rewarded ad do not throw.
		Common.cargarIncentivado(a);
		Common.mostrarIncentivado(a);
	}
}
