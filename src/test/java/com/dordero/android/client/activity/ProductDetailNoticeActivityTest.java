/*
 * Drives the product notice form from start to finish. A signed-in user opens a product and taps
 * its buy view, and the form is built from the intent that tap started. Three bad submissions each
 * raise a local error toast. One good submission then reaches the server and its success toast
 * follows.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailNoticeActivityTest {

    private ProductDetailNoticeActivity activity;

    /**
     * Fills both fields and taps submit. Each call overwrites the earlier text, so the steps below
     * reuse one form.
     */
    private void submit(String name, String phone) {
        ((EditText) activity.findViewById(R.id.notice_name_tv)).setText(name);
        ((EditText) activity.findViewById(R.id.notice_phone_tv)).setText(phone);
        activity.findViewById(R.id.notice_sub_btn).performClick();
    }

    @Test
    public void theFormChecksItsFieldsThenTheServerTakesTheNotice() {
        Accounts.signIn();
        ProductDetailNativeActivity product = ProductDetailNativeActivityTest.openInShanghai("1004");
        product.buyView.performClick();
        // Under Robolectric the buy tap only records the intent. Building the notice activity from
        // it gives the form the same extras the product page passed.
        activity = Robolectric.buildActivity(ProductDetailNoticeActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();

        submit("", "13900000000");
        assertEquals(activity.getString(R.string.text_name_input_error_null), ShadowToast.getTextOfLatestToast());
        submit("李四", "");
        assertEquals(activity.getString(R.string.text_email_or_phone), ShadowToast.getTextOfLatestToast());
        submit("李四", "139");
        assertEquals(activity.getString(R.string.text_mobile_input_error), ShadowToast.getTextOfLatestToast());
        submit("李四", "13900000000");
        // The three earlier toasts come from local checks. A fourth appears only once the server
        // answers, so waiting for more than three skips the old ones.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 3);
        assertEquals(activity.getString(R.string.text_notice_sub_success), ShadowToast.getTextOfLatestToast());
    }
}
