/*
 * The constructor stacks header, wrapped view and footer, with both indicators at zero height.
 * onInterceptTouchEvent takes over a gesture once the finger passes the touch slop toward an edge
 * the mode allows and the wrapped view cannot scroll past. onTouchEvent then maps the drag to the
 * indicator's height and the state. Releasing in RELEASE_TO_REFRESH enters REFRESHING and calls
 * the listener, and pulls are ignored until the owner calls onRefreshComplete. currentMode decides
 * which indicator, label and listener method apply.
 */
package com.dordero.android.client.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that wraps a refreshable view (list, scroll view) between a header and a
 * footer. Pulling the wrapped view past its start (or end) shows the header (or footer); releasing
 * it far enough starts a refresh and calls the refresh listener, and onRefreshComplete() resets.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnStateChangeListener<V extends View> {
        void onStateChanged(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * The indicator grows one pixel per two of finger travel, so a 100 px drag past the slop gives
     * 50 px.
     */
    private static final float FRICTION = 2.0f;
    private static final String LABEL_PULL = "下拉刷新";
    private static final String LABEL_PULL_UP = "上拉加载更多";
    private static final String LABEL_RELEASE = "松开刷新";
    private static final String LABEL_REFRESHING = "正在加载...";

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int refreshHeight;
    private final int touchSlop;
    /**
     * built is false while the constructor adds its three own children, so only later addView
     * calls, such as children inflated from XML, are redirected.
     */
    private boolean built;

    /**
     * mode is the set of edges a user may pull from; currentMode is the edge of the pull or
     * refresh now under way.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private float initialY;
    private boolean beingDragged;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnStateChangeListener<T> onStateChangeListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        headerView = createLoadingView(context);
        footerView = createLoadingView(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 lets the wrapped view take all the height that the header and
        // footer leave.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        built = true;
    }

    /** Creates the wrapped view; attrs are those given to this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        return view;
    }

    /** Children given in XML go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The two listener kinds exclude each other: setting one clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnStateChangeListener<T> listener) {
        onStateChangeListener = listener;
    }

    public final boolean isRefreshFromStart() {
        return currentMode == Mode.PULL_FROM_START;
    }

    public final boolean isRefreshFromEnd() {
        return currentMode == Mode.PULL_FROM_END;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the refreshing header and then, unless completed by then, calls the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing()) {
            return;
        }
        // currentMode is set first because setPullHeight and setState read it to pick the header
        // and its label; a programmatic refresh always uses the header.
        currentMode = Mode.PULL_FROM_START;
        setPullHeight(refreshHeight);
        setState(State.REFRESHING);
        post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) {
                    callRefreshListener();
                }
            }
        });
    }

    public final void onRefreshComplete() {
        // This also collapses a pull released too early; a second call does nothing because the
        // state is already RESET.
        if (state != State.RESET) {
            setPullHeight(0);
            setState(State.RESET);
        }
    }

    private boolean allows(Mode direction) {
        return mode == Mode.BOTH || mode == direction;
    }

    private boolean hasListener() {
        return onRefreshListener != null || onRefreshListener2 != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, disabled or without a listener, no gesture is taken, so the wrapped
        // view scrolls normally.
        if (!isEnabled() || isRefreshing() || !hasListener()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // dy is measured from the down. With a 16 px slop, a 20 px move down while the
                // view sits at its top starts a pull from the start; startDrag moves initialY to
                // this point so the indicator grows from 0 instead of jumping by the slop.
                if (dy > touchSlop && allows(Mode.PULL_FROM_START) && !refreshableView.canScrollVertically(-1)) {
                    startDrag(Mode.PULL_FROM_START, event.getY());
                } else if (dy < -touchSlop && allows(Mode.PULL_FROM_END) && !refreshableView.canScrollVertically(1)) {
                    startDrag(Mode.PULL_FROM_END, event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the wrapped view, which receives a
        // cancel.
        return beingDragged;
    }

    private void startDrag(Mode direction, float y) {
        beingDragged = true;
        currentMode = direction;
        initialY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Answering true to the down is what keeps later moves coming here, where the intercept
        // logic can start a drag.
        if (!beingDragged) {
            // Reached when the wrapped view takes no touches (an empty list, for example).
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && isEnabled() && !isRefreshing() && hasListener();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // Distance counts only toward the active edge and is halved: a pull from the start
                // with dy 150 gives 75, and moving back past the start gives 0, not a negative
                // height.
                int distance = Math.round(Math.max(0, isRefreshFromStart() ? dy : -dy) / FRICTION);
                setPullHeight(distance);
                // Back at zero the state returns to RESET, so releasing there refreshes nothing.
                if (distance == 0) {
                    setState(State.RESET);
                } else {
                    setState(distance >= refreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Only a release in RELEASE_TO_REFRESH refreshes; the indicator snaps to
                // refreshHeight and stays there until onRefreshComplete.
                if (state == State.RELEASE_TO_REFRESH) {
                    setPullHeight(refreshHeight);
                    setState(State.REFRESHING);
                    callRefreshListener();
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }

    private void callRefreshListener() {
        // A plain listener gets every refresh; the two-method listener is told which edge through
        // currentMode.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (isRefreshFromStart()) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * The indicator for the other edge is forced to 0, so at most one shows.
     */
    private void setPullHeight(int height) {
        TextView shown = isRefreshFromStart() ? headerView : footerView;
        TextView hidden = isRefreshFromStart() ? footerView : headerView;
        hidden.getLayoutParams().height = 0;
        shown.getLayoutParams().height = height;
        headerView.requestLayout();
        footerView.requestLayout();
    }

    private void setState(State newState) {
        // Repeated states are dropped, so the state listener hears only real changes, not every
        // move.
        if (state == newState) {
            return;
        }
        state = newState;
        String label;
        if (newState == State.REFRESHING) {
            label = LABEL_REFRESHING;
        } else if (newState == State.RELEASE_TO_REFRESH) {
            label = LABEL_RELEASE;
        } else {
            label = isRefreshFromStart() ? LABEL_PULL : LABEL_PULL_UP;
        }
        headerView.setText(label);
        footerView.setText(label);
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, newState, currentMode);
        }
    }
}
