/*
 * Wraps a ScrollView for the pull-to-refresh base class and forwards its scroll changes to a
 * listener of this class's own interface, so callers don't have to deal with the inner view's
 * listener type.
 */
package com.dordero.android.client.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh wrapper around a ScrollView; children given in XML go into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // The ScrollView reads its id from the wrapper's attributes, so the id is cleared to keep
        // the inner view from carrying the wrapper's id.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    public void setOnScrollChangedListener(final OnScrollChangedListener listener) {
        // A View holds a single OnScrollChangeListener, so each call replaces the listener set
        // before it.
        getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
