/*
 * Robolectric tests of TextRedimensionable's gestures: dragging moves it, pinching scales its text
 * size within limits, two fingers turn it, and after drawing it has a shadow in its stroke colour.
 */
package com.telvovex.utilidadestexto;

import static org.junit.Assert.assertEquals;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.view.ScaleGestureDetector;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextRedimensionableTest {

	TextRedimensionable t;

	@Before
	public void crear() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		t = new TextRedimensionable(a);
		a.setContentView(t);
	}

	/** A touch event with one pointer per (x, y) pair, in screen coordinates. */
	private void tocar(int accion, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] pp = new PointerProperties[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new PointerProperties();
			pp[i].id = i;
			pc[i] = new PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		t.onTouchEvent(obtain(0, 0, accion, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void arrastrarMueveLaVista() {
		float x = t.getX(), y = t.getY();
		tocar(ACTION_DOWN, 100, 100);
		tocar(ACTION_MOVE, 130, 90);
		tocar(ACTION_MOVE, 135, 70);
		// The moves go from (100,100) to (130,90) to (135,70): +35 in x and -30 in y in all.
		assertEquals(x + 35, t.getX(), 0.01);
		assertEquals(y - 30, t.getY(), 0.01);
	}

	@Test
	public void pellizcarEscalaEntreUnoYElLimite() {
		float base = t.getTextSize();
		ScaleGestureDetector d = ReflectionHelpers.getField(t, "mScaleDetector");
		// factor, then the size that follows, relative to the starting size; the limit turns 4 before the last
		float[][] pasos = { { 2.5f, 2.5f }, { 2, 3 }, { 0.1f, 1 }, { 8, 4 } };
		for (float[] p : pasos) {
			if (p[0] == 8)
				t.setZoomLimit(4);
			shadowOf(d).setScaleFactor(p[0]);
			// Calls the scale listener directly with the set factor, with no real pinch events.
			shadowOf(d).getListener().onScale(d);
			// 2 times 2.5 would be 5 but is held at 3; 0.1 times 3 would be 0.3 but is held at 1;
			// after setZoomLimit(4), 8 is held at 4.
			assertEquals(base * p[1], t.getTextSize(), 0.01);
		}
	}

	@Test
	public void girarConDosDedos() {
		int dos = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);
		double g = Math.toRadians(30);
		tocar(ACTION_DOWN, 100, 100);
		tocar(dos, 100, 100, 200, 100);
		// The second finger swings 30° clockwise on screen about the first; rotation must read 30
		// with the pivot at 0,0.
		tocar(ACTION_MOVE, 100, 100, 100 + 100 * (float) Math.cos(g), 100 + 100 * (float) Math.sin(g));
		assertEquals(30, t.getRotation(), 0.01);
		assertEquals(0, t.getPivotX(), 0);
		assertEquals(0, t.getPivotY(), 0);
		// With the second finger straight above the first, rotation must read 0 again.
		tocar(ACTION_MOVE, 100, 100, 100, 0);
		assertEquals(0, t.getRotation(), 0.01);
	}

	@Test
	public void haloEnElColorDelTrazo() {
		t.mColorStroke = Color.RED;
		// The shadow is checked after a draw: it must take mColorStroke's colour, with radius 5.
		t.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
		assertEquals(Color.RED, t.getShadowColor());
		assertEquals(5, t.getShadowRadius(), 0);
	}
}
