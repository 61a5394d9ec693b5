/*
 * Stacks two full-size child pages and moves them together by a single offset, so the second page
 * slides in under the first and back out again. dispatchTouchEvent decides at the start of a move
 * whether the gesture belongs to a page or to the container. While the container drags, it changes
 * offset directly. On release it hands over to settle, which animates offset to 0 or to the full
 * height. onLayout places every child from offset on each pass. settle flips onSecondPage, shows
 * or hides the tab bar view and calls the listener only when the page actually changes.
 */
package com.dordero.android.client.widgets.tbviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two stacked pages (its two children), the product detail's top and bottom part. Dragging up past
 * the end of the first page brings in the second one (the listener's showDefaultTab() is called
 * and the tab bar view shows); dragging down at the top of the second page goes back
 * (onScrollToTop(), the tab bar view hides).
 */
public class ScrollViewContainer extends ViewGroup {

    public interface ScrollListener {
        void showDefaultTab();

        void onScrollToTop();
    }

    private ScrollListener listener;
    /**
     * Made visible when the second page is chosen and GONE when the first is; may be null.
     */
    private View tabBar;
    /** How far the pages are moved up: 0 shows the first page, the height the second. */
    private int offset;
    /**
     * The page the last settle chose; its scrollability decides whether a new drag is taken over.
     */
    private boolean onSecondPage;
    /**
     * True once the container has taken over the current gesture; reset on each ACTION_DOWN.
     */
    private boolean dragging;
    private float lastY;
    /**
     * The running or most recent settle animation; onLayout leaves offset alone while it runs.
     */
    private ValueAnimator animator;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener, View tabBar) {
        this.listener = listener;
        this.tabBar = tabBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly the container's size, so each page fills it.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // When resting on the second page, snaps offset to the new height so a size change still
        // shows that page fully; during a drag or animation, offset belongs to them.
        if (onSecondPage && !dragging && (animator == null || !animator.isRunning())) {
            offset = height;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Example: height 1000 and offset 400 put page 0 at -400 and page 1 at 600.
            int top = i * height - offset;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With fewer than two pages there is nothing to switch to, so touches pass straight
        // through.
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (!dragging) {
                    View page = getChildAt(onSecondPage ? 1 : 0);
                    int x = (int) event.getX();
                    // Converts the touch into the page's content coordinates: the page's top
                    // inside the container is taken off and its own scroll added.
                    int y = (int) event.getY() - page.getTop() + page.getScrollY();
                    // Takes over only when the finger moves toward the other page and nothing
                    // under it can scroll that way: upward (dy < 0) on the first page, downward on
                    // the second.
                    dragging = onSecondPage ? dy > 0 && !canScroll(page, x, y, -1)
                            : dy < 0 && !canScroll(page, x, y, 1);
                    if (dragging) {
                        // Sends the children a cancel, since later moves no longer reach them and
                        // a view that began handling the gesture must stop.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    // A finger moving up (negative dy) raises offset, held between 0 and the
                    // height; for example, offset 0 and dy -30 give 30.
                    offset = Math.max(0, Math.min(getHeight(), offset - Math.round(dy)));
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A drag must cover a third of the height to switch. With height 900 the first
                    // page passes to the second above offset 300, and the second page stays only
                    // above 600.
                    boolean second = onSecondPage ? offset > getHeight() * 2 / 3 : offset > getHeight() / 3;
                    settle(second);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether the view under (x, y), or one of its children there, can scroll in the direction. */
    private static boolean canScroll(View view, int x, int y, int direction) {
        // Checks the view itself first, then its visible children under the point, last-drawn
        // first, moving the point into each child's own scrolled coordinates.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && canScroll(child, x - child.getLeft() + child.getScrollX(),
                                y - child.getTop() + child.getScrollY(), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void settle(final boolean second) {
        // Cancels a running settle so two animators don't both write offset.
        if (animator != null) {
            animator.cancel();
        }
        // Animates from wherever the drag left offset to the chosen page over 200 ms, laying out
        // again on each frame.
        animator = ValueAnimator.ofInt(offset, second ? getHeight() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
        // State, tab bar and listener change only when the chosen page differs, so a drag that
        // springs back calls nothing.
        if (second != onSecondPage) {
            onSecondPage = second;
            if (tabBar != null) {
                tabBar.setVisibility(second ? VISIBLE : GONE);
            }
            if (listener != null) {
                if (second) {
                    listener.showDefaultTab();
                } else {
                    listener.onScrollToTop();
                }
            }
        }
    }
}
