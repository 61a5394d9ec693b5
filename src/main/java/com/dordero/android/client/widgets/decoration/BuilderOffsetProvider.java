package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class BuilderOffsetProvider implements ItemDecoration.OffsetProvider {
    /**
     * A reference to the instance of the builder for the BuilderOffsetProvider instance.
     */
    final ItemDecoration.ItemDecorationBuilder builder;
    /**
     * The value returned for every position.
     */
    final int size;


    /**
     * Instantiates a BuilderOffsetProvider instance with the given builder and value.
     *
     * @param builder The builder for the ItemDecoration.
     * @param size    The value returned for every position.
     */
    BuilderOffsetProvider(final ItemDecoration.ItemDecorationBuilder builder, final int size) {
        this.builder = builder;
        this.size = size;
    }

    /**
     * Gets the value for the View which is represented by the given position.
     *
     * @param position The index of a given View.
     * @param parent   The RecyclerView containing the View.
     * @return the value.
     */
    @Override public int getOffset(final int position, final RecyclerView parent) {
        return size;
    }
}
