/*
 * A TextView the user can drag, pinch-zoom and rotate by touch, drawn with a shadow halo in the
 * stroke color. Each touch event goes to the view's own handling and then to a scale, a move and a
 * rotation detector, whose callbacks change the text size, the X/Y position and the rotation. Text
 * size is always the size read at construction times a clamped scale factor.
 */
package com.telvovex.utilidadestexto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

public class TextRedimensionable extends TextView implements RotationGestureDetector2.OnRotationGestureListener {
    private Paint mTextPaint;
    private Paint mTextPaintOutline;
    private ScaleGestureDetector mScaleDetector;
    Matrix inverse = new Matrix();
    /**
     * Current zoom relative to defaultSize, kept between 1 and zoomLimit by the scale callbacks.
     */
    private float mScaleFactor = 1.f;
    private float defaultSize;
    private RotationGestureDetector2 mRotationDetector;
    private static final String TAG = "RedimesionableTextView";
    private static final float OUTLINE_PROPORTION     = 0.1f;
    /**
     * Running rotation in degrees passed to setRotation, kept within 0 to 360 by OnRotation.
     */
    private float rotationAC=0;
    public int mColorStroke = Color.BLACK;
    private float zoomLimit = 3;
    MoveGestureDetector mgd;
    RotateGestureDetector rgd;
    ScaleGestureDetector sgd;
    Matrix matrix = new Matrix();
    private final Rect mTextBounds = new Rect();


    public TextRedimensionable(Context context) {
        super(context);
        initialize(context);
        setupPaint();
    }

    public TextRedimensionable(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        setupPaint();
        setupAttributes(context, attrs);
    }

    public TextRedimensionable(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(1, Math.min(mScaleFactor, zoomLimit));

            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * mScaleFactor);
            Log.e(TAG, String.valueOf(mScaleFactor));
            return true;
        }
    }

    private final void setupPaint() {
        mTextPaintOutline.setAntiAlias(true);
        mTextPaintOutline.setStyle(Paint.Style.STROKE);
        mTextPaintOutline.setTextAlign(Paint.Align.CENTER);
    }



    private final void setupAttributes(final Context context, final AttributeSet attrs) {

        // Centers the text lines horizontally within the view.
        super.setGravity(Gravity.CENTER_HORIZONTAL);
    }



    /**
     * Must run before setupPaint, which uses the mTextPaintOutline created here. The sgl and mgl
     * field initializers run before any constructor body, so they are already set when passed to
     * the detectors.
     */
    private void initialize(Context ctx) {
        // Base size in pixels, read after the TextView constructor applied any XML size; each zoom
        // step multiplies this base rather than the current size, so repeated pinches don't
        // compound.
        defaultSize = getTextSize();

        // Create our ScaleGestureDetector
        mScaleDetector = new ScaleGestureDetector(ctx, sgl);
        // Create our MoveGestureDetector
        mgd = new MoveGestureDetector(ctx, mgl);

        mRotationDetector = new RotationGestureDetector2(this);
        mColorStroke = Color.BLACK;
        mTextPaintOutline = new Paint();

    }




    @Override
    public void draw(Canvas canvas) {
        // Reapplied before each draw: a 5-pixel blur with no offset gives a halo in mColorStroke
        // around the glyphs.
        setShadowLayer(5.0f, 0.0f, 0.0f, mColorStroke);
        super.draw(canvas);

    }

    /**
     * Takes effect at the next scale event; a value below 1 pins the zoom at 1, since the lower
     * clamp is applied last.
     */
    public void setZoomLimit(float newZoomLimit){
        zoomLimit = newZoomLimit;
  }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The TextView handles the event first, then every detector sees it; returning true keeps
        // the rest of the gesture's events coming here.
        super.onTouchEvent(ev);
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);

        // Pass the event to the MoveGestureDetector
        mgd.onTouchEvent(ev);

        // Pass the event to the RotationGestureDetector2
        mRotationDetector.onTouchEvent(ev);

        return true;


    }


    //region Listeners

    MoveGestureDetector.SimpleOnMoveGestureListener mgl = new MoveGestureDetector.SimpleOnMoveGestureListener() {

        @Override
        public boolean onMove(MoveGestureDetector detector) {

            // Move object using focus deltas
            setX(getX()+detector.getFocusDelta().x);
            // Shifts the view by the change in the fingers' focus point, so it follows the drag.
            setY(getY()+detector.getFocusDelta().y);

            return true;
        }
    };

    ScaleGestureDetector.SimpleOnScaleGestureListener sgl = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // From 2.5 with a gesture factor of 1.4 the product is 3.5, clamped to 3 with the
            // default limit, so the text is drawn at three times defaultSize.
            mScaleFactor = Math.max(1, Math.min(mScaleFactor, zoomLimit));

            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * mScaleFactor);
            Log.e(TAG, String.valueOf(mScaleFactor));
            return true;
        }
    };

    RotateGestureDetector.SimpleOnRotateGestureListener rgl = new RotateGestureDetector.SimpleOnRotateGestureListener() {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Only logs the rotation delta and focus point; the view is left unchanged.
            Log.i("ROTACION", "GRADOS: " + detector.getRotationDegreesDelta()+ ". Rotation X e Y : " + detector.getFocusX() + ", " + detector.getFocusY() + ".");

            return true;
        }
    };
    @Override
    public void OnRotation(RotationGestureDetector2 rotationDetector) {
        // The detector's angle is subtracted and the total clamped without wrap-around: from 10
        // with an angle of 30 it gives -20 and stays at 0; from 350 with an angle of -20 it gives
        // 370 and stops at 360.
        rotationAC = rotationAC + (- rotationDetector.getAngle());
        rotationAC = Math.max(rotationAC, 0);
        rotationAC = Math.min(rotationAC, 360);
        setRotation(rotationAC);
        // Rotation turns about the view's top-left corner.
        setPivotX(0);
        setPivotY(0);
        Log.e(TAG+"Ro", String.valueOf(rotationAC));
    }

    //endregion

    private void initTextViewOutline(){
        // Fill paint in the default text color; the outline paint below strokes at a fixed
        // 10-pixel width in mColorStroke at the current text size.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getTextColors().getDefaultColor());
        mTextPaint.setStyle(Paint.Style.FILL);

        mTextPaintOutline = new Paint();
        mTextPaintOutline.setAntiAlias(true);
        mTextPaintOutline.setTextSize(getTextSize());
        mTextPaintOutline.setColor(mColorStroke);
        mTextPaintOutline.setStyle(Paint.Style.STROKE);
        mTextPaintOutline.setStrokeWidth(10);
        super.setGravity(Gravity.CENTER_HORIZONTAL);

        setPadding(3,3,3,3);
    }

}
