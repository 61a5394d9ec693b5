/*
 * Exercises the in-app web page screen, which open() starts with a page URL, a header title, a
 * back-closes flag and a share flag. The tests cover the initial load and title, the page's own
 * title replacing the header text, a link handed to the native product screen, and the share
 * dialog yielding a chooser that carries the page link. They also cover an error title that swaps
 * the web view for a reload layer, and an address form page that gains a save button which loads
 * the form script.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HWebViewActivityTest {

    /**
     * The same URL is both passed in and compared against, so every assertion on loaded URLs uses
     * this constant.
     */
    private static final String PAGE = Urls.SERVER_HOST + "/coupon/index.html";

    private HWebViewActivity open(boolean share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HWebViewActivity.class)
                .putExtra("webpage_url", PAGE).putExtra("title", "活动详情")
                .putExtra("isBackClose", true).putExtra("isShareThisPage", share);
        return Robolectric.buildActivity(HWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitleAndTheBackButtonCloses() throws Exception {
        HWebViewActivity activity = open(false);
        WebView web = activity.findViewById(R.id.wv_main);
        // The shadow only records the URL handed to the web view, so this checks what the activity
        // asked to load.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.tv_profile_header_title);
        assertEquals("活动详情", title.getText().toString());

        // Screens.load renders the page and returns its source. Afterwards the header shows the
        // page's own title instead of the title extra, and the error layer stays hidden.
        String page = Screens.load(web, PAGE, null);
        assertEquals("优惠券", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ln_load_error_btn).getVisibility());
        // A true result means the client handled the link itself. For the first link on the page
        // it starts the native product detail screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.links(page).get(0)));
        assertEquals(ProductDetailNativeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShareIconSharesThePageLink() {
        HWebViewActivity activity = open(true);
        activity.findViewById(R.id.iv_profile_header_share).performClick();
        // Item 1 of the share dialog leads to a system chooser, which wraps the real share intent
        // under EXTRA_INTENT.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(PAGE));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorTitleShowsTheReloadLayer() {
        HWebViewActivity activity = open(false);
        WebView web = activity.findViewById(R.id.wv_main);
        // Feeds the chrome client the title an error page would report, then idles the main looper
        // so that UI changes posted by the callback run.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_load_error_btn).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void anAddressFormPageGetsASaveButtonThatSubmitsTheForm() {
        HWebViewActivity activity = open(false);
        WebView web = activity.findViewById(R.id.wv_main);
        String form = Urls.SERVER_HOST + "/mobile/toaddredit/1.html";
        // Reporting a finished load of an address edit page makes the header show a save button;
        // idling lets that change apply before it is read.
        shadowOf(web).getWebViewClient().onPageFinished(web, form);
        shadowOf(Looper.getMainLooper()).idle();
        TextView save = activity.findViewById(R.id.tv_profile_header_right);
        assertEquals("保存", save.getText().toString());

        save.performClick();
        // Save loads validateFormScript into the web view, so it shows up as the last loaded URL.
        assertEquals(activity.validateFormScript, shadowOf(web).getLastLoadedUrl());
    }
}
