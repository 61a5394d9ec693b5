/*
 * Keeps one image matrix that starts with the picture centred at the scale where it just covers
 * the clip box, then changes it through pinches (onScale to scaleBy), drags in onTouchEvent and
 * the stepwise AutoScaleRunnable. Each of these later changes goes through checkBorder before
 * setImageMatrix, so the image is pulled back over the box, and pinches keep the scale between
 * initScale and four times it. getScale reads the current scale back from that matrix. clip()
 * renders the view and crops out the box.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image of the clip screen: it can be dragged, pinched and double-tapped to zoom, and always
 * covers the square clip box in its middle (horizontalPadding from each side), which clip() cuts
 * out.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /** The scale a double tap zooms to (a second one goes back to initScale). */
    static float doubleTapScale = 2.0f;
    /**
     * Pinches stop at this many times initScale.
     */
    private static final float MAX_SCALE_FACTOR = 4.0f;

    /** The scale at which the image just covers the clip box. */
    float initScale = 1.0f;
    /**
     * While set, drags don't move the image; AutoScaleRunnable clears it once it reaches its
     * target.
     */
    boolean isAutoScaling;
    /**
     * Space left and right of the clip box, in pixels; the box side is the width less twice this.
     */
    int horizontalPadding;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean initialized;
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the previous event, used to restart the drag reference when fingers are
     * added or lifted.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A new image must be fitted again, so the next layout rebuilds the starting matrix.
        initialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        // Runs once per image and only once the view has a width, since the box size depends on
        // it.
        if (!initialized && drawable != null && getWidth() > 0) {
            initialized = true;
            float box = getClipSize();
            // The larger ratio makes the shorter side equal the box: a 1000 x 500 image and a 720
            // px box give max(0.72, 1.44) = 1.44, so 1440 x 720.
            initScale = Math.max(box / drawable.getIntrinsicWidth(), box / drawable.getIntrinsicHeight());
            matrix.reset();
            // The image is centred at its own size first, then scaled about the view centre so it
            // stays centred.
            matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth()) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight()) / 2f);
            matrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(matrix);
        }
    }

    private int getClipSize() {
        return getWidth() - 2 * horizontalPadding;
    }

    public final float getScale() {
        matrix.getValues(values);
        // Scaling is uniform, so the x scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Image bounds in view coordinates under the current matrix; empty when there is no
            // drawable.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /** Moves the image back so that it covers the clip box. */
    private void checkBorder() {
        RectF rect = getImageRect();
        float boxLeft = horizontalPadding;
        float boxRight = getWidth() - horizontalPadding;
        float boxTop = (getHeight() - getClipSize()) / 2f;
        float boxBottom = boxTop + getClipSize();
        float dx = 0;
        float dy = 0;
        // When the image is at least as large as the box, at most one edge per axis can lie inside
        // it, and that edge is shifted out to the box edge; e.g. image left at 200 with box left
        // at 180 gives dx = -20.
        if (rect.left > boxLeft) {
            dx = boxLeft - rect.left;
        } else if (rect.right < boxRight) {
            dx = boxRight - rect.right;
        }
        if (rect.top > boxTop) {
            dy = boxTop - rect.top;
        } else if (rect.bottom < boxBottom) {
            dy = boxBottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private void scaleBy(float factor, float x, float y) {
        float scale = getScale();
        // The resulting scale is clamped and only the ratio to it applied: at 1.44 a factor of 1.5
        // gives 2.16, while at 5.5 it stops at 4 x 1.44 = 5.76.
        float target = Math.max(initScale, Math.min(scale * factor, initScale * MAX_SCALE_FACTOR));
        matrix.postScale(target / scale, target / scale, x, y);
        checkBorder();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() != null) {
            scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        }
        // Returning true tells the detector the factor was used, so the next factor is relative to
        // this one.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture the double-tap listener consumes is not also passed to the scale detector or
        // treated as a drag.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        // The drag follows the mean position of all pointers, so two-finger moves pan as well.
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // A changed pointer count moves the mean, so the reference restarts there instead of the
        // image jumping.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null && !isAutoScaling) {
                    // Moves by the mean's change since the last event, then pulls back over the
                    // box.
                    matrix.postTranslate(x - lastX, y - lastY);
                    checkBorder();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero forces the first event of the next touch to reset the reference point.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /** The part of the image inside the clip box. */
    public Bitmap clip() {
        // Draws only this view, not the overlay above it, into a full-size bitmap and crops the
        // box; for 1080 x 1920 with 180 px padding that is 720 x 720 from (180, 600).
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - getClipSize()) / 2,
                getClipSize(), getClipSize());
    }

    /** Zooms step by step towards targetScale around (x, y), one step per frame. */
    class AutoScaleRunnable implements Runnable {
        private static final float STEP_IN = 1.07f;
        private static final float STEP_OUT = 0.93f;
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed by the starting scale: each frame multiplies it by 1.07 to
            // zoom in or 0.93 to zoom out.
            step = getScale() < targetScale ? STEP_IN : STEP_OUT;
        }

        @Override
        public void run() {
            float scale = getScale();
            // Once the next step would reach or pass the target, the last step uses the exact
            // ratio instead: from 1.44 to 2.88, ten steps of 1.07 reach about 2.83 and the
            // eleventh run scales by about 1.017 to land on 2.88.
            boolean done = step > 1 ? scale * step >= targetScale : scale * step <= targetScale;
            float factor = done ? targetScale / scale : step;
            matrix.postScale(factor, factor, x, y);
            checkBorder();
            setImageMatrix(matrix);
            if (done) {
                isAutoScaling = false;
            } else {
                postDelayed(this, 16);
            }
        }
    }
}
