/*
 * Tests the product search results screen. Each test builds it from an intent carrying a search
 * key and waits until its product list fills. The tests check that the price header flips the sort
 * order on each tap, and that a row starts the product page with its id. They also check that
 * pulling up on a short first page asks for nothing, that the filter opens the end drawer and back
 * closes it without finishing, and that the search box goes back to search with the key. The
 * drawer helper is shared with the category list test.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    private ProductListActivity activity;

    /**
     * Asserts the empty view is hidden right after setup, then blocks until the load has put at
     * least one product in the list. Later reads of products rely on this wait.
     */
    private void search(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("searchKey", key);
        activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        assertFalse(activity.noDataView.isShown());
        Screens.idleUntil(() -> activity.products != null && !activity.products.isEmpty());
    }

    /**
     * Prices arrive as strings, so each comparison parses them. A non-numeric price would throw
     * NumberFormatException.
     */
    private double price(int index) {
        return Double.parseDouble(activity.products.get(index).getPrice());
    }

    @Test
    public void theResultsSortByPriceBothWaysAndARowOpensTheProduct() {
        search("冰箱");
        assertEquals(2, activity.products.size());
        activity.findViewById(R.id.relative_price).performClick();
        // The size check comes first and short-circuits, so price is never read by index on a list
        // that is briefly shorter during a reload.
        Screens.idleUntil(() -> activity.products.size() == 2 && price(0) > price(1));
        assertTrue(price(0) > price(1));
        activity.findViewById(R.id.relative_price).performClick();
        Screens.idleUntil(() -> activity.products.size() == 2 && price(0) < price(1));
        assertTrue(price(0) < price(1));

        ListView list = activity.refreshList.getRefreshableView();
        // The position is offset by the header count, so the first product row is clicked, which
        // is why products.get(0) is compared below.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.products.get(0).getProductId(), started.getStringExtra("productId"));
    }

    @Test
    public void aFirstPageShorterThanAPageAsksForNoNextPageOnPullingUp() {
        search("冰箱");
        ListView list = activity.refreshList.getRefreshableView();
        list.setSelection(list.getCount() - 1); // scrolled to the end first
        // Lays the window out at 480 by 800 so the list has a measured height for the drag below
        // to act on.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        long t = SystemClock.uptimeMillis();
        // Down at 600, moves to 500 then 300, and lifts at 300: a 300-pixel upward drag, each
        // event 10 ms after the last on one timeline starting at t.
        float[] ys = {600, 500, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < ys.length; k++) {
            activity.refreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, actions[k], 240, ys[k], 0));
        }
        // Two products fill less than a page, so the pull-up must leave page at 0, start no
        // refresh and keep the list at two.
        assertFalse(activity.refreshList.isRefreshing());
        assertEquals(0, activity.page);
        assertEquals(2, activity.products.size());
    }

    @Test
    public void filterOpensTheDrawerAndBackClosesIt() {
        search("空调");
        activity.findViewById(R.id.relative_shaixuan).performClick();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_product_list_menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // Back goes straight to onKeyDown. With the drawer open it must close the drawer rather
        // than finish the activity, and the last assertion checks both.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertTrue(!drawer.isDrawerVisible(Gravity.END) && !activity.isFinishing());
    }

    @Test
    public void theSearchBoxReopensTheSearchWithTheKey() {
        search("洗衣机");
        activity.findViewById(R.id.ev_search_key).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("洗衣机", started.getStringExtra("searchKey"));
    }

    /** Runs the drawer's slide to its end (Robolectric draws nothing, so nothing steps it otherwise). */
    static void settle(DrawerLayout drawer) {
        // Spins for one second of wall time, calling computeScroll on each idle pass so the
        // drawer's scroller moves. The condition turns true only when the deadline passes, not
        // when the drawer stops.
        long end = System.currentTimeMillis() + 1000;
        Screens.idleUntil(() -> {
            drawer.computeScroll();
            return System.currentTimeMillis() > end;
        });
    }
}
