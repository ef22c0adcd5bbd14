/*
 * Wraps RotationGestureDetector2 and adds a focus point. Every event is passed on, and when the
 * inner detector reports a turn, the per-event angle in degrees is stored before the listener's
 * onRotate runs, so the getters are current inside that callback. The return value of onRotate is
 * ignored.
 */
package com.telvovex.utilidadestexto;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The two-finger turn of RotationGestureDetector2, reported with the fingers' focus in the view.
 */
public class RotateGestureDetector implements RotationGestureDetector2.OnRotationGestureListener {

	public static class SimpleOnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnRotateGestureListener mListener;
	private final RotationGestureDetector2 mRotacion = new RotationGestureDetector2(this);
	private float mGrados, mFocoX, mFocoY;

	public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// The focus is the midpoint of the first two pointers in view coordinates; with fewer
		// pointers it keeps its last value.
		if (ev.getPointerCount() >= 2) {
			mFocoX = (ev.getX(0) + ev.getX(1)) / 2;
			mFocoY = (ev.getY(0) + ev.getY(1)) / 2;
		}
		return mRotacion.onTouchEvent(ev);
	}

	@Override
	public void OnRotation(RotationGestureDetector2 rotationDetector) {
		mGrados = rotationDetector.getAngle();
		mListener.onRotate(this);
	}

	public float getRotationDegreesDelta() {
		return mGrados;
	}

	public float getFocusX() {
		return mFocoX;
	}

	public float getFocusY() {
		return mFocoY;
	}
}
