/*
 * Drives MainActivity's tab host. Switching to tab 1 creates the category web view. Its client
 * turns category links into ProductListBycategoryActivity starts, and it swaps to an error panel
 * after a failed load and back after a clean reload. Its device bridge starts a QR scan and
 * reports the result into the page as a script call. Tab 2 shows no fragment: it starts
 * CircleActivity with the signed-in user's code and leaves the home tab selected.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.CircleActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.ProductListBycategoryActivity;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.jsbridge.DeviceJsInterface;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Category tab (the shop's category web page) and the Circle tab, which opens the circle page instead. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private MainActivity main;

    @Before
    public void startMain() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Each call in the condition consumes one started intent, so the empty loop drains
        // everything launched at start and later checks see only what the test caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the guide of a first start
        }
    }

    private WebView openCategory() {
        // The category view is created only after the tab switch, so the web view is looked up
        // once it exists in the hierarchy.
        main.tabHost.setCurrentTab(1);
        Screens.idleUntil(() -> main.findViewById(R.id.wv_shoppingcart) != null);
        return main.findViewById(R.id.wv_shoppingcart);
    }

    @Test
    public void categoryLinkOpensTheProductListOfThatCategory() throws Exception {
        WebView web = openCategory();
        assertEquals(Urls.CATEGORY_URL, shadowOf(web).getLastLoadedUrl());
        List<String> shown = Screens.texts(main.findViewById(R.id.flyt_main_content));
        // The category title must be among the texts shown in the main content area.
        assertTrue(shown.contains(main.getString(R.string.text_category_title)));
        // Neither the debug bar nor the error page shows on a plain start.
        assertFalse(shown.toString(), shown.contains("打开") || shown.contains("加载失败，点击重新加载"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The category page is loaded and its second link handed to the client; true means the app
        // handled the link itself, here by starting the product list with category_id "2".
        assertTrue(client.shouldOverrideUrlLoading(web, Screens.links(Screens.load(web, Urls.CATEGORY_URL, null)).get(1)));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListBycategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("category_id"));
    }

    @Test
    public void loadErrorShowsTheErrorPageAndReloadLoadsAgain() {
        WebView web = openCategory();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A failed load is replayed in the order a web view reports it: page started, error with
        // code -2, page finished; idling runs the view updates these post.
        client.onPageStarted(web, Urls.CATEGORY_URL, null);
        client.onReceivedError(web, -2, "offline", Urls.CATEGORY_URL);
        client.onPageFinished(web, Urls.CATEGORY_URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ln_load_error_btn).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Reload must reach the web view exactly once, and a following clean start-finish pair
        // must show the web view again and hide the panel, so the panel reflects only the latest
        // load.
        main.findViewById(R.id.tv_reload).performClick();
        Screens.idleUntil(() -> shadowOf(web).getReloadInvocations() == 1);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, Urls.CATEGORY_URL, null);
        client.onPageFinished(web, Urls.CATEGORY_URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ln_load_error_btn).getVisibility());
    }

    @Test
    public void thePageScansAQrCodeAndGetsIt() {
        WebView web = openCategory();
        ((DeviceJsInterface) shadowOf(web).getJavascriptInterface("jsbinding_device")).scanQRCode(51);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is built from the scan intent with P1001 as data, and its result code and
        // intent are handed back to main as the activity result.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan.intent).setData(Uri.parse("P1001"))).setup().get();
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The page gets the same id 51, SUCCESS and a JSON object carrying the scanned text.
        assertEquals("javascript:hdk.fireResult(51,'SUCCESS','{\"result\":\"P1001\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void circleTabOpensTheCirclePageWithTheUserAndKeepsTheTab() {
        Accounts.signIn();
        // Selecting tab 2 starts CircleActivity at once; the page address carries userCode=1 from
        // the signed-in account, and the tab host stays on home.
        main.tabHost.setCurrentTab(2);
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        assertTrue(circle.getStringExtra("webpage_url").endsWith("/community/circleindex.html?userCode=1"));
        assertEquals(main.getString(R.string.text_main_home), main.tabHost.getCurrentTabTag());
    }
}
