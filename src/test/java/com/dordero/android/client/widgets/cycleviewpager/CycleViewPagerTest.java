/*
 * Opens Home and finds the banner fragment, then waits for its pages and drops the guide activity
 * that a first start opens. It checks the banner's starting position, lets the main looper's clock
 * run just past 5 s so the banner turns by itself, and taps the pager to check that the banner now
 * shown opens with its title.
 */
package com.dordero.android.client.widgets.cycleviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's banner (the server seeds 冰箱节, 洗衣机焕新, 清凉一夏): it turns by itself after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class CycleViewPagerTest {

    @Test
    public void bannerTurnsByItselfAndATapOpensTheBannerShown() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CycleViewPager banner = (CycleViewPager) main.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        ViewGroup pager = banner.getViewPager();
        Screens.idleUntil(() -> pager.getChildCount() > 0);
        // The guide is taken off Robolectric's queue of started activities here, so the later
        // getNextStartedActivity returns the activity opened by the tap.
        shadowOf(main).getNextStartedActivity(); // the guide of a first start
        assertEquals(1, banner.getCurrentPosition());

        // 5100 ms is just past the 5 s turn, so exactly one turn, from position 1 to 2, is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(2, banner.getCurrentPosition());
        pager.getChildAt(0).performClick();
        // The seeded banners are 冰箱节, 洗衣机焕新 and 清凉一夏, and position 2 shows the second, 洗衣机焕新,
        // whose title goes into the started activity's "title" extra.
        assertEquals("洗衣机焕新", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
    }
}
