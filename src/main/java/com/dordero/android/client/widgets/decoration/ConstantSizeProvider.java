package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class ConstantSizeProvider implements ItemDecoration.SizeProvider {
    /**
     * The ItemDecoration that owns this provider.
     */
    final ItemDecoration builder;

    /**
     * Instantiates the ConstantSizeProvider instance with the given ItemDecoration.
     *
     * @param builder The owning ItemDecoration.
     */
    ConstantSizeProvider(final ItemDecoration builder) {
        this.builder = builder;
    }

    /**
     * Gets the size of the space surrounding the View which is represented by the given position.
     *
     * @param position The index of a given View.
     * @param parent   The RecyclerView containing the View.
     * @return the size.
     */
    @Override public int getSize(final int position, final RecyclerView parent) {
        return 2;
    }
}
