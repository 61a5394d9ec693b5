/*
 * Tests the story editor web screen. The first test loads the editor form and checks the header
 * title. It then posts the form to its own action with a URL-encoded title and content, and
 * expects the circle index in CircleActivity to link the new story. The other two tests press the
 * header pencil on the story list. A guest gets LoginActivity started for result with request code
 * 1100, and a signed-in user gets the activity's clickMessScript loaded into its web view.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.net.ApiConstants;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoryEditorActivityTest {

    /**
     * Opens the story list with the pencil shown, which is the common starting point for both
     * pencil tests.
     */
    private static StoryEditorActivity openStoryList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEditorActivity.class)
                .putExtra("title", "").putExtra("isShowPencil", true)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/community/story/storylist.html");
        return Robolectric.buildActivity(StoryEditorActivity.class, intent).setup().get();
    }

    @Test
    public void theEditorsFormPostsAStoryThatTheCircleIndexLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEditorActivity.class)
                .putExtra("webpage_url", ApiConstants.STORY_EDITOR_URL).putExtra("title", "");
        StoryEditorActivity editor = Robolectric.buildActivity(StoryEditorActivity.class, intent).setup().get();
        // Loading the editor's page sets the header from the page, giving 发表故事 before anything is
        // posted.
        String form = Screens.load(editor.getWebView(), ApiConstants.STORY_EDITOR_URL, null);
        TextView title = editor.findViewById(R.id.tv_profile_header_title);
        assertEquals("发表故事", title.getText().toString());

        // The action is captured from the raw HTML; the pattern needs method before action and
        // double quotes, so a form written any other way makes the find fail with the page text as
        // message.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(form);
        assertTrue(form, action.find());
        // The body is form-encoded with the Chinese title percent-encoded as UTF-8; after the post
        // the header shows that title, so the title follows whichever page was loaded last.
        Screens.load(editor.getWebView(), action.group(1), "title=" + URLEncoder.encode("晒晒新空调", "UTF-8") + "&content=ok");
        assertEquals("晒晒新空调", title.getText().toString());

        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("webpage_url", ApiConstants.CIRCLE_URL)).setup().get();
        // The new title must appear as link text right before </a> on the circle index, proving
        // the post was stored and is served to another screen.
        assertTrue(Screens.load(circle.getWebView(), ApiConstants.CIRCLE_URL, null).contains("晒晒新空调</a>"));
    }

    @Test
    public void thePencilSendsAGuestToLoginForAReload() {
        StoryEditorActivity activity = openStoryList();
        activity.findViewById(R.id.iv_profile_header_right).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code lets the editor recognise the login result when it comes back, so it
        // can reload the page.
        assertEquals(1100, login.requestCode);
    }

    @Test
    public void thePencilOfASignedInUserRunsThePagesWriteScript() {
        Accounts.signIn();
        StoryEditorActivity activity = openStoryList();
        activity.findViewById(R.id.iv_profile_header_right).performClick();
        // A signed-in click starts no activity; the script string itself must be the last thing
        // loaded into the web view.
        assertEquals(activity.clickMessScript, shadowOf(activity.getWebView()).getLastLoadedUrl());
    }
}
