/*
 * Opens the About screen, checks that the version line begins with its label, then taps share,
 * picks the first platform in the sheet and expects a chooser whose wrapped intent carries text
 * ending in the share target address, followed by a success toast.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordero.android.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndSharesThroughTheChosenPlatform() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        String version = ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString();
        assertTrue(version, version.startsWith(activity.getString(R.string.text_about_current_version_name)));

        activity.findViewById(R.id.tv_about_share).performClick();
        // The share sheet is the most recent AlertDialog; item 0 is the first platform listed.
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared text sits on
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(activity.getString(R.string.text_share_targeturl)));
        assertEquals(activity.getString(R.string.text_share_success), ShadowToast.getTextOfLatestToast());
    }
}
