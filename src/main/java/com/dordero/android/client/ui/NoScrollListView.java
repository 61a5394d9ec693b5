package com.dordero.android.client.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dordero.android.client.widgets.MyListView;

/** A ListView that takes the height of all its rows, for use inside a scrolling parent: MyListView. */
public class NoScrollListView extends MyListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
