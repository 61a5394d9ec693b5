package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class NoExclusionFilter implements ItemDecoration.ExclusionFilter {
    /**
     * The instance of the builder for this filter.
     */
    final ItemDecoration.ItemDecorationBuilder builder;

    /**
     * Instantiates the filter with the given builder.
     *
     * @param builder The builder for the ItemDecoration.
     */
    NoExclusionFilter(final ItemDecoration.ItemDecorationBuilder builder) {
        this.builder = builder;
    }

    /**
     * Gets whether or not to exclude the View represented by the given position.
     *
     * @param position The index of the View.
     * @param parent   The RecyclerView containing the View.
     * @return {@code true} to exclude the View.
     */
    @Override public boolean isExcluded(final int position, final RecyclerView parent) {
        return false;
    }
}
