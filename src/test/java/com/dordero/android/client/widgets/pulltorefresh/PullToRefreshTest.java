package com.dordero.android.client.widgets.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling Home down by touch: a short pull springs back, a long one reloads until the server answers. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** Pulls down by pixels in steps; returns the label shown before letting go. */
    private static String pull(PullToRefreshBase<?> view, int pixels) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int dy = 10; dy <= pixels; dy += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, dy, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        }
        String label = ((TextView) view.getChildAt(0)).getText().toString();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 999, MotionEvent.ACTION_UP, 50, 100 + pixels, 0));
        return label;
    }

    @Test
    public void aLongPullReloadsUntilTheAnswerAndAShortOneSpringsBack() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PullToRefreshBase<?> home = main.findViewById(R.id.scrollview);
        Screens.idleUntil(() -> !home.isRefreshing());
        // Home scrolls its content to the top when shown; under the test's clock that scroll may still run, and a
        // touch stops it, as on a device.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0);
        home.dispatchTouchEvent(touch);
        touch.setAction(MotionEvent.ACTION_CANCEL);
        home.dispatchTouchEvent(touch);

        assertEquals("下拉刷新", pull(home, 40));
        assertFalse(home.isRefreshing());
        assertEquals(0, home.getChildAt(0).getLayoutParams().height);

        assertEquals("松开刷新", pull(home, 300));
        assertTrue(home.isRefreshing());
        assertEquals("正在加载...", ((TextView) home.getChildAt(0)).getText().toString());
        Screens.idleUntil(() -> !home.isRefreshing());
        assertFalse(home.isRefreshing());
        assertEquals(0, home.getChildAt(0).getLayoutParams().height);
    }
}
