package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.photo.PhotoSelectorActivity;
import com.dordero.android.client.photo.PickPhotoUtil;
import com.dordero.android.client.util.ActivityAction;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.widgets.HWebView;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.util.ArrayList;

/**
 * JavaScript bridge for the app's WebView that shows dialogs, opens sharing, picks photos for
 * upload and shows toasts. Each dialog method creates an ActivityAction, passes it to a Runnable
 * that builds the dialog, and after runAndWait reads the answer from getResult. The share and
 * upload methods store URLs in fields before starting UI work. ShareResultListener later reads
 * shareChannel and shareUrl through httpShare, and onActivityResult uploads to uploadUrl when the
 * photo picker returns. Page callback ids are kept in callbackIds, with key 101 used for share
 * results.
 */
public class WebAppInterface extends BaseJsInterface {

    static final String TAG = WebAppInterface.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult in upload and matched in onActivityResult to
     * recognise the picker's reply.
     */
    private static final int REQUEST_PHOTO = 1005;
    /**
     * Key for the share callback id; ShareResultListener reads the same key 101.
     */
    private static final int SHARE_CHANNEL_RESULT = 101;
    private String uploadUrl;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Set to 1 to 5 by ShareResultListener after a successful share and sent as a string by
     * httpShare.
     */
    int shareChannel = 0;
    /**
     * One listener instance serves every share started by this bridge.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    public WebAppInterface(Activity activity, HWebView webView) {
        super(activity, webView);
    }


    /**
     * 用户选择图片回调
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, ":onActivityResult，requestCode：" + requestCode + ",responseCode:" + resultCode);
        // Returns true only when the picker's reply has no pic_paths list. A non-OK result,
        // another request code, or a completed upload all return false.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    Bundle bundle = data.getExtras();
                    ArrayList<String> picPaths = bundle.getStringArrayList("pic_paths");
                    if (picPaths == null) {
                        return true;
                    }
                    // An empty list starts no upload.
                    if (!picPaths.isEmpty()) {
                        httpUploadImage(picPaths);
                    }
                    break;
                default:
            }
        }
        return false;
    }

    @JavascriptInterface
    public void dialog_alert(final String title, final String message, final String buttontitle) {
        ActivityAction dialog = new ActivityAction(activity);
        // The dialog's result is not read, so the page gets no return value.
        dialog.runAndWait(new AlertRunnable(this, title, message, buttontitle, dialog));

    }

    @JavascriptInterface
    public boolean dialog_confirm(final String title, final String message, final String[] buttontitles) {
        Logger.debug(TAG, "widget_dialog_confirm() invoked.");
        ActivityAction dialog = new ActivityAction(activity);
        // The flag array is shared with ConfirmRunnable and its listeners; starting at false makes
        // any dismissal without the positive button count as false.
        final boolean[] flags = new boolean[1];
        flags[0] = false;
        dialog.runAndWait(new ConfirmRunnable(this, title, message, buttontitles, flags, dialog));
        // The Boolean result is unboxed into the primitive return value.
        return (Boolean) dialog.getResult();
    }


    @JavascriptInterface
    public String dialog_prompt(final String title, final String message, final String[] buttontitles, final String defaultText) {
        Logger.debug(TAG, "widget_dialog_prompt() invoked.");
        ActivityAction dialog = new ActivityAction(activity);
        dialog.runAndWait(new PromptRunnable(this, title, message, defaultText, buttontitles, dialog));
        // This is null when cancelled, dismissed, or confirmed with an empty field; otherwise it
        // is the entered text.
        return (String) dialog.getResult();
    }

    @JavascriptInterface
    public void share(long id, String message, String link, String description, String imageUrl) {
        shareImageUrl = imageUrl;
        shareUrl = link;
        // The id is stored before the dialog opens, so ShareResultListener can find it under 101.
        this.callbackIds.put(SHARE_CHANNEL_RESULT, id);
        // The share dialog is UI work and must run on the UI thread. The arguments shift position:
        // message becomes the dialog title, link the message, description the content and imageUrl
        // the image.
        activity.runOnUiThread(new ShareRunnable(this, message, link, description, imageUrl));
    }

    @JavascriptInterface
    public void upload(long id, String message, String link, String description, String obj) {
        Logger.debug(TAG, "upload invoked:id=" + id + " type=" + message + " url=" + link + " partName=" + description + " queryParams=" + obj);
        uploadUrl = link;
        File storageDir = new File(PickPhotoUtil.storageDir);
        // Creates only the last directory level, and only when the path neither exists nor is a
        // directory.
        if (!(storageDir.exists() || storageDir.isDirectory())) {
            storageDir.mkdir();
        }
        Intent intent = new Intent();
        // Asks the picker for a single photo.
        intent.putExtra("max_count", 1);
        intent.setClass(context, PhotoSelectorActivity.class);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    @JavascriptInterface
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @JavascriptInterface
    public void openAreaChooser(long id, Integer item) {
        // Only echoes the id and level in a toast; no chooser is opened.
        ToastUtil.showToast(context, "地区选择器:id=" + id + " level=" + item);
    }

    public void httpUploadImage(ArrayList<String> picPaths) {
        ToastUtil.showToast(context, "正在上传图片,请稍等.");
        ApiService apiService = new ApiService(context,null,false);
        // One ApiService is shared across the loop, and its callback is replaced before each
        // upload.
        for (String path : picPaths) {
            // The callback is built with the original path before that path is replaced by the
            // compressed file's path.
            apiService.setCallback(new UploadCallback(this, path));
            path = PickPhotoUtil.saveCompressedFile(context, new File(path), "tmp.jpg");
            apiService.uploadImage(uploadUrl,path);
        }
    }

    public void httpShare() {
        ApiService apiService = new ApiService(context, new ShareStatCallback(this),false);
        // The channel is sent as text, for example 3 becomes "3", together with the stored share
        // URL, the device id and the image URL.
        apiService.shareProduct(shareChannel + "", shareUrl, DeviceUtils.getDeviceId(context), shareImageUrl);
    }
}
