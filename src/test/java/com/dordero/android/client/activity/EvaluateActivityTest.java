/*
 * Checks the product review screen for product 1001. The first test waits for the good-rate text
 * and checks that its percentage matches the progress bar and that the rating is positive. It then
 * switches to the fourth tab and expects the low-rating fragment to be the visible one. The second
 * test recreates the activity and checks that switching tabs still leaves exactly one visible
 * fragment.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.fragment.EvaluateLowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void showsTheProductsRatesAndTheTabsSwitchTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("productId", "1001");
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        // The rate text only ends in % once the server data has been bound, so that suffix serves
        // as the loaded signal.
        Screens.idleUntil(() -> activity.goodRateText.getText().toString().endsWith("%"));
        String good = activity.goodRateText.getText().toString();
        assertTrue(good, good.matches("\\d+%"));
        // Example: a text of "92%" must leave the bar at progress 92.
        assertEquals(Integer.parseInt(good.replace("%", "")), activity.goodRateBar.getProgress());
        assertTrue(activity.ratingBar.getRating() > 0);

        activity.findViewById(R.id.product_evaluate_bar_tv4).performClick();
        // Idling the main looper lets the tab's fragment transaction run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EvaluateLowFragment.class, visibleFragment(activity).getClass());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheChosenTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("productId", "1001");
        // recreate() rebuilds the activity as after a configuration change, so fragments restored
        // by the manager coexist with any the activity adds again.
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().recreate().get();
        activity.findViewById(R.id.product_evaluate_bar_tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Screens.visibleFragments(activity));
    }

    /**
     * Returns the first visible fragment in manager order, or null if none is visible.
     */
    private static android.support.v4.app.Fragment visibleFragment(EvaluateActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
