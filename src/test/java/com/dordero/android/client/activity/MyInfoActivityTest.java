/*
 * Robolectric tests drive the profile screen (MyInfoActivity) and its text editor
 * (SettingInfoActivity) through real clicks and activity results. Each test signs in through
 * Accounts and builds the screen. Most then switch it to edit mode by clicking the header's right
 * view. Launched screens are followed by hand: the next started intent is read from the shadow,
 * that screen is built with it, and its result is fed back with receiveResult. Server effects are
 * checked through toasts and PrefsHelper, and the nickname test writes the old value back through
 * ApiService.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void theProfileShowsTheSavedUserWithoutTheSaveButton() {
        UserModel user = Accounts.signIn();
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);

        assertTrue(Screens.texts(activity.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList(user.getNickName(), user.getMobile(), user.getEmail(), user.getUserName())));
        // Before edit mode is entered the submit view stays hidden; the next test shows that
        // clicking the header's right view is what makes it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_my_info_submit).getVisibility());
    }

    @Test
    public void anEditedNicknameIsSavedOnTheServer() {
        UserModel user = Accounts.signIn();
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_my_info_submit).getVisibility());

        activity.findViewById(R.id.relative_nickname).performClick();
        // The nickname row opens the editor for a result, and the shadow records that request. Its
        // intent is used both to build the editor and to match the editor's answer back to this
        // request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SettingInfoActivity edit = Robolectric.buildActivity(SettingInfoActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.my_info_body)).setText("小多");
        edit.findViewById(R.id.tv_profile_header_right).performClick();
        // Robolectric does not deliver the editor's result by itself, so the code and intent it
        // set are handed back under the original request intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        activity.findViewById(R.id.tv_my_info_submit).performClick();
        // The save goes over the network asynchronously, so the test waits for any toast before
        // reading its text.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.text_info_change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("小多", new PrefsHelper(activity).get("nickName", ""));
        // Puts the server-side nickname back, because the signed-in account is shared with the
        // other tests.
        restoreNickname(activity, user);
    }

    @Test
    public void anInvalidEmailKeepsTheEditorOpen() {
        // The editor is opened directly from a plain Activity with the extras it reads: a title
        // naming the email field and the current value.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), SettingInfoActivity.class)
                .putExtra("title", "邮箱").putExtra("data", "demo@example.com");
        SettingInfoActivity edit = Robolectric.buildActivity(SettingInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.my_info_body)).setText("demo-at-example");
        edit.findViewById(R.id.tv_profile_header_right).performClick();

        assertEquals(edit.getString(R.string.text_email_error), ShadowToast.getTextOfLatestToast());
        // A rejected address leaves the editor running instead of finishing it with a result.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void theAlbumPictureClippedIsUploadedAsTheAvatar() throws Exception {
        Accounts.signIn();
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        activity.findViewById(R.id.relative_head).performClick();
        // popupWindow is an activity field read directly: the head row shows a chooser rather than
        // starting an activity.
        assertTrue(activity.popupWindow.isShowing());
        activity.popupWindow.getContentView().findViewById(R.id.tv_from_alumn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());

        // A real 8x8 PNG is written to the cache directory, so the clip step receives a path to a
        // readable file.
        File picture = new File(activity.getCacheDir(), "clip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the album request with a file Uri should make the screen start ClipActivity
        // with that file's path under the "path" extra.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult clip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), clip.intent.getStringExtra("path"));
        // The clipper's answer carries the path of the clipped image for the upload, and the toast
        // checked below signals that it succeeded.
        shadowOf(activity).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.text_heade_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesToTheClipper() throws ReflectiveOperationException {
        Screens.useThisTestsStorage();
        Accounts.signIn();
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity activity = screen.get();
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        activity.findViewById(R.id.relative_head).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.tv_take_photo).performClick();
        // The camera intent carries the output Uri the photo is written to. It is kept so it can
        // be compared with the path that the recreated screen later sends to the clipper.
        Uri photo = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Recreating the activity gives a new instance, and the camera result is delivered with
        // null data. The clip step can then only find the photo if the screen kept its location
        // across recreation.
        activity = screen.recreate().get();
        activity.onActivityResult(MyInfoActivity.REQUEST_CAMERA, Activity.RESULT_OK, null);
        Intent clip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("content://com.dordero.android.client.fileprovider/external" + clip.getStringExtra("path")
                .substring(Environment.getExternalStorageDirectory().getPath().length()), photo.toString());
    }

    /**
     * Sends the user's saved nickname, gender and birthday back to the server and waits for the
     * callback. The one-element array lets the lambda set the flag, because captured locals must
     * be effectively final.
     */
    private static void restoreNickname(Activity activity, UserModel user) {
        boolean[] done = new boolean[1];
        new ApiService(activity, (ok, tag, r) -> done[0] = true, false)
                .updateBasicInfo(user.getNickName(), user.getGender() + "", user.getBirthday());
        Screens.idleUntil(() -> done[0]);
    }
}
