/*
 * Opens the city picker, waits for the server's cities, and lays out and draws the screen at 480
 * by 400 so the side bar has a real height. It then slides a finger down the bar until the
 * floating label reads N, checks that the list has jumped to that letter's only city, and lifts
 * the finger to hide the label again.
 */
package com.dordero.android.client.widgets.cityselector;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.CitySelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker's A–Z side bar over the server's cities (南京市 is the only one under N). */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void slidingAlongTheBarShowsTheLetterAndJumpsToItsCities() {
        CitySelectorActivity activity = Robolectric.setupActivity(CitySelectorActivity.class);
        ListView list = activity.findViewById(R.id.lv_cityselector);
        // More than five rows means the server's city list has arrived, not just an empty or
        // partial list.
        Screens.idleUntil(() -> list.getCount() > 5);
        View screen = activity.getWindow().getDecorView();
        // Without a layout the bar has zero height and the sliding loop below would not run at
        // all.
        Screens.layout(screen, 480, 400);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));

        View sideBar = activity.findViewById(R.id.sidebar_cityselector);
        TextView letter = activity.findViewById(R.id.tv_cityselector_floatletter);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The finger
        // goes down at x = 5, the top of the bar.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        // Moves 2 px at a time and stops as soon as the label shows N, or at the bottom of the bar
        // if N never appears. The finger stays down throughout.
        for (int y = 0; y < sideBar.getHeight() && !"N".contentEquals(letter.getText()); y += 2) {
            sideBar.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        assertEquals(View.VISIBLE, letter.getVisibility());
        // A second layout makes the list apply the jump to its position before the first visible
        // row is read.
        Screens.layout(screen, 480, 400);
        assertEquals("南京市", ((City) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());

        // Lifting the finger hides the floating letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 999, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(View.GONE, letter.getVisibility());
    }
}
