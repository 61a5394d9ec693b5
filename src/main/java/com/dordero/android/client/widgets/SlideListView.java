/*
 * Row layout whose first child is the content and whose second child holds actions revealed by
 * dragging the content left. A ViewDragHelper captures either child and moves both together by the
 * same dx. On release it settles the content to fully open (-actionWidth) or closed (0), and tells
 * the slide listener which one. onFinishInflate must find both children, and onMeasure must run
 * before a drag, because clamping and the release decision depend on actionWidth.
 */
package com.dordero.android.client.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SlideListView extends LinearLayout {

    /**
     * Horizontal release speed, in pixels per second, beyond which the fling direction alone
     * decides open or closed.
     */
    private final double flingThreshold = 800.0;
    private ViewDragHelper dragHelper;
    /**
     * Left edge of the content view after the latest drag step; 0 means closed, and -actionWidth
     * means fully open.
     */
    private int left;
    private View mainView;
    private View actionView;
    /**
     * Measured width of the action view, which sets both how far the content can slide and the
     * drag range.
     */
    private int actionWidth;
    private OnSlideListener slideListener;
    private SwipeLayoutListener swipeLayoutListener;

    public SlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sensitivity 1.0 keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least two inflated children; with fewer, actionView is null and the next
        // line throws.
        mainView = getChildAt(0);
        actionView = getChildAt(1);
        // Actions stay hidden until the first drag movement makes them visible.
        actionView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The row's content takes the whole width (and the actions start hidden), so the actions are
        // measured on their own, at the row's height, to know how far the row slides.
        measureChild(actionView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        actionWidth = actionView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper.shouldInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the drag helper, and returning true keeps the rest of the gesture
        // coming to this view.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the settle animation and asks for another frame until the helper
        // reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setOnSlide(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public SwipeLayoutListener getSwipeLayoutListener() {
        return swipeLayoutListener;
    }

    public void setSwipeLayoutListener(SwipeLayoutListener swipeLayoutListener) {
        this.swipeLayoutListener = swipeLayoutListener;
    }

    /**
     * 关闭
     */
    public void close() {
        // Animates the content back to 0; invalidate leads to computeScroll, which drives the
        // animation. The slide listener is not called here.
        if (dragHelper != null) {
            dragHelper.smoothSlideViewTo(mainView, 0, 0);
            invalidate();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Dragging starts on either child, so the user can also close the row by dragging the
            // exposed actions.
            return child == mainView || child == actionView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // When the action view moves, the content has not been offset yet, so its old left
            // plus dx gives its new left.
            SlideListView.this.left = changedView == mainView ? left : mainView.getLeft() + dx;
            if (changedView == mainView) {
                actionView.offsetLeftAndRight(dx);
            } else {
                mainView.offsetLeftAndRight(dx);
            }
            // Set on the first movement, because the action view was GONE and would not be drawn
            // otherwise.
            if (actionView.getVisibility() == GONE) {
                actionView.setVisibility(VISIBLE);
            }
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound;
            final int rightBound;
            if (child == mainView) {
                // Content can move from 0 leftwards by the padding plus actionWidth; with no
                // padding and actionWidth 200, left stays within -200..0.
                leftBound = -getPaddingLeft() - actionWidth;
                rightBound = 0;
                return Math.min(Math.max(leftBound, left), rightBound);
            } else {
                // Action view ranges from sitting right after the content's right edge minus
                // actionWidth to just beyond the content and right padding.
                leftBound =
                        getPaddingLeft() + mainView.getMeasuredWidth()
                                - actionWidth;
                rightBound =
                        getPaddingLeft() + mainView.getMeasuredWidth()
                                + getPaddingRight();
                return Math.min(Math.max(left, leftBound), rightBound);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement past touch slop as a drag,
            // even over clickable children.
            return actionWidth;
        }

        @Override
        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // A fast right fling closes and a fast left fling opens; otherwise position decides.
            // With actionWidth 200 and xvel 0, left -120 opens since -120 <= -100, and left -80
            // closes.
            boolean isAction =
                    (xvel > flingThreshold) ? false : (xvel < -flingThreshold) ? true
                            : (left <= -actionWidth / 2) ? true
                                    : (left > -actionWidth / 2) ? false
                                            : false;
            int toLeft = isAction ? -actionWidth : 0;

            // The listener hears the target state as soon as the finger lifts, before the settle
            // animation finishes.
            if (slideListener != null) {
                if (toLeft == 0) {
                    slideListener.onSlide(false);
                } else {
                    slideListener.onSlide(true);
                }
            }
            // Only the content is slid; onViewPositionChanged moves the action view along by the
            // same dx each frame.
            dragHelper.smoothSlideViewTo(mainView, toLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SlideListView.this);
        }
    }

    public interface SwipeLayoutListener {
        void onClick();
    }

    public interface OnSlideListener {
        /**
         * @param state true开 false关
         */
        void onSlide(boolean state);
    }
}
