/*
 * Tests the after-sales home of the signed-in demo account. A shared helper loads it, finds the
 * line with a given sub-order number in the first order, taps that line's apply button, and waits
 * until a screen is started. The return form test reuses this helper. The tests here check that
 * applying opens the return form with serialized data, and that the progress and rules buttons
 * start their screens.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.SalesResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesSriviceActivityTest {

    /** The after-sales home of the demo account, loaded, with "apply" tapped on one line of its signed order. */
    static SalesSriviceActivity applyFor(String cOrderSn) {
        Accounts.signIn();
        SalesSriviceActivity activity = Robolectric.setupActivity(SalesSriviceActivity.class);
        // The adapter is set only after the orders load, so its presence marks the list as ready.
        Screens.idleUntil(() -> activity.adapter != null);
        assertTrue(activity.expandableList.isGroupExpanded(0));
        SalesResult.DataBean order = activity.salesList.get(0);
        int line = 0;
        // Scans the first order's lines for the number. A number missing from that order runs past
        // the end and throws IndexOutOfBoundsException.
        while (!order.getCOrderList().get(line).getCOrderSn().equals(cOrderSn)) {
            line++;
        }
        // The adapter builds the child view directly, so its button can be clicked without laying
        // out the expandable list.
        View row = activity.adapter.getChildView(0, line, false, null, activity.expandableList);
        row.findViewById(R.id.btn_sale_apply).performClick();
        // Peek leaves the intent queued for the caller to take.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void applyingOnALineOpensTheReturnFormWithItsDetails() {
        // The fridge line; ReturnGoodsDetailsActivityTest returns the washer line.
        SalesSriviceActivity activity = applyFor("202611200001-1");
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnGoodsDetailsActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getExtras().getSerializable("data") != null);
    }

    @Test
    public void theButtonsOpenTheProgressAndTheRules() {
        Accounts.signIn();
        SalesSriviceActivity activity = Robolectric.setupActivity(SalesSriviceActivity.class);
        activity.findViewById(R.id.btn_query_progress).performClick();
        assertEquals(SalesProgressQueryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_sale_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleRulesActivity.class.getName(), rules.getComponent().getClassName());
        // Only a non-empty URL is needed here; the rules test checks that this URL is the one
        // loaded.
        assertTrue(rules.getStringExtra("webpage_url").length() > 0);
    }
}
