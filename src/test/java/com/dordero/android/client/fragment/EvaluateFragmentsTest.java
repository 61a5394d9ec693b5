/*
 * Opens the evaluation screen for product "0" and clicks three of its tab bars so that four tab
 * fragments exist. It then calls each tab's pull-up listener to load the next page. A tab whose
 * load fails must step its page counter back to 1, the page it still shows. The counter is read
 * through reflection from a field named page.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.EvaluateActivity;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluateFragmentsTest {

    /**
     * getDeclaredField looks only at the tab's own class, not its superclasses, so each tab class
     * must declare page itself; a missing or unreadable field fails the test as an AssertionError.
     */
    private static int page(Fragment tab) {
        try {
            return tab.getClass().getDeclaredField("page").getInt(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFailedPullUpStepsEachTabBackToThePageItShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("productId", "0");
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        for (int tab : new int[] {R.id.product_evaluate_bar_tv2, R.id.product_evaluate_bar_tv3, R.id.product_evaluate_bar_tv4}) {
            activity.findViewById(tab).performClick();
        }
        // The tab clicks add fragments through transactions run on the main looper; idling commits
        // them before counting, and four means the first tab plus the three clicked.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) tab).onPullUpToRefresh(null);
        }
        // The wait ends only once every tab reads 1 again, so one tab left on page 2 keeps the
        // test waiting.
        Screens.idleUntil(() -> tabs.stream().allMatch(tab -> page(tab) == 1));
        for (Fragment tab : tabs) {
            assertEquals(tab.getClass().getSimpleName(), 1, page(tab));
        }
    }
}
