/*
 * Drives the web-based circle screen the way the main screen opens it. Its WebViewClient is called
 * directly to load the index page, pick a story link, and fake page starts. One test checks that
 * the index and its links are intercepted into native screens and that the pencil opens the story
 * editor for a signed-in user. The other checks that a guest's pencil click goes to login for a
 * result, and that the back arrow closes the screen only when the index is showing.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.net.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    /** Opens the circle as the main screen's circle tab does. */
    private CircleActivity open() {
        // The userCode query, the title, the back-close flag and the pencil flag are the extras
        // the tests depend on; the header title and pencil visibility follow from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("webpage_url", ApiConstants.CIRCLE_URL + "?userCode=1").putExtra("title", "圈子")
                .putExtra("isBackClose", true).putExtra(CircleActivity.EXTRA_SHOW_PENCIL, true);
        // buildActivity is used instead of setupActivity so that this intent, with its extras, is
        // the one the activity sees.
        return Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
    }

    @Test
    public void theIndexListsTheStoriesAndThePencilOpensTheStoryEditorForAUser() throws Exception {
        Accounts.signIn();
        CircleActivity activity = open();
        WebView web = activity.findViewById(R.id.wv_main);
        assertEquals(ApiConstants.CIRCLE_URL + "?userCode=1", shadowOf(web).getLastLoadedUrl());
        // Screens.load fetches the URL the WebView was last asked to load, and its text is then
        // scanned for links.
        String page = Screens.load(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals("圈子", ((TextView) activity.findViewById(R.id.tv_profile_header_title)).getText().toString());
        String story = Screens.links(page).get(0);
        // Story links must carry a numeric storyId and from=app; the link itself is passed as the
        // failure message.
        assertTrue(story, story.matches(".*/quan_tiezi\\.html\\?storyId=\\d+&from=app"));
        // Returning true means the client handles the URL itself, and the started
        // StoryDetailActivity intent below is that handling.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, story));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(story, detail.getStringExtra("webpage_url"));

        View pencil = activity.findViewById(R.id.iv_profile_header_right);
        assertEquals(View.VISIBLE, pencil.getVisibility());

        pencil.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ApiConstants.STORY_EDITOR_URL, editor.getStringExtra("webpage_url"));
    }

    @Test
    public void aGuestIsSentToLogInAndBackClosesOnlyFromTheCircleIndex() {
        // No sign-in here, so the screen opens as a guest.
        CircleActivity activity = open();
        activity.findViewById(R.id.iv_profile_header_right).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 1100 is the request code the activity uses when it sends a guest to log in.
        assertEquals(1100, login.requestCode);

        WebView web = activity.findViewById(R.id.wv_main);
        // Simulates navigating to a page other than the index; the looper is idled so that
        // anything the client posted on the main thread has run before back is pressed.
        shadowOf(web).getWebViewClient().onPageStarted(web, Urls.SERVER_HOST + "/community/uctopic.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertFalse(activity.isFinishing());
        // This is CIRCLE_URL without the userCode query, and back still closes the screen from it.
        shadowOf(web).getWebViewClient().onPageStarted(web, ApiConstants.CIRCLE_URL, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
