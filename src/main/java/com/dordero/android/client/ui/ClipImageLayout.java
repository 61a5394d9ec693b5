/*
 * Builds the clip screen from two full-size children in one layout: the image view below and an
 * overlay drawn from the same 60 dp padding, so the box it outlines is the box the image view
 * keeps covered and cuts out.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The clip screen's view: the zoomable image under a frame that darkens all but the square clip
 * box in the middle. clip() gives the image inside the box.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ClipZoomImageView zoomImageView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        zoomImageView = new ClipZoomImageView(context);
        // Set before the first layout, since that layout computes the starting scale from the box
        // size.
        zoomImageView.horizontalPadding = padding;
        View borderView = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                // The box is the width less both paddings, centred vertically; e.g. 1080 x 1920 px
                // with 180 px padding gives a 720 px box from y 600 to 1320.
                int size = getWidth() - 2 * padding;
                int top = (getHeight() - size) / 2;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xAA000000);
                canvas.drawRect(0, 0, getWidth(), top, paint);
                canvas.drawRect(0, top + size, getWidth(), getHeight(), paint);
                canvas.drawRect(0, top, padding, top + size, paint);
                canvas.drawRect(getWidth() - padding, top, getWidth(), top + size, paint);
                // The four filled strips lie above, below, left and right of the box; a 2 px white
                // outline then marks its edge.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(0xFFFFFFFF);
                canvas.drawRect(padding, top, getWidth() - padding, top + size, paint);
            }
        };
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last so it draws on top; as a plain non-clickable view it consumes no touches, so
        // gestures reach the image view.
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        zoomImageView.setImageBitmap(bitmap);
    }

    public Bitmap clip() {
        return zoomImageView.clip();
    }
}
