/*
 * Web view screen for writing and browsing stories, whose header changes with the loaded URL.
 * List, save, delete and tiezi pages get the publish pencil. The compose page, quan_fabiao.html,
 * gets the "select" text button. On the compose page, back does not leave directly: it runs
 * productEditCheckScript, and the page answers through JsBridge (registered as "android"), which
 * posts StoryEditorLoadRunnable to handler. Leaving the compose page otherwise goes through the
 * dialog in confirmExit.
 */
package com.dordero.android.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.dordero.android.client.R;
import com.dordero.android.client.net.AppWebViewClient;
import com.dordero.android.client.net.FileChooserChromeClient;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 帖子编辑页
 */
public class StoryEditorActivity extends HWebViewActivity{
    private static final String TAG = StoryEditorActivity.class.getSimpleName();
    /**
     * Intent extra read in onParamsReady. It decides whether setupHeaderButtons shows the publish
     * pencil or the select button.
     */
    public static final String EXTRA_SHOW_PENCIL = "isShowPencil";

    Context activityContext;
    private JsBridge jsBridge = new JsBridge();

    private boolean showPencil = false;
    String clickMessScript = "javascript:setTimeout(function(){$('.dis .mess').click();},0);\n";
    /**
     * Asks the page whether #addProduct is visible and passes the answer to isInProductEditPage on
     * the "android" bridge.
     */
    String productEditCheckScript = "javascript:android.isInProductEditPage($('#addProduct').is(':visible'));";
    String showStoryScript = "javascript:$('#storyDiv').show();$('#addProduct').hide();";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
    }

    @Override
    protected void onRestart() {
        // Only the compose page turns refresh-on-restart off; every other URL turns it on.
        if (getCurrentUrl().contains("quan_fabiao.html")) {
            setRefreshOnRestart(false);
        }else{
            setRefreshOnRestart(true);
        }
        super.onRestart();
    }

    @Override
    protected void onParamsReady() {
        super.onParamsReady();
        showPencil = getIntent().getBooleanExtra(EXTRA_SHOW_PENCIL, false);
    }

    @Override
    protected void setupWebClients() {
        // Does not call super. It installs this class's own clients and the "android" bridge;
        // StoryDetailActivity calls this and then adds its "mobile" bridge.
        setWebViewClient(new AppWebViewClient(this, handler));
        setWebChromeClient(new FileChooserChromeClient(this, handler));
        getWebView().addJavascriptInterface(jsBridge, "android");
    }

    @Override
    protected void setupHeaderButtons() {
        super.setupHeaderButtons();
        if (showPencil) {
            bindListeners();
        }else{
            setDefaultState();
        }
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        getHeaderBar().hideRightText();
        // Added only while no right icon is showing, so repeated page starts do not stack several
        // pencils.
        if (!getHeaderBar().isRightIconVisible()) {
            addHeaderButton(R.drawable.ic_edit_circle, new StoryPublishClickListener(this));
        }
    }

    public void resetEditor() {
        showHeaderButtons();
    }

    protected void setDefaultState() {
        resetEditor();
        // Same guard as above: the select button is set only if the right text is not already
        // showing.
        if (!getHeaderBar().isRightTextVisible()) {
            getHeaderBar().setRightTextRes(R.string.text_story_select, new AddGoodClickListener(this));
        }
    }



    @Override
    public void onBackPressed() {
        Logger.log(TAG, getCurrentUrl());
        // On the compose page, back only runs the check script. What happens next depends on the
        // page's answer arriving through JsBridge.
        if (getCurrentUrl().contains("quan_fabiao.html")) {
            getWebView().loadUrl(productEditCheckScript);
        } else if(!confirmExit()){
            // Calls super directly, because this class's goBackOrClose calls onBackPressed and
            // would loop back here.
            super.goBackOrClose(true);
        }
    }


    @Override
    protected void onPageStarted(String url) {
        super.onPageStarted(url);
        // Pages that list, save or delete stories, and tiezi pages, get the pencil; any other page
        // resets the header.
        if (url.contains("storyList.html") || url.contains("saveStory.html") || url.contains("deleteStory.html") || url.contains("quan_tiezi")) {
            bindListeners();
        } else {
            resetEditor();
        }
        // After saving or deleting, back closes the screen instead of stepping back through
        // history.
        if (url.contains("saveStory") || url.contains("deleteStory")){
            setBackClose(true);
        } else {
            setBackClose(false);
        }
    }

    @Override
    protected void updateHeaderForUrl(String url) {
        if (url != null) {
            if (url.contains("quan_fabiao.html")) {
                setDefaultState();
            } else if (url.contains("quan_tiezi")) {
            }
        }

    }


    /**
     * JavaScript calls reach these methods off the main thread, so the work is posted to handler
     * instead of touching views here.
     */
    class JsBridge {
        @JavascriptInterface
        public void isInProductEditPage(boolean show) {
            handler.post(new StoryEditorLoadRunnable(StoryEditorActivity.this, show));
        }
    }

    /**
     * Returns true only when it shows the dialog, which happens on the compose page. The negative
     * button, labelled confirm, runs StoryEditorExitListener; the positive one, labelled cancel,
     * just closes the dialog.
     */
    boolean confirmExit() {
        if (getCurrentUrl() != null && getCurrentUrl().contains("quan_fabiao.html")) { //判断退出
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_topic_exit_title);
            builder.setMessage(getString(R.string.text_topic_exit_msg));
            builder.setNegativeButton(R.string.text_topic_confirm, new StoryEditorExitListener(this));
            builder.setPositiveButton(R.string.text_topic_cancel, null);
            if (builder instanceof AlertDialog.Builder) {
                VdsAgent.showAlertDialogBuilder(builder);
            } else {
                builder.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void goBackOrClose(boolean isConfirm) {
        onBackPressed();
    }
}
