/*
 * Checks the shopping cart screen against the shop server. The first test signs in and puts one
 * product into the server cart through ApiService. It then opens ShoppingCartActivity and waits
 * for the cart's 編辑 label. It checks that the hosted fragment is a ShoppingCartFragment, that
 * exactly one view carries 编辑 and sits at the very top of the laid-out window, and that a tap near
 * the top-left corner finishes the activity. The second test rebuilds the screen and counts cart
 * fragments, so recreation must not stack a second cart on the restored one.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.fragment.ShoppingCartFragment;
import com.dordero.android.client.net.ApiService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void theCartScreenHoldsTheCartAndItsBackIconCloses() {
        Accounts.signIn();
        // The seed cart is empty and an empty cart hides 编辑, so one item goes in first.
        String[] added = new String[1];
        // Concatenating with "" turns even a null result into the non-null string "null", so the
        // wait below ends as soon as any answer arrives, whatever it holds.
        new ApiService(Robolectric.setupActivity(Activity.class), (ok, tag, result) -> added[0] = "" + result, false).addToCart("1001", 1);
        Screens.idleUntil(() -> added[0] != null);
        // The cart is fetched only after the product is in it, so the cart's answer has a row and
        // the 编辑 label is set.
        ShoppingCartActivity activity = Robolectric.setupActivity(ShoppingCartActivity.class);
        // 编辑 is set when the cart's answer comes in.
        Screens.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_profile_header_edit)).getText().length() > 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cart_detail_frg) instanceof ShoppingCartFragment);
        // One title bar at the top, the cart's own with 编辑; the screen's back icon sits on it.
        View screen = activity.getWindow().getDecorView();
        ArrayList<View> bars = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text matches 编辑; the count of 1 fails if
        // the activity and the fragment each draw their own title bar.
        screen.findViewsWithText(bars, "编辑", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bars.size());
        // Before layout, positions and widths are zero, so the top-position check would pass for
        // any bar and the width check would fail; laying out at 480x800 gives real values.
        Screens.layout(screen, 480, 800);
        int[] at = new int[2];
        bars.get(0).getLocationInWindow(at);
        assertEquals(0, at[1]);
        assertTrue(bars.get(0).isShown() && bars.get(0).getWidth() > 0);

        long now = SystemClock.uptimeMillis();
        // A down and an up at (20,20), inside the left end of the top bar where the back icon
        // sits, form a tap; idling the main looper then runs the click it queues.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedCartScreenKeepsOneCart() {
        Accounts.signIn();
        // recreate() destroys and rebuilds the activity from its saved state, and the fragment
        // manager restores the fragments it held; one cart means the activity does not add another
        // on top.
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().recreate().get();
        int carts = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            carts += fragment instanceof ShoppingCartFragment ? 1 : 0;
        }
        assertEquals(1, carts);
    }
}
