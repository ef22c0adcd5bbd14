package com.albevel.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher's Splash, then the frame editor. The README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Splash lanzar() {
		Context c = RuntimeEnvironment.getApplication();
		Intent lanzador = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		return Robolectric.buildActivity(Splash.class, lanzador).setup().get();
	}

	@Test
	public void splashAbreElEditor() {
		Splash splash = lanzar();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.DURACION));

		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(AnyadirMarco.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		AnyadirMarco editor = Robolectric.buildActivity(AnyadirMarco.class, siguiente).setup().get();
		assertTrue(editor.findViewById(R.id.rl_marco_view).isShown());
	}

	@Test
	public void atrasEnSplashSaleSinAbrirElEditor() {
		Splash splash = lanzar();
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.DURACION));

		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
