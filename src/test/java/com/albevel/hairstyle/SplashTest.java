/*
 * Robolectric tests of the launch. Splash, started with the launcher intent, hands over to the
 * editor after its delay, or, after back, finishes without starting anything.
 */
package com.albevel.hairstyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

/** The start, as the launcher does it: Splash, then the frame editor. The README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	Splash splash;

	private Intent lanzar(boolean atras) {
		Context c = RuntimeEnvironment.getApplication();
		splash = Robolectric.buildActivity(Splash.class,
				c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())).setup().get();
		if (atras)
			splash.onBackPressed();
		// Advancing the main looper's clock by DURACION runs the delayed start, unless back
		// removed it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.DURACION));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashAbreElEditor() {
		Intent editor = lanzar(false);
		assertEquals(AnyadirMarco.class.getName(), editor.getComponent().getClassName());
		// The editor built from that intent must show its frame view.
		assertTrue(Robolectric.buildActivity(AnyadirMarco.class, editor).setup().get().findViewById(R.id.marco).isShown());
	}

	@Test
	public void atrasEnSplashSaleSinAbrirElEditor() {
		assertNull(lanzar(true));
	}
}
