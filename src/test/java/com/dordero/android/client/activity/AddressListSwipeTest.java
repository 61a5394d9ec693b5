package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address rows' swipe (SlideListView): a row slid left shows its actions, and opening another closes it. */
@RunWith(RobolectricTestRunner.class)
public class AddressListSwipeTest {

    private View screen;

    /** A frame: the main looper's work (layout included), then a drawing of the screen (which moves a settling row). */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static View row(ListView list, int index) {
        return list.getChildAt(index).findViewById(R.id.SlideListView);
    }

    /** Slides the row slowly from its right side to its left, then lets it settle. */
    private void swipe(View row) {
        drag(row, row.getWidth() - 10, -220);
    }

    /** Drags the row slowly from x by dx, in steps of 20 pixels, then lets it settle. */
    private void drag(View row, int x, int dx) {
        long t = 0;
        row.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int d = 20; d <= Math.abs(dx); d += 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, t += 200, MotionEvent.ACTION_MOVE, x + Integer.signum(dx) * d, 20, 0));
            frame();
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, t + 200, MotionEvent.ACTION_UP, x + dx, 20, 0));
        for (int i = 0; i < 30; i++) {
            frame();
        }
    }

    private static int shift(View row) {
        return row.findViewById(R.id.item_user_address_left).getLeft();
    }

    @Test
    public void aSwipedRowShowsItsActionsAndSwipingAnotherClosesIt() {
        Accounts.signIn();
        AddressEditActivityTest.addAddress("滑动", "长江路1号");
        AddressListActivity activity = Robolectric.setupActivity(AddressListActivity.class);
        ListView list = activity.findViewById(R.id.address_list);
        Screens.idleUntil(() -> activity.addressList.size() >= 2);
        screen = activity.getWindow().getDecorView();
        frame();

        View first = row(list, 0);
        swipe(first);
        assertTrue(shift(first) < 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.orderaddress_delete).getVisibility());

        View second = row(list, 1);
        swipe(second);
        assertTrue(shift(second) < 0);
        assertEquals(0, shift(first));
    }

    @Test
    public void anOpenRowDraggedBackALittleByItsActionsStaysOpen() {
        Accounts.signIn();
        AddressListActivity activity = Robolectric.setupActivity(AddressListActivity.class);
        ListView list = activity.findViewById(R.id.address_list);
        Screens.idleUntil(() -> activity.addressList.size() >= 1);
        screen = activity.getWindow().getDecorView();
        frame();

        View row = row(list, 0);
        swipe(row);
        int open = shift(row);
        drag(row, row.getWidth() - 60, 40);
        assertEquals(open, shift(row));
    }
}
