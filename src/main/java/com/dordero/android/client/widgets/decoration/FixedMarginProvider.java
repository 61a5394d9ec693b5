/*
 * Divider margin provider that returns the same left and right values for every position, as set
 * through the builder's setMargins.
 */
package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class FixedMarginProvider implements DividerDecoration.MarginProvider {
    /**
     * Keeps the builder that created it; the margin methods do not read it.
     */
    final DividerDecoration.DividerBuilder builder;
    final int left;
    final int right;

    FixedMarginProvider(DividerDecoration.DividerBuilder builder, int left, int right) {
        this.builder = builder;
        this.left = left;
        this.right = right;
    }

    @Override public int getLeftMargin(final int position, final RecyclerView parent) {
        return left;
    }

    @Override public int getRightMargin(final int position, final RecyclerView parent) {
        return right;
    }
}
