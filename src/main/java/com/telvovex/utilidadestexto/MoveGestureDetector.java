package com.telvovex.utilidadestexto;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the fingers' focus on the screen, so a view that moves under them still follows them.
 * getFocusDelta() is how far the focus moved since the previous event.
 */
public class MoveGestureDetector {

	public static class SimpleOnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnMoveGestureListener mListener;
	private float mFocoX, mFocoY, mDeltaX, mDeltaY;

	public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		int accion = ev.getActionMasked();
		// A finger going up no longer counts towards the focus
		int saliente = accion == MotionEvent.ACTION_POINTER_UP || accion == MotionEvent.ACTION_UP
				? ev.getActionIndex() : -1;
		float x = 0, y = 0;
		int dedos = 0;
		for (int i = 0; i < ev.getPointerCount(); i++) {
			if (i != saliente) {
				x += ev.getRawX(i);
				y += ev.getRawY(i);
				dedos++;
			}
		}
		if (dedos == 0)
			return false;
		x /= dedos;
		y /= dedos;
		mDeltaX = x - mFocoX;
		mDeltaY = y - mFocoY;
		mFocoX = x;
		mFocoY = y;
		return accion == MotionEvent.ACTION_MOVE && mListener.onMove(this);
	}

	public float getFocusX() {
		return mFocoX;
	}

	public float getFocusY() {
		return mFocoY;
	}

	public PointF getFocusDelta() {
		return new PointF(mDeltaX, mDeltaY);
	}
}
