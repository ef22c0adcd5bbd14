package com.telvovex.utilidadestexto;

import android.view.MotionEvent;

/**
 * Follows the turn of the first two fingers on the screen (raw coordinates). getAngle() is the
 * turn since the previous event, in degrees, positive counter-clockwise.
 */
public class RotationGestureDetector2 {

	public interface OnRotationGestureListener {
		void OnRotation(RotationGestureDetector2 rotationDetector);
	}

	private final OnRotationGestureListener mListener;
	private float mAngulo;
	private float mAnterior = Float.NaN;

	public RotationGestureDetector2(OnRotationGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		int accion = ev.getActionMasked();
		if (ev.getPointerCount() < 2 || accion == MotionEvent.ACTION_POINTER_UP) {
			mAnterior = Float.NaN;
			return false;
		}
		// Screen y grows downwards, so a clockwise turn makes this angle grow
		float actual = (float) Math.toDegrees(Math.atan2(ev.getRawY(1) - ev.getRawY(0),
				ev.getRawX(1) - ev.getRawX(0)));
		float anterior = mAnterior;
		mAnterior = actual;
		if (accion != MotionEvent.ACTION_MOVE || Float.isNaN(anterior))
			return false;
		mAngulo = anterior - actual;
		if (mAngulo > 180)
			mAngulo -= 360;
		else if (mAngulo <= -180)
			mAngulo += 360;
		mListener.OnRotation(this);
		return true;
	}

	public float getAngle() {
		return mAngulo;
	}
}
