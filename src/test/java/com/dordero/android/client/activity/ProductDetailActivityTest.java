/*
 * One Robolectric test opens the web product screen with a page URL that is not a product page,
 * then calls its WebViewClient by hand. The page-start callback must hide the header's share and
 * favourite icons. The page-finish callback must load a javascript: URL into the same WebView.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordero.android.client.R;
import com.dordero.android.client.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Test
    public void aPageOtherThanAProductHidesShareAndFavouriteAndAFinishedPageGetsTheFavouriteScript() {
        String url = Urls.SERVER_HOST + "/brand/story.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("webpage_url", url).putExtra("title", "促销");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        WebView web = activity.getWebView();
        // Setting up the activity loads the URL from the webpage_url extra right away.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Robolectric does not run real page loads, so the client's callbacks are invoked directly
        // with the same URL.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // Idles the main looper so that work posted by the callback runs before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_profile_header_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_profile_header_favorite).getVisibility());
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the scheme is checked; the script body is not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
    }
}
