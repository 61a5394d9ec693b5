package com.dordero.android.client.widgets.decoration;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

class BuilderDrawableProvider implements ItemDecoration.DrawableProvider {
    /**
     * The instance of the builder for the BuilderDrawableProvider instance.
     */
    final ItemDecoration.ItemDecorationBuilder builder;
    /**
     * The Drawable used for every position, for this instance.
     */
    final Drawable drawable;

    /**
     * Instantiates the BuilderDrawableProvider instance with the given builder and Drawable value.
     *
     * @param builder  The builder for the ItemDecoration.
     * @param drawable The drawable that is returned for every position in getDrawable().
     */
    BuilderDrawableProvider(final ItemDecoration.ItemDecorationBuilder builder, final Drawable drawable) {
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
