/*
 * RecyclerView calls getItemOffsets for each item to reserve space, then onDraw to paint. Both
 * skip the last adapter position and any child without a position, so those get neither a divider
 * nor space. Other positions go to the subclass, which supplies the reserved offsets and the
 * bounds where the drawable is painted; the drawable comes from the provider set up in the
 * constructor.
 */
package com.dordero.android.client.widgets.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list dividers: draws, after each item but the last, a divider drawable, in the
 * bounds and with the item offsets that the subclass gives.
 */
public abstract class ItemDecoration extends RecyclerView.ItemDecoration {

    protected enum DrawStyle { DRAWABLE }

    protected DrawStyle drawStyle;
    protected PaintProvider paintProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;

    /** The dividers are the theme's list divider, 2 px high. */
    protected ItemDecoration(ItemDecorationBuilder builder) {
        drawStyle = DrawStyle.DRAWABLE;
        // The divider comes from the context's theme at construction time, and the TypedArray is
        // recycled right after reading because it is pooled.
        TypedArray a = builder.context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        drawableProvider = new ConstantDrawableProvider(this, a.getDrawable(0));
        a.recycle();
        sizeProvider = new ConstantSizeProvider(this);
    }

    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    public abstract void getItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * With no adapter, every position counts as last, so nothing is drawn or reserved. With 5
     * items, positions 0 to 3 get dividers and position 4 does not.
     */
    private boolean isLast(int position, RecyclerView parent) {
        return parent.getAdapter() == null || position >= parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // NO_POSITION marks a child with no adapter position, such as one being removed, so it
            // gets no divider.
            if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            Drawable drawable = drawableProvider.getDrawable(position, parent);
            // A theme without a list divider gives a null drawable: painting is skipped, yet
            // getItemOffsets still reserves the subclass's space.
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Delegates to the position-based overload that subclasses implement.
            getItemOffsets(outRect, position, parent);
        }
    }

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    public interface OffsetProvider {
        int getOffset(int position, RecyclerView parent);
    }

    public interface ExclusionFilter {
        boolean isExcluded(int position, RecyclerView parent);
    }

    public static class ItemDecorationBuilder<T extends ItemDecorationBuilder> {
        final Context context;
        protected final Resources resources;

        public ItemDecorationBuilder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        /** Nothing can clash: the builder sets no providers of its own. */
        protected void validate() {
        }
    }
}
