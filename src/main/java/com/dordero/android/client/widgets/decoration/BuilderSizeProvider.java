package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class BuilderSizeProvider implements ItemDecoration.SizeProvider {
    /**
     * A reference to the instance of the builder for the BuilderSizeProvider instance.
     */
    final ItemDecoration.ItemDecorationBuilder builder;
    /**
     * The height of the space surrounding the View.
     */
    final int size;

    /**
     * Instantiates the BuilderSizeProvider instance with the given builder and size value.
     *
     * @param builder The builder for the ItemDecoration.
     * @param size    The height of the space surrounding the View.
     */
    BuilderSizeProvider(final ItemDecoration.ItemDecorationBuilder builder, final int size) {
        this.builder = builder;
        this.size = size;
    }

    /**
     * Gets the size of the space surrounding the View which is represented by the given position.
     *
     * @param position The index of the View.
     * @param parent   The RecyclerView containing the View.
     * @return the size.
     */
    @Override public int getSize(final int position, final RecyclerView parent) {
        return size;
    }
}
