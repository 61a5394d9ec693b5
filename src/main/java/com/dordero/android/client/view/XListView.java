/*
 * Touch handling drives both ends of the list. Moves while the list sits at its top grow the
 * header in proportion to the finger. On release, a header at least refreshHeight tall sets
 * refreshing and calls onRefresh, while a shorter one collapses. An upward drag at the very end,
 * or a tap on the footer, goes through startLoadMore, which refuses while a refresh or load runs,
 * when loading is disabled or when there is no listener. Both flags stay set until the owner's
 * stop call.
 */
package com.dordero.android.client.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The message list: a ListView with a pull-down header that refreshes and a footer that loads
 * more (tap it, or pull up at the end of the list). The owner ends either with stopRefresh() /
 * stopLoadMore().
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows one pixel per 1.8 pixels of finger travel; at a 100 px refreshHeight (50dp
     * at density 2), the finger must move 180 px to arm a refresh.
     */
    private static final float FRICTION = 1.8f;

    private final TextView headerView;
    private final TextView footerView;
    private final int refreshHeight;
    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private CharSequence refreshTime = "";
    /**
     * A value of -1 means no gesture is being tracked; a move that arrives without a down starts
     * tracking from that move.
     */
    private float lastY = -1;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        headerView = createLabel(context);
        // Zero height keeps the header out of sight until a pull sets its height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = createLabel(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, refreshHeight));
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
    }

    private TextView createLabel(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("查看更多");
        }
    }

    /** Notes now as the time of the last refresh, shown while pulling. */
    public void setRefreshTime() {
        refreshTime = DateFormat.format("MM-dd HH:mm", System.currentTimeMillis());
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        // The label follows the state: refreshing wins, and otherwise a header pulled to
        // refreshHeight or more invites release. The time appears only after setRefreshTime has
        // run once.
        headerView.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新" : "下拉刷新");
        if (refreshTime.length() > 0) {
            headerView.append("  " + refreshTime);
        }
        headerView.requestLayout();
    }

    private void startLoadMore() {
        if (pullLoadEnabled && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footerView.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = event.getRawY();
                    downY = lastY;
                }
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                int height = headerView.getLayoutParams().height;
                // Pulling starts only with the first row showing and the list unable to scroll
                // further up. Once the header has height, moves in either direction keep resizing
                // it, clamped at 0, and consuming the event keeps the list from scrolling
                // meanwhile.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 && !canScrollVertically(-1) || height > 0)) {
                    setHeaderHeight(Math.max(0, height + Math.round(dy / FRICTION)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerView.getLayoutParams().height > 0) {
                    // Without a listener, a fully pulled header collapses instead of refreshing.
                    if (headerView.getLayoutParams().height >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (downY - event.getRawY() > refreshHeight / 2 && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
                        && !canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
