package com.dordero.android.client.widgets.decoration;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

class ConstantDrawableProvider implements ItemDecoration.DrawableProvider {
    /**
     * The ItemDecoration that owns this provider.
     */
    final ItemDecoration builder;
    /**
     * The Drawable used for every position, for this instance.
     */
    final Drawable drawable;

    /**
     * Instantiates the ConstantDrawableProvider instance with the given ItemDecoration and Drawable value.
     *
     * @param builder  The owning ItemDecoration.
     * @param drawable The drawable that is returned for every position in getDrawable().
     */
    ConstantDrawableProvider(final ItemDecoration builder, final Drawable drawable) {
        this.builder = builder;
        this.drawable = drawable;
    }

    /**
     * Gets the Drawable that is drawn in the space surrounding the View which is represented by
     * the given position.
     *
     * @param position The index of a given View.
     * @param parent   The RecyclerView containing the View.
     * @return the Drawable.
     */
    @Override public Drawable getDrawable(final int position, final RecyclerView parent) {
        return drawable;
    }
}
