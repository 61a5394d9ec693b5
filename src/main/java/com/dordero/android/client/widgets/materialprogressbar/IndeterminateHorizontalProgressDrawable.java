/*
 * The ProgressBar drives the level from 0 to 10000 while animating, and each change redraws. draw
 * paints the whole bounds as a track at a fifth of the current alpha, then a bar 40% of the width
 * whose position follows the level.
 */
package com.dordero.android.client.widgets.materialprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Indeterminate drawable for a horizontal progress bar: a faint track and a bar segment that
 * sweeps across it as the ProgressBar animates the drawable's level.
 */
public class IndeterminateHorizontalProgressDrawable extends Drawable {

    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int height;
    private int alpha = 255;

    public IndeterminateHorizontalProgressDrawable(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorControlActivated });
        // Falls back to a fixed colour when the theme defines none.
        color = a.getColor(0, 0xFF2196F3);
        a.recycle();
        height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        if (width == 0) {
            return;
        }
        paint.setColor(color);
        // Track alpha is alpha × 51 / 255 in integer math: 255 gives 51, and 128 gives 25.
        paint.setAlpha(alpha * 51 / 255);
        canvas.drawRect(bounds, paint);
        paint.setAlpha(alpha);
        float fraction = getLevel() / (float) MAX_LEVEL;
        float barWidth = width * 0.4f;
        // The bar slides from wholly left of the bounds to wholly right. For width 100 the bar is
        // 40 wide: level 0 puts it at −40..0 (nothing visible), level 5000 at 30..70 and level
        // 10000 at 100..140. The min and max clip it to the bounds.
        float left = bounds.left - barWidth + (width + barWidth) * fraction;
        canvas.drawRect(Math.max(left, bounds.left), bounds.top, Math.min(left + barWidth, bounds.right),
                bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
