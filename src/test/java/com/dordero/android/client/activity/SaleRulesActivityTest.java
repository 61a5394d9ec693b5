/*
 * Signs in, opens the after-sales home, and taps its rules button. It builds the rules screen from
 * the started intent and checks that its web view loaded exactly the URL passed in the intent's
 * webpage_url extra.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleRulesActivityTest {

    @Test
    public void theRulesPageOfTheAfterSalesHomeIsLoaded() {
        Accounts.signIn();
        SalesSriviceActivity sales = Robolectric.setupActivity(SalesSriviceActivity.class);
        sales.findViewById(R.id.btn_sale_rules).performClick();
        Intent rules = shadowOf(sales).getNextStartedActivity();
        SaleRulesActivity activity = Robolectric.buildActivity(SaleRulesActivity.class, rules).setup().get();

        // Robolectric's web view shadow records the last loaded URL, so a match shows the activity
        // loads the given page unchanged.
        assertEquals(rules.getStringExtra("webpage_url"), shadowOf(activity.getWebView()).getLastLoadedUrl());
    }
}
