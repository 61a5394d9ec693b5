/*
 * Checks where the web screens route a tapped link and how their chrome client handles page
 * events. open builds a given HWebViewActivity subclass with a URL and one boolean extra. tap asks
 * the WebViewClient to override a URL, asserts that it did, and returns the next started intent,
 * or null. Tests then check the target screen and its extras or, when nothing started, what the
 * WebView loaded or how often it went back. PaidPayTask is a shadow whose static paid flag decides
 * a web payment and is reset after each test.
 */
package com.dordero.android.client.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dordero.android.client.PaidPayTask;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.CircleActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.activity.SaleRulesActivity;
import com.dordero.android.client.activity.StoryDetailActivity;
import com.dordero.android.client.activity.StoryEditorActivity;
import com.dordero.android.client.config.Urls;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Where the web screens send a tapped link, and what their chrome client does with the page's events. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class WebViewClientsTest {

    private static final String HOST = Urls.SERVER_HOST;

    private Activity activity;
    private WebView web;

    @After
    public void unpaidAgain() {
        PaidPayTask.paid = false;
    }

    /**
     * extra and flag set the one switch a test needs; tests pass "x" where no switch matters.
     */
    private void open(Class<? extends HWebViewActivity> screen, String url, String extra, boolean flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("webpage_url", url).putExtra("title", "").putExtra("isBackClose", true).putExtra(extra, flag);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        web = activity.findViewById(R.id.wv_main);
    }

    /** Taps a link; returns the screen it started, or null when it stayed on this one. */
    private Intent tap(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Fails with the URL as message if the client let the WebView load the link itself.
        assertTrue(url, client.shouldOverrideUrlLoading(web, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aProductLinkOpensTheNativeDetailAndOtherLinksLoadInPlace() {
        open(HWebViewActivity.class, HOST + "/index.html", "isOpenNewWindow", false);
        // The product link /item/info/1001.html yields the native detail with productId 1001,
        // taken from the file name.
        Intent detail = tap(HOST + "/item/info/1001.html");
        assertEquals(ProductDetailNativeActivity.class.getName(), screen(detail));
        assertEquals("1001", detail.getStringExtra("productId"));

        // Other links return false, so the WebView loads them in place, and nothing is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HOST + "/help/about.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAlipayWebPaymentGoesBackWhileUnpaidAndLoadsTheReturnPageWhenPaid() {
        open(HWebViewActivity.class, HOST + "/index.html", "x", false);
        // canGoBack is set so a step back is possible on this fresh WebView.
        shadowOf(web).setCanGoBack(true);
        // The gateway URL carries the encoded return address; while unpaid the screen steps back
        // once, and once paid it loads the decoded return page instead.
        String pay = "https://wappaygw.alipay.com/service/rest.htm?req_data=1&return_url="
                + Uri.encode(HOST + "/order/paid.html");
        assertNull(tap(pay));
        // Both outcomes arrive after tap returns, so each is awaited.
        Screens.idleUntil(() -> shadowOf(web).getGoBackInvocations() == 1);
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        PaidPayTask.paid = true;
        assertNull(tap(pay));
        Screens.idleUntil(() -> (HOST + "/order/paid.html").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(HOST + "/order/paid.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNewWindowPageOpensLinksInANewWebScreenSharedWhenTheLinkIsAPromotion() {
        // With the new-window switch on, each tapped link starts a new HWebViewActivity that
        // closes on back; only the promotion link also asks for sharing.
        open(HWebViewActivity.class, HOST + "/index.html", HWebViewActivity.KEY_OPEN_NEW_WINDOW, true);
        Intent promotion = tap(HOST + "/promotion/618.html");
        assertEquals(HWebViewActivity.class.getName(), screen(promotion));
        assertEquals(HOST + "/promotion/618.html", promotion.getStringExtra("webpage_url"));
        assertTrue(promotion.getBooleanExtra("isBackClose", false));
        assertTrue(promotion.getBooleanExtra("isShareThisPage", false));

        // A plain help link carries no share extra at all.
        assertFalse(tap(HOST + "/help/about.html").hasExtra("isShareThisPage"));
    }

    @Test
    public void theStoryEditorSendsCircleStoryAndOtherLinksToTheirScreens() {
        // In the story editor, circle pages go to CircleActivity with the pencil kept, a story
        // detail goes to StoryDetailActivity with the full URL, and other links go to a plain web
        // screen.
        open(StoryEditorActivity.class, HOST + "/community/story/storylist.html", "isShowPencil", true);
        Intent circle = tap(HOST + "/community/circleindex.html");
        assertEquals(CircleActivity.class.getName(), screen(circle));
        assertTrue(circle.getBooleanExtra("isShowPencil", false));
        assertEquals(CircleActivity.class.getName(), screen(tap(HOST + "/community/uctopic.html")));
        Intent story = tap(HOST + "/community/story/quan_tiezi.html?storyId=7");
        assertEquals(StoryDetailActivity.class.getName(), screen(story));
        assertEquals(HOST + "/community/story/quan_tiezi.html?storyId=7", story.getStringExtra("webpage_url"));
        assertEquals(HWebViewActivity.class.getName(), screen(tap(HOST + "/help/about.html")));

        // The editor's own edit page returns false and loads in place.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HOST + "/community/story/storyedit.html"));
    }

    @Test
    public void theCircleKeepsItsOwnPagesAndOpensWritingPostsAndOtherLinksApart() {
        open(CircleActivity.class, HOST + "/community/circleindex.html", "isShowPencil", true);
        // A circle page such as myjoin.html is loaded into the same WebView instead of starting a
        // screen.
        assertNull(tap(HOST + "/community/myjoin.html"));
        assertEquals(HOST + "/community/myjoin.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(StoryEditorActivity.class.getName(), screen(tap(HOST + "/community/story/storylist.html")));
        assertEquals(StoryDetailActivity.class.getName(), screen(tap(HOST + "/community/story/quan_tiezi.html?storyId=7")));
        assertEquals(HWebViewActivity.class.getName(), screen(tap(HOST + "/help/about.html")));
    }

    @Test
    public void theAfterSalesRulesFollowOnlyThePolicyPage() {
        open(SaleRulesActivity.class, HOST + "/help/aftersalesservicepolicy.html", "x", false);
        // The rules screen handles every link itself: a foreign page leaves the loaded URL
        // unchanged, while the policy page, even with a fragment, is loaded.
        String before = shadowOf(web).getLastLoadedUrl();
        assertNull(tap(HOST + "/help/about.html"));
        assertEquals(before, shadowOf(web).getLastLoadedUrl());
        assertNull(tap(HOST + "/help/aftersalesservicepolicy.html#return"));
        assertEquals(HOST + "/help/aftersalesservicepolicy.html#return", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFileInputOpensTheChooserAndHandsThePageACopyOfThePickedPicture() throws Exception {
        open(HWebViewActivity.class, HOST + "/index.html", "x", false);
        // An array holder lets the callback lambda store the page's answer.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new ImageInput()));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(FileChooserChromeClient.REQUEST_SYSTEM_FILE_SELECTOR, chooser.requestCode);
        assertEquals("选择图片", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File picture = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is handed over as a copy: the page gets one URI with a different,
        // non-empty path.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, picked[0].length);
        assertNotEquals(picture.getPath(), picked[0][0].getPath());
        assertTrue(new File(picked[0][0].getPath()).length() > 0);

        // A cancelled chooser still answers the page (with nothing), so its file input works again.
        int[] answers = new int[1];
        // Counting 1 for null and 100 for a value shows the callback ran exactly once, with null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> answers[0] += value == null ? 1 : 100, new ImageInput());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, answers[0]);
    }

    @Test
    public void pageProgressAndTitleReachTheScreen() {
        open(HWebViewActivity.class, HOST + "/index.html", "x", false);
        View progress = activity.findViewById(R.id.mpb_circle);
        // onPageStarted shows the circular progress; the looper is idled before its visibility is
        // checked.
        shadowOf(web).getWebViewClient().onPageStarted(web, HOST + "/index.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onReceivedTitle(web, "家电商城");
        // A title and 100 percent progress set the header text and hide the progress.
        chrome.onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("家电商城", ((TextView) activity.findViewById(R.id.tv_profile_header_title)).getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** The file input of a page that accepts pictures. */
    static class ImageInput extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // createIntent gives null, so the chooser intent checked above is built by the client,
            // not taken from these params.
            return null;
        }
    }
}
