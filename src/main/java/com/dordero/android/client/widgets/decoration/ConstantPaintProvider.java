package com.dordero.android.client.widgets.decoration;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

class ConstantPaintProvider implements ItemDecoration.PaintProvider {
    /**
     * A reference to the instance of the builder for the ConstantPaintProvider instance.
     */
    final ItemDecoration.ItemDecorationBuilder builder;
    /**
     * A reference value that stores the Paint value for a given instance.
     */
    final Paint paint;

    /**
     * Instantiates the ConstantPaintProvider instance with the given builder and Paint value.
     *
     * @param builder The builder for the ItemDecoration.
     * @param paint   The paint that is returned for every position in getPaint().
     */
    ConstantPaintProvider(final ItemDecoration.ItemDecorationBuilder builder, final Paint paint) {
        this.builder = builder;
        this.paint = paint;
    }

    /**
     * Gets the Paint that draws the space surrounding the View which is represented by the given
     * position.
     *
     * @param position The index of the View.
     * @param parent   The RecyclerView containing the View.
     * @return the Paint.
     */
    @Override public Paint getPaint(final int position, final RecyclerView parent) {
        return paint;
    }
}
