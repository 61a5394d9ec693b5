/*
 * Draws an adapter's item views itself without adding them as children: each view is measured and
 * laid out by hand, then drawn at a position worked out from one pixel scroll position. Touch
 * moves scrollPosition directly, while flings and the snap to an item run through a Scroller that
 * computeScroll polls. Each of these paths changes the position through scrollTo, which clamps it,
 * derives the current item and notifies the changing listeners. Item views are built once per
 * index and cached until a new adapter is set. The first item's height fixes the height of every
 * row.
 */
package com.dordero.android.client.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dordero.android.client.widgets.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the adapter's items in a vertical column with the current item in the
 * middle. Dragging or flinging scrolls it, it settles on the item nearest the middle, and each
 * change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Colour of the two lines framing the middle row.
     */
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private AbstractWheelAdapter adapter;
    /**
     * Item views by index, built once from the adapter and kept until setViewAdapter clears them.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Row height in pixels, taken lazily from item 0; 0 means not yet known.
     */
    private int itemHeight;
    /** Scroll position in pixels; item i sits in the middle at i * itemHeight. */
    private int scrollPosition;

    /**
     * Drives both flings and the snap to an item; its current Y is fed back as the scroll
     * position.
     */
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        // The separator lines are one dip wide but never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics())));
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Cached views and row height belong to the old adapter, so both are dropped before
        // anything is measured again.
        itemViews.clear();
        itemHeight = 0;
        scroller.forceFinished(true);
        // Clamps the current item into the new range. Example: item 7 with a new 5-item adapter
        // becomes 4 and the listeners are told; with no items it becomes 0.
        changeCurrentItem(Math.max(0, Math.min(currentItem, getItemsCount() - 1)));
        scrollPosition = currentItem * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to item index (ignored when out of range) and tells the listeners of a change. */
    public void setCurrentItem(int index) {
        if (getItemsCount() == 0 || index < 0 || index >= getItemsCount()) {
            return;
        }
        // Stops any fling or snap so it can't carry the wheel away from the new item.
        scroller.forceFinished(true);
        scrollPosition = index * getItemHeight();
        changeCurrentItem(index);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners while it is being notified.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** The adapter's view of item index, reusing the one made before; null when out of range. */
    private View getAdapterView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            // Built without a convertView or parent; a null result is not cached, so the adapter
            // is asked again next time.
            view = adapter.getView(index, null, null);
            if (view != null) {
                // A view made without a parent gets default params of full width and wrapped
                // height.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemViews.put(index, view);
            }
        }
        return view;
    }

    private View getItemView(int index, int width) {
        View view = getAdapterView(index);
        if (view != null) {
            // Measures at the given width exactly and at whatever height the content needs, then
            // lays the view out at the origin, since no parent does that.
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            View view = getItemsCount() > 0 ? getItemView(0, getWidth()) : null;
            // The first item's measured height sets every row; with no items or a zero height, 40
            // dip is used.
            itemHeight = view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A visible count of zero or less falls back to five rows; for example, 40-pixel rows and
        // 5 rows ask for 200 pixels plus vertical padding.
        int rows = visibleItems > 0 ? visibleItems : DEFAULT_VISIBLE_ITEMS;
        int desired = getItemHeight() * rows + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(getWidestItem() + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desired, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private int getWidestItem() {
        int widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            View view = getAdapterView(i);
            if (view != null) {
                // Measured unconstrained to find its natural width; getItemView measures it again
                // at the real width before drawing.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                widest = Math.max(widest, view.getMeasuredWidth());
            }
        }
        return widest;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Puts the current item back in the middle after a size change, dropping any part-scrolled
        // distance.
        scrollPosition = currentItem * getItemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int center = getHeight() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count > 0) {
            // Only rows within half the view's height of the scroll position are drawn, plus one
            // row of margin on each side. Example: rows of 40, center 100 and scroll 400 give
            // first 300/40-1 = 6 and last 500/40+1 = 13, clamped to the item count.
            int first = Math.max(0, (scrollPosition - center) / height - 1);
            int last = Math.min(count - 1, (scrollPosition + center) / height + 1);
            for (int i = first; i <= last; i++) {
                View view = getItemView(i, width);
                if (view == null) {
                    continue;
                }
                // Item i's centre sits at center + i*height - scrollPosition; with rows of 40 and
                // scroll 400, item 10 is exactly centred.
                int top = center + i * height - scrollPosition - view.getMeasuredHeight() / 2;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The two lines lie one row apart and frame the middle row, which holds the current item.
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so that a disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parents from intercepting the rest of the gesture as their own scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises scrollPosition, which brings later items into the
                // middle.
                scrollTo((int) (scrollPosition + lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because scroll position runs opposite to finger
                    // movement, and the fling is bounded by the first and last item.
                    scroller.fling(0, scrollPosition, 0, -velocity, 0, 0, 0, maxScroll());
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    private int maxScroll() {
        // The scroll position that centres the last item.
        return (getItemsCount() - 1) * getItemHeight();
    }

    private void scrollTo(int position) {
        scrollPosition = Math.max(0, Math.min(position, maxScroll()));
        int height = getItemHeight();
        // Rounds to the nearest row: with rows of 40, position 59 gives (59+20)/40 = 1 and
        // position 60 gives 2.
        changeCurrentItem((scrollPosition + height / 2) / height);
        invalidate();
    }

    /** Scrolls the nearest item into the middle. */
    private void settle() {
        int target = currentItem * getItemHeight();
        if (target != scrollPosition) {
            // Snaps over 200 ms; when the item is already centred nothing starts, which ends the
            // fling–snap sequence.
            scroller.startScroll(0, scrollPosition, 0, target - scrollPosition, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing, and each Scroller step goes through scrollTo, whose invalidate
        // requests the next frame and notifies listeners of every item passed.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                // A fling that stops between rows is followed by a snap to the nearest one; a
                // finished snap is already on target and starts nothing.
                settle();
            }
        }
    }
}
