/*
 * Tests the widget binding of HWebViewActivity: blocking dialogs, sharing, picture upload and
 * toasts. Dialog calls block until the user answers, so call runs each one on a new thread and
 * waits until a dialog is showing. shown checks the dialog's title and message, and answer clicks
 * a button, waits for the thread to end and returns its value. ShadowDialog.reset after each
 * answer keeps the next call's wait from matching the dialog just answered.
 */
package com.dordero.android.client.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.photo.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page's widget binding (jsbinding_widget): dialogs, share, picture upload, toast. */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {

    private HWebViewActivity activity;
    private WebView web;

    /**
     * Opens a fresh web screen on the index page and returns its widget interface; activity and
     * web are kept for later assertions.
     */
    private WebAppInterface widget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HWebViewActivity.class)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/index.html").putExtra("title", "");
        activity = Robolectric.buildActivity(HWebViewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.wv_main);
        return (WebAppInterface) shadowOf(web).getJavascriptInterface("jsbinding_widget");
    }

    /** Runs a blocking bridge call on its own thread, as the page's JavaScript thread does. */
    private static <T> FutureTask<T> call(Callable<T> js) {
        FutureTask<T> task = new FutureTask<>(js);
        // Run on the test thread, the call would block it, and nothing would then idle the main
        // looper so the dialog could show.
        new Thread(task).start();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return task;
    }

    private static AlertDialog shown(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static <T> T answer(FutureTask<T> task, AlertDialog dialog, int button) throws Exception {
        // The click should release the waiting call; task.get then returns its result or rethrows
        // what it threw.
        dialog.getButton(button).performClick();
        Screens.idleUntil(task::isDone);
        ShadowDialog.reset();
        return task.get();
    }

    @Test
    public void alertConfirmAndPromptWaitForTheUsersAnswer() throws Exception {
        WebAppInterface widget = widget();
        FutureTask<Boolean> confirm = call(() -> widget.dialog_confirm("删除", "确定删除吗?", new String[]{"确定", "取消"}));
        // The positive button on a confirm yields true.
        assertEquals(Boolean.TRUE, answer(confirm, shown("删除", "确定删除吗?"), DialogInterface.BUTTON_POSITIVE));

        FutureTask<String> prompt = call(() -> widget.dialog_prompt("昵称", "请输入昵称", new String[]{"好", "不"}, "小明"));
        AlertDialog dialog = shown("昵称", "请输入昵称");
        ((EditText) shadowOf(dialog).getView()).setText("小红");
        assertEquals("小红", answer(prompt, dialog, DialogInterface.BUTTON_POSITIVE));

        // dialog_alert returns nothing, so the lambda returns a marker to fit Callable; the alert
        // is closed with the neutral button.
        FutureTask<Object> alert = call(() -> {
            widget.dialog_alert("提示", "已保存", "知道了");
            return "done";
        });
        assertEquals("done", answer(alert, shown("提示", "已保存"), DialogInterface.BUTTON_NEUTRAL));
    }

    @Test
    public void shareOpensTheShareSheetAndAnswersSuccess() {
        WebAppInterface widget = widget();
        widget.share(4, "好物推荐", Urls.SERVER_HOST + "/item/info/1001.html", "描述", Urls.SERVER_HOST + "/img/p.png");
        // Picking the first share item starts a chooser whose wrapped intent carries the link as
        // text; a toast and a SUCCESS callback for id 4 follow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(Urls.SERVER_HOST + "/item/info/1001.html"));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:hdk.fireResult(4,'SUCCESS')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void uploadPicksOnePictureAndSendsItToThePagesAddress() throws Exception {
        WebAppInterface widget = widget();
        widget.upload(3, "image", Urls.SERVER_HOST + "/api/app/image/upload", "imageFile", "");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // upload asks the picker for at most one picture.
        assertEquals(1, pick.intent.getIntExtra("max_count", 0));

        File picture = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG is written so the returned path names a decodable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_paths", paths));
        assertEquals("正在上传图片,请稍等.", ShadowToast.getTextOfLatestToast());
        // The waiting toast shows at once; a finishing toast naming the file replaces it when the
        // upload to the page's address ends.
        Screens.idleUntil(() -> !"正在上传图片,请稍等.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功:shot.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showToastShowsThePagesText() {
        widget().showToast("已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }
}
