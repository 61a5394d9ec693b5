/*
 * Tests the wheel picker dialogs the way their screens use them. Each dialog is shown first and
 * given its listener afterwards, and a wheel is turned by synthetic touch drags. The confirm
 * button's listener writes into the shared picked list. Other instances built with different
 * options check that one dialog's items do not leak into another.
 */
package com.dordero.android.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.widgets.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel pickers as their screens open them: shown, then given the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class WheelDialogsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Each listener appends here, so one list records the answers of several dialogs within a
     * test.
     */
    private final List<Object> picked = new ArrayList<>();

    /** Drags the wheel up by pixels, slowly (no fling), and returns the item now in its middle. */
    private static int drag(Dialog dialog, int wheelId, int pixels) {
        // Runs pending main-looper work first, so the dialog is laid out and the wheel has a size
        // before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = dialog.findViewById(wheelId);
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int t = 1; t <= 10; t++) {
            // Ten moves a second apart, each a tenth of the drag further up; for 1000 pixels the
            // finger goes 200, 100, and on to -700, too slow for the release to fling.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, t * 1000L, MotionEvent.ACTION_MOVE, 10, y - pixels * t / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 11000L, MotionEvent.ACTION_UP, 10, y - pixels, 0));
        // Read right after the release, so this is the item the drag itself stopped on.
        return wheel.getCurrentItem();
    }

    private static void confirm(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Every confirm button both reports the choice and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shippingSlotDialogReturnsTheDayAndTheTimeTurnedTo() {
        String[] days = {"周一", "周二", "周三"};
        String[] times = {"09:00-14:00", "14:00-18:00", "18:00-22:00"};
        DateSelectDialog dialog = new DateSelectDialog(activity, days, times);
        // A dialog built meanwhile with other options leaves this one's options alone.
        new DateSelectDialog(activity, new String[] {"周五"}, new String[] {"20:00-22:00"});
        dialog.show();
        dialog.setOnDateSelectListener((day, time) -> picked.addAll(Arrays.asList(day, time)));
        // 1000 pixels is far more than three rows, so the wheel stops at its last item, index 2.
        int time = drag(dialog, R.id.wv_time_select, 1000);
        assertEquals(2, time);
        confirm(dialog, R.id.btn_confirm);
        // The day wheel was never touched, so it reports its first entry.
        assertEquals(Arrays.asList("周一", times[2]), picked);

        DateSelectDialog oneDay = new DateSelectDialog(activity, new String[] {"周一"}, times);
        oneDay.show();
        // With only one day to offer, the day wheel is hidden.
        assertEquals(View.GONE, oneDay.findViewById(R.id.wv_day_select).getVisibility());
        oneDay.setOnDateSelectListener((day, t) -> picked.add(day + t));
        oneDay.findViewById(R.id.btn_cancel).performClick();
        assertFalse(oneDay.isShowing());
        // Cancel closes the dialog without calling the listener, so picked keeps only the two
        // entries from before.
        assertEquals(2, picked.size());
    }

    @Test
    public void birthdayDialogStartsAtTheGivenDateAndReturnsTheTurnedMonth() {
        TimeSelectDialog dialog = new TimeSelectDialog(activity, "1990-5-20");
        dialog.show();
        dialog.setListener((year, month, day) -> picked.addAll(Arrays.asList(year, month, day)));
        // Month wheel indices start at 0, so May in "1990-5-20" is item 4.
        assertEquals(4, ((WheelView) dialog.findViewById(R.id.wv_month_select)).getCurrentItem());
        int month = drag(dialog, R.id.wv_month_select, 90);
        // The 90-pixel drag is only asserted to move forward, since how many rows it spans depends
        // on the item height.
        assertTrue(month > 4);
        confirm(dialog, R.id.btn_confirm);
        // The listener gets labelled strings, with the month shown as the index plus one.
        assertEquals(Arrays.asList("1990年", (month + 1) + "月", "20日"), picked);
    }

    @Test
    public void reasonAndGenderDialogsReturnTheTurnedEntry() {
        String[] reasons = {"质量问题", "发错货", "不想要了"};
        WhySelectDialog why = new WhySelectDialog(activity, reasons);
        new WhySelectDialog(activity, new String[] {"其他"});
        why.show();
        why.setListener((position, reason) -> picked.add(reason));
        // A 60-pixel drag turns the reason wheel by exactly one row, to "发错货".
        assertEquals(1, drag(why, R.id.why_wheel, 60));
        confirm(why, R.id.why_ok);

        GenderSelectDialog gender = new GenderSelectDialog(activity);
        gender.show();
        gender.setOnGenderSelectListener((value, label) -> picked.add(value));
        int item = drag(gender, R.id.wv_gender_select, 1000);
        confirm(gender, R.id.btn_confirm);
        // The gender listener's first argument equals the wheel index, so item 2 is both where the
        // wheel stopped and what was reported.
        assertEquals(Arrays.asList("发错货", item), picked);
        assertEquals(2, item);
    }
}
