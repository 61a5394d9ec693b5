package com.dordero.android.client.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for the home page's horizontal lists inside the scroll view; the list
 * wraps its items' height (LinearLayoutManager measures them when the RecyclerView wraps).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
