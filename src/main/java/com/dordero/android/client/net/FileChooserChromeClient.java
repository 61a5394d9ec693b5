/*
 * Lets web pages in a WebView pick a file or capture a photo or video, and reports load progress
 * and titles to a Handler. A page's request arrives at onShowFileChooser or an openFileChooser
 * overload, which store the WebView's callback, record the accepted type and launch a system
 * chooser that can also offer camera apps. The host must pass the activity result to
 * onActivityResult. That method compresses the picked file, or the camera's output file, and
 * answers the stored callback with its Uri or with null.
 */
package com.dordero.android.client.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.photo.PickPhotoUtil;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooserChromeClient<T> extends WebChromeClient {
    private static final String TAG = FileChooserChromeClient.class.getSimpleName();
    Activity mActivity;
    Context mContext;
    /**
     * Callbacks from openFileChooser (single Uri) and onShowFileChooser (Uri array);
     * mValueCallback points at whichever one onActivityResult is answering.
     */
    private ValueCallback mUploadMessage;
    private ValueCallback mUploadMessage21;
    private ValueCallback mValueCallback;
    /**
     * Name of the compressed copy that PickPhotoUtil writes for both picked and captured files.
     */
    private String mCameraFileName = "tmp.jpg";
    /**
     * Cleared the first time progress reaches 100, so network images are unblocked once per
     * client.
     */
    private boolean blockLoadingNetworkImage = true;
    public static final int MSG_LOAD_START = 0;
    public static final int MSG_LOAD_FINISH = 1;
    public static final int MSG_LOAD_PROGRESS_CHANGED = 2;
    public static final int MSG_LOAD_ERROR = -1;
    public static final int MSG_TITLE = 100;

    Handler mHandler;

    public FileChooserChromeClient(T context, Handler handler) {
        if (handler == null || context == null) {
            throw new NullPointerException("Err:null argument context or handler");
        }
        this.mHandler = handler;
        // In practice a Fragment or an Activity is required: anything else passes the null check
        // but leaves mActivity and mContext null.
        if (context instanceof Fragment) {
            mActivity = ((Fragment) context).getActivity();
            this.mContext = ((Fragment) context).getContext();
        }
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
            this.mContext = (Context) context;
        }
    }

    /**
     * The request code is not inspected, so any result passed in is treated as the chooser's
     * answer.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result;
        // A cancelled chooser or an Intent without data gives a null Uri; with RESULT_OK and an
        // image request, that case is handled as a camera capture below.
        if (data == null || resultCode != Activity.RESULT_OK) {
            result = null;
        } else {
            result = data.getData();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage21 == null)
                return;
            mValueCallback = mUploadMessage21;
        } else {
            if (mUploadMessage == null)
                return;
            mValueCallback = mUploadMessage;
        }
        if (result != null) {
            File file = null;
            if (result.getScheme().equals("file")) {
                file = new File(result.getPath());
            }
            // Content Uris are resolved to a file path through PickPhotoUtil before compression;
            // any other scheme leaves file null and the callback gets null.
            if (result.getScheme().equals("content")) {
                String filePath = PickPhotoUtil.getRealPathFromUri(mActivity, result);
                file = new File(filePath);
            }
            if (file != null) {
                String compressFilePath = PickPhotoUtil.saveCompressedFile(mContext, file, mCameraFileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage21.onReceiveValue(new Uri[]{Uri.fromFile(new File(compressFilePath))});
                } else {
                    Uri uri = Uri.fromFile(new File(compressFilePath));
                    mUploadMessage.onReceiveValue(uri);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage21.onReceiveValue(null);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            mUploadMessage = null;
            mUploadMessage21 = null;
        } else {
            // A capture is read from the fixed external file rather than from the Intent; any
            // other null result still answers the callback with null, so the page's request is
            // completed.
            if (mFileType == FILE_TYPE_IMAGE && resultCode == Activity.RESULT_OK) {
                onCameraResult(data);
            } else {
                mValueCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * 相机返回结果
     */
    private void onCameraResult(Intent intent) {
        // Compresses htmp.jpg from external storage, the file the capture intents name as
        // EXTRA_OUTPUT. If saving throws, or the output is missing or empty, its length is 0 and
        // null is delivered. On Lollipop and later a valid Uri is wrapped in a one-element array.
        String filePath = "";
        try {
            filePath = PickPhotoUtil.saveCompressedFile(mContext, new File(Environment.getExternalStorageDirectory(), "htmp.jpg"), mCameraFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri result = Uri.fromFile(new File(filePath));
        if (new File(filePath).length() == 0) {
            result = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mValueCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        } else {
            mValueCallback.onReceiveValue(result);
        }
    }

    /**
     * Builds a GET_CONTENT chooser for accept, captioned with title; camera intents are added as
     * extra choices only for image and video requests. resultID comes back as the request code in
     * the host's onActivityResult.
     */
    public void startActivityForResult(String accept, String title, int resultID) {
        //选择对话框中添加 照相、录制视频、浏览器选择文件
        List<Intent> allIntents = new ArrayList<Intent>();
        Intent captureIntent = getCaptureIntent(allIntents);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(accept);
        Intent chooserIntent = Intent.createChooser(intent, title);
        if (captureIntent != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        }
        // Done before the chooser takes over the screen, so an HWebViewActivity host has its
        // refresh-on-restart flag off when it comes back.
        if (mActivity instanceof HWebViewActivity) {
            ((HWebViewActivity) mActivity).setRefreshOnRestart(false);
        }
        if (mActivity != null)
            mActivity.startActivityForResult(chooserIntent, resultID);
    }

    /**
     * 获取调用相机intent
     *
     * @param allIntents 启动的intent
     * @return 相机Intent，null：不可用
     */
    private Intent getCaptureIntent(List<Intent> allIntents) {
        // Each camera app found becomes its own explicit Intent in allIntents, all writing to
        // external htmp.jpg, which onCameraResult reads. For image and video the returned template
        // is non-null even when no app resolves; in that case allIntents stays empty.
        Intent captureIntent = null;
        if (mFileType == FILE_TYPE_IMAGE) {
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if (FILE_TYPE_VIDEO == mFileType) {
            captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }
        if (captureIntent != null) {
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                String packageName = res.activityInfo.packageName;
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.setData(Uri.fromFile(new File(mContext.getCacheDir(), mCameraFileName)));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "htmp.jpg")));
                allIntents.add(intent);
            }
        }
        return captureIntent;
    }

    private String mAcceptType;
    /**
     * Starts as image and is overwritten by getMyFileTypeAndTitle on each request; it decides
     * whether camera intents are offered and whether a null result counts as a capture.
     */
    private int mFileType = FILE_TYPE_IMAGE;
    public static final int FILE_TYPE_IMAGE = 0;
    public static final int FILE_TYPE_VIDEO = 1;
    public static final int FILE_TYPE_AUDIO = 2;
    public static final int FILE_TYPE_OTHER = 3;
    public static final int REQUEST_SYSTEM_FILE_SELECTOR = 1003;

    /**
     * 根据文件类型获取标题并记录文件类型
     *
     * @param acceptType 请求的文件类型
     * @return 打开对话框的标题
     */
    private String getMyFileTypeAndTitle(String acceptType) {
        String title = "";
        if (acceptType == null || TextUtils.isEmpty(acceptType)) {
            acceptType = "image/*";
        }
        mAcceptType = acceptType;

        if (acceptType.equals("image/*")) {
            title = mContext.getString(R.string.text_choose_pic);
            mFileType = FILE_TYPE_IMAGE;
        } else if (acceptType.equals("video/*")) {
            title = mContext.getString(R.string.text_choose_video);
            mFileType = FILE_TYPE_VIDEO;
        } else if (acceptType.equals("audio/*")) {
            title = mContext.getString(R.string.text_choose_audio);
            mFileType = FILE_TYPE_AUDIO;
        } else {
            title = mContext.getString(R.string.text_choose_file);
            mFileType = FILE_TYPE_OTHER;
        }
        return title;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        mAcceptType = "";
        if (acceptTypes.length != 0)
            mAcceptType = acceptTypes[0];
        String title = getMyFileTypeAndTitle(mAcceptType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mUploadMessage21 = valueCallback;
            startActivityForResult(mAcceptType, title, REQUEST_SYSTEM_FILE_SELECTOR);
        }

        Logger.i(TAG, "Call file chooser api21+.");

        return true;
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        Logger.i(TAG, "Call file chooser Android 3.0+");
        mUploadMessage = uploadMsg;
        String title = getMyFileTypeAndTitle(acceptType);
        startActivityForResult(mAcceptType, title, REQUEST_SYSTEM_FILE_SELECTOR);
    }

    //For Android 4.1
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        Logger.i(TAG, "Call file chooser Android 4.1");
        mUploadMessage = valueCallback;
        String title = getMyFileTypeAndTitle(acceptType);
        startActivityForResult(mAcceptType, title, REQUEST_SYSTEM_FILE_SELECTOR);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // arg1 carries the progress and arg2 the value 100, the same number as MSG_TITLE, used as
        // the full-progress mark; the comparison below reuses it, so MSG_LOAD_FINISH is posted on
        // every call at 100.
        mHandler.obtainMessage(MSG_LOAD_PROGRESS_CHANGED, newProgress, MSG_TITLE).sendToTarget();
        if (newProgress >= MSG_TITLE) {
            mHandler.sendEmptyMessage(MSG_LOAD_FINISH);
            if (blockLoadingNetworkImage) {
                // The assignment inside the call clears the flag and passes false, unblocking
                // network images exactly once.
                view.getSettings().setBlockNetworkImage(blockLoadingNetworkImage = false);
            }
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.i(TAG, "onReceivedTitle:" + title);
        mHandler.obtainMessage(MSG_TITLE, title).sendToTarget();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert text is shown as a toast instead of a dialog; confirm() releases the page's
        // waiting alert call, and returning true suppresses the default dialog.
        ToastUtil.showToast(mContext, message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }
}
