/*
 * Follows the registration screen's agreement link: clicking it on RegistActivity starts an
 * intent, UserAgreementActivity is built from that very intent, and its web view must load the
 * agreement page bundled under the app's assets.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void theRegistrationsAgreementLinkShowsTheBundledAgreement() {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        regist.findViewById(R.id.tv_regist_agreement).performClick();
        // Building from the started intent hands the agreement screen the same extras the
        // registration screen set, as on a device.
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class,
                shadowOf(regist).getNextStartedActivity()).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.webview_user_aggrement_content);
        assertEquals("file:///android_asset/haier_user_aggrement.html", shadowOf(web).getLastLoadedUrl());
    }
}
