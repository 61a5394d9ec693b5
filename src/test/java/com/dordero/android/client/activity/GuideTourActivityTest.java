/*
 * Checks paging in the guide tour by reading the activity's pager and button fields directly. The
 * next button moves from page 0 to page 3, where the done button shows and skip is hidden. Back
 * from a later page steps back one page. Back on the first page, skip, or moving the pager to
 * index 4 each close the screen.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTourActivityTest {

    @Test
    public void nextPagesThroughTheTourAndDoneCloses() {
        GuideTourActivity activity = Robolectric.setupActivity(GuideTourActivity.class);
        assertFalse(activity.doneButton.isShown());
        // Three clicks from page 0 reach page 3, the page that shows the done button.
        for (int page = 1; page <= 3; page++) {
            activity.findViewById(R.id.ibtn_next).performClick();
            assertEquals(page, activity.pager.getCurrentItem());
        }
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
        assertEquals(View.GONE, activity.skipButton.getVisibility());

        // Back on page 3 steps to page 2 instead of closing, and skip is visible again there.
        activity.onBackPressed();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheFirstPageAndSwipingPastTheLastClose() {
        GuideTourActivity first = Robolectric.setupActivity(GuideTourActivity.class);
        first.onBackPressed();
        assertTrue(first.isFinishing());

        GuideTourActivity last = Robolectric.setupActivity(GuideTourActivity.class);
        // Index 4 lies past the last page, and moving the pager there finishes the activity.
        last.pager.setCurrentItem(4);
        assertTrue(last.isFinishing());
    }
}
