package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoryEditorActivityTest {

    private static StoryEditorActivity openStoryList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEditorActivity.class)
                .putExtra("title", "").putExtra("isShowPencil", true)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/community/story/storylist.html");
        return Robolectric.buildActivity(StoryEditorActivity.class, intent).setup().get();
    }

    @Test
    public void thePencilSendsAGuestToLoginForAReload() {
        StoryEditorActivity activity = openStoryList();
        activity.findViewById(R.id.iv_profile_header_right).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1100, login.requestCode);
    }

    @Test
    public void thePencilOfASignedInUserRunsThePagesWriteScript() {
        Accounts.signIn();
        StoryEditorActivity activity = openStoryList();
        activity.findViewById(R.id.iv_profile_header_right).performClick();
        assertEquals(activity.clickMessScript, shadowOf(activity.getWebView()).getLastLoadedUrl());
    }
}
