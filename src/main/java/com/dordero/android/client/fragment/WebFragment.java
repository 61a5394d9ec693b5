/*
 * Hosts an HWebView under a header bar with a progress bar and an error layout, and tracks each
 * page load through a Handler. The web and chrome clients are built with that handler;
 * WebMessageHandler maps message codes to onLoadStart, onLoadFinished, onLoadError and
 * setProgress, which switch between the page, the error layout and the progress bar. Activity
 * results go to the file chooser or to the JS binding list, which is also told when the fragment
 * is destroyed. Subclasses can hook initExtra, initHeaderLeft and initWebClient, which
 * onCreateView calls in a fixed order.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.jsbridge.BaseJsInterface;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.BaseWebViewClient;
import com.dordero.android.client.net.FileChooserChromeClient;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.HWebView;
import com.dordero.android.client.widgets.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import com.dordero.android.client.widgets.materialprogressbar.MaterialProgressBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class WebFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ShoppingCartFragment.class.getSimpleName();
    private boolean debugMode = false;
    LinearLayout debugLayout;
    private EditText debugUrlInput;
    private Button debugButton;
    private Button debugMoveButton;
    private Button debugBackButton;
    private Button debugForwardButton;

    protected TextView headerTitle;
    protected ImageView headerLeftIcon;
    private TextView headerRightText;

    protected Handler handler;
    protected HWebView webView;
    private List<BaseJsInterface> resultHandlers = new ArrayList<>();
    private BaseWebViewClient webClient;
    private FileChooserChromeClient chromeClient;
    private MaterialProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView reloadButton;
    /**
     * Set by onLoadError and cleared by onLoadStart; onLoadFinished reads it to decide whether the
     * page or the error layout ends up visible.
     */
    private boolean loadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, null);
        webView = (HWebView) view.findViewById(R.id.wv_shoppingcart);
        errorLayout = (LinearLayout) view.findViewById(R.id.ln_load_error_btn);
        reloadButton = (TextView) view.findViewById(R.id.tv_reload);

        headerTitle = (TextView) view.findViewById(R.id.tv_profile_header_title);
        headerLeftIcon = (ImageView) view.findViewById(R.id.iv_profile_header_left);
        headerRightText = (TextView) view.findViewById(R.id.tv_profile_header_right);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.mpb_shoppingcart);
        Drawable drawable = new IndeterminateHorizontalProgressDrawable(getContext());
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setVisibility(View.GONE);

        reloadButton.setOnClickListener(this);
        // initExtra runs first so a subclass can prepare state before the header and web view are
        // set up.
        initExtra();
        initHeaderLeft();
        initWebView(view);
        // The debug bar is only wired up when debugMode is set; its views are otherwise left
        // untouched.
        if (debugMode) {
            initDebugViews(view);
        }
        return view;
    }

    private void initDebugViews(View v) {
        debugLayout = (LinearLayout) v.findViewById(R.id.debug_line);
        debugUrlInput = (EditText) v.findViewById(R.id.et_debug_url);
        debugButton = (Button) v.findViewById(R.id.btn_debug);
        debugMoveButton = (Button) v.findViewById(R.id.btn_debug_move);
        debugBackButton = (Button) v.findViewById(R.id.btn_debug_back);
        debugForwardButton = (Button) v.findViewById(R.id.btn_debug_forward);
        debugButton.setOnClickListener(this);
        debugMoveButton.setOnTouchListener(new WebFragmentTouchListener(this));
        debugBackButton.setOnClickListener(this);
        debugForwardButton.setOnClickListener(this);
        debugLayout.setVisibility(View.VISIBLE);
    }

    protected void initHeaderLeft() {
        headerLeftIcon.setImageResource(R.drawable.ic_return);
        headerLeftIcon.setVisibility(View.VISIBLE);
        headerLeftIcon.setOnClickListener(new WebBackClickListener(this));
    }

    protected void initExtra() {

    }

    protected void setHeaderRight(String text, View.OnClickListener listener) {
        // Does nothing until onCreateView has found the right header view; a null listener keeps
        // any click listener set earlier.
        if (headerRightText != null) {
            headerRightText.setText(text);
            headerRightText.setVisibility(View.VISIBLE);
            if (listener != null) {
                headerRightText.setOnClickListener(listener);
            }
        }
    }

    protected void hideHeaderLeft() {
        headerLeftIcon.setVisibility(View.GONE);
    }

    protected void showHeaderLeft() {
        headerLeftIcon.setVisibility(View.VISIBLE);
    }

    protected void hideHeaderRight() {
        if (headerRightText != null && headerRightText.getVisibility() != View.GONE) {
            headerRightText.setVisibility(View.GONE);
        }
    }


    protected void initWebView(View view) {
        // The handler must exist before initWebClient and the chrome client are created, because
        // both receive it in their constructors; reordering these lines would hand them null.
        handler = new WebMessageHandler();
        initWebClient();
        chromeClient = new FileChooserChromeClient(this, handler);
        // resultHandlers is handed to the web view's JS binding setup and later walked in
        // onActivityResult and onDestroy.
        webView.addJsBindings(getActivity(), resultHandlers);
        webView.syncCookies(ApiConstants.COOKIE_URL, getContext());
        // The chrome client goes through VdsAgent when webView is a WebView, otherwise it is set
        // directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        }else {
            VdsAgent.setWebChromeClient(webView,chromeClient);
        }
        webView.setOnLongClickListener(new WebLongClickListener(this));
    }

    protected void initWebClient() {
        webClient = new BaseWebViewClient(getActivity(), handler);
        webView.setWebViewClient(webClient);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()){
            case R.id.tv_reload:
                reload();
                break;
            case R.id.btn_debug_back:
                webView.goBack();
                break;
            case R.id.btn_debug_forward:
                webView.goForward();
                break;
            case R.id.btn_debug:
                webView.loadUrl(debugUrlInput.getText().toString());
                break;
            case R.id.btn_debug_move:
                // The debug bar toggles between its resting place and two heights lower: with a
                // height of 40 it moves from 0 to 80, and since 80 is above 40 the next press
                // returns it to 0.
                if(debugLayout.getTranslationY() > debugLayout.getHeight()){
                    debugLayout.setTranslationY(0);
                } else {
                    debugLayout.setTranslationY(2 * debugLayout.getHeight());
                }
                break;
        }
    }

    protected void reload() {
        // The reload is posted to the web view's message queue rather than run inline.
        webView.post(new WebReloadTask(this));
    }

    protected void onLoadStart(String url) {
        // Each new load clears the failure flag and hides both the page and the error layout until
        // the load finishes.
        loadFailed = false;
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        showProgress();
    }

    protected void onLoadFinished() {
        // A finish that follows an error keeps the error layout up, since loadFailed stays true
        // until the next load starts.
        if (!loadFailed) {
            webView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    protected void onLoadError() {
        // Only the first error of a load changes the views; later errors for the same load are
        // ignored until onLoadStart resets the flag.
        if (!loadFailed) {
            loadFailed = true;
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }


    protected void setProgress(int progress, int max) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult");
        switch (requestCode) {
            // Request code 1003 belongs to the file chooser. Any other code is offered to the
            // registered JS bindings in turn, until one handles it.
            case FileChooserChromeClient.REQUEST_SYSTEM_FILE_SELECTOR:
                chromeClient.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                Iterator<BaseJsInterface> iterator = resultHandlers.iterator();
                while (iterator.hasNext()) {
                    BaseJsInterface resultHandler = iterator.next();
                    // A true return ends the search, so a result goes to at most one binding; if
                    // none returns true it is dropped after the loop.
                    if (resultHandler.onActivityResult(requestCode, resultCode, data)) {
                        Logger.info(TAG, "activity result handled by " + resultHandler.getClass().getSimpleName());
                        break;
                    }
                }
                break;
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private class WebMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the load event: 0 starts a load with msg.obj as the URL, 1 finishes
            // it, -1 marks it failed, 2 carries progress in arg1 and arg2, and 100 carries a text
            // message in obj.
            switch (msg.what) {
                case 100:
                    // 服务器错误或页面不存在时显示错误页
                    String errMsg = (String) msg.obj;
                    // Only 5xx status lines and the two fixed texts count as failures: "503
                    // Service Unavailable" shows the error layout, while "404 Not Found" is
                    // ignored.
                    if ("504 Gateway Time-out".equals(errMsg) || errMsg.startsWith("504")
                            || "502 Bad Gateway".equals(errMsg) || errMsg.startsWith("502")
                            || errMsg.startsWith("500") || errMsg.startsWith("501")
                            || errMsg.startsWith("503") || "找不到网页".equals(errMsg)
                            ||"Error".equals(errMsg)
                        )
                        onLoadError();
                    break;
                case 0:
                    onLoadStart((String) msg.obj);
                    break;
                case 1:
                    onLoadFinished();
                    break;
                case -1:
                    onLoadError();
                    break;
                case 2:
                    setProgress(msg.arg1, msg.arg2);
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // VdsAgent is notified of hidden, pause, resume and visibility changes after each base
        // call.
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every entry in resultHandlers gets onDestroy after the fragment's own teardown.
        for (BaseJsInterface resultHandler : resultHandlers) {
            resultHandler.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
