/*
 * Tests replying on a story page. The reply helper opens StoryDetailActivity for a story address,
 * types the text into the reply box and presses send, and each test then reads the toast or the
 * next started activity. When signed in, a reply must succeed whether storyId sits mid-query or
 * ends the address, and reloading the page must show it under the story's title. An empty text is
 * refused with a toast, and a guest is sent to LoginActivity.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailActivityTest {

    /**
     * storyId=1 is followed by &from=app; cutting at the first '&' leaves an address that ends
     * with storyId=1, the case the second test covers.
     */
    private static final String STORY = Urls.SERVER_HOST + "/community/story/quan_tiezi.html?storyId=1&from=app";

    /**
     * The field holds the screen the last reply opened, so tests can reach its web view, toast and
     * started intents after the helper returns.
     */
    private StoryDetailActivity activity;

    private void reply(String text) {
        reply(STORY, text);
    }

    private void reply(String story, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class)
                .putExtra("title", "").putExtra("isShowPencil", true)
                .putExtra("webpage_url", story);
        // setup() runs the whole create-start-resume path, so the reply box and send button exist
        // before the helper fills and clicks them.
        activity = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_story_reply)).setText(text);
        activity.findViewById(R.id.tv_story_detail_reply).performClick();
    }

    @Test
    public void aSignedInReplyIsSentToTheStoryAndShowsOnItsPage() throws Exception {
        Accounts.signIn();
        reply("说得好");
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("回复成功.", ShadowToast.getTextOfLatestToast());
        // The story page is loaded again after the reply; its HTML must contain the reply after a
        // full-width colon, and the header must show the story's title.
        String page = Screens.load(activity.getWebView(), STORY, null);
        assertEquals("新冰箱用了一个月", ((TextView) activity.findViewById(R.id.tv_profile_header_title)).getText().toString());
        assertTrue(page, page.contains("：说得好"));
    }

    @Test
    public void aReplyIsSentWhenTheStoryIdEndsTheAddress() {
        Accounts.signIn();
        reply(STORY.substring(0, STORY.indexOf('&')), "同感");
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("回复成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyReplyIsRefusedAndAGuestIsSentToLogin() {
        // No wait is needed here: the empty-text toast and the login start are both expected
        // straight from the click.
        reply("");
        assertEquals("评论不能为空.", ShadowToast.getTextOfLatestToast());
        reply("说得好");
        // The second reply opens a new screen, and because no one is signed in, its click starts
        // LoginActivity instead of sending.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
