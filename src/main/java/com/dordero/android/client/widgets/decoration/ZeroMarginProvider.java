/*
 * Default margin provider for divider builders, returning zero on both sides so a divider spans
 * the parent's width less its padding.
 */
package com.dordero.android.client.widgets.decoration;

import android.support.v7.widget.RecyclerView;

class ZeroMarginProvider implements DividerDecoration.MarginProvider {
    final DividerDecoration.DividerBuilder builder;

    ZeroMarginProvider(final DividerDecoration.DividerBuilder builder) {
        this.builder = builder;
    }

    @Override public int getLeftMargin(final int position, final RecyclerView parent) {
        return 0;
    }

    @Override public int getRightMargin(final int position, final RecyclerView parent) {
        return 0;
    }
}
