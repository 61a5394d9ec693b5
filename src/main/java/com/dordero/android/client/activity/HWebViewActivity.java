/*
 * Hosts a web page in an HWebView below a native header bar, configured by intent extras. onCreate
 * reads the extras, finds the views, builds the header, installs web and chrome clients, binds
 * listeners and registers a network receiver, in that order. The clients and the receiver are
 * given the shared handler, and MainHandler routes their messages to onPageStarted,
 * onPageFinished, onPageError, onProgressChanged, handleLoadError and handleNetState, which swap
 * between the web view, a progress bar and an error layout. JS bindings fill
 * activityResultListeners, which receive unclaimed activity results and a destroy notice.
 * Subclasses can hook in through getLayoutResId, onParamsReady, onPrepare, setupWebClients and
 * onErrorHandled.
 */
package com.dordero.android.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.jsbridge.BaseJsInterface;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.BaseWebViewClient;
import com.dordero.android.client.net.FileChooserChromeClient;
import com.dordero.android.client.photo.PickPhotoUtil;
import com.dordero.android.client.receiver.NetStateReceiver;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.HWebView;
import com.dordero.android.client.widgets.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import com.dordero.android.client.widgets.materialprogressbar.MaterialProgressBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * h5 页面加载容器
 */
public class HWebViewActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys read once in initParams; KEY_AUTO_REFRESH also seeds refreshOnRestart, and
     * KEY_OPEN_NEW_WINDOW is passed into the BaseWebViewClient built in setupWebClients.
     */
    public static final String KEY_OPEN_NEW_WINDOW = "isOpenNewWindow";
    public static final String KEY_AUTO_REFRESH = "isAutoRefresh";
    public static final String KEY_HIDE_TITLE_BAR = "isHideTitleBar";
    public static final String KEY_SHARE_THIS_PAGE = "isShareThisPage";
    /**
     * Request code checked in onActivityResult: a RESULT_OK reply under it reloads the page, and
     * any other result code leaves the page as it is.
     */
    public static final int REQUEST_RELOAD = 1100;
    private static final String TAG = HWebViewActivity.class.getSimpleName();
    public static final String EXTRA_WEBPAGE_URL = "webpage_url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_AUTO_TITLE = "autotitle";
    public static final String EXTRA_SHOW_CLOSE = "isShowClose";
    public static final String EXTRA_BACK_CLOSE = "isBackClose";
    Context context;
    HWebView webView;
    LinearLayout debugLine;
    /**
     * Only read in initViews; while false the debug strip is GONE, though bindListeners still
     * wires its buttons.
     */
    private boolean debugMode = false;
    /**
     * Loaded from a string-array resource in initParams; setupHeaderButtons shows a share button
     * when the start url contains any of these keywords.
     */
    private String[] shareUrlKeywords;
    private String url;
    /**
     * Kept non-null by initParams so setupHeader and onPageError can pass it straight to
     * updateTitle.
     */
    private String title = "";
    private HeaderBar headerBar;
    private RelativeLayout headerRoot;
    private LinearLayout errorLayout;
    private TextView reloadText;
    private MaterialProgressBar progressBar;
    private EditText debugUrlEdit;
    private Button debugButton;
    private Button debugMoveButton;
    private Button debugBackButton;
    private Button debugForwardButton;

    private NetStateReceiver connectivityReceiver;

    private BaseWebViewClient webViewClient;
    private FileChooserChromeClient webChromeClient;

    /**
     * Set by onPageError and cleared by onPageStarted; onPageFinished reads it, so a finish that
     * follows an error keeps the error layout instead of showing the page.
     */
    private boolean loadError = false;
    private boolean showClose = false;
    private boolean backClose = false;
    private boolean openNewWindow = false;
    private boolean autoRefresh = true;
    private boolean hideTitleBar = false;
    private boolean autoTitle = true;
    private boolean shareThisPage = false;
    /**
     * Decides whether onRestart reloads; starts equal to autoRefresh, can be switched by
     * setRefreshOnRestart and restored by resetRefreshOnRestart.
     */
    private boolean refreshOnRestart = true;
    /**
     * Filled by webView.addJsBindings in initWebView; onActivityResult offers unmatched request
     * codes to each entry, and onDestroy notifies every entry.
     */
    private List<BaseJsInterface> activityResultListeners = new ArrayList<>();

    /**
     * Passed to the web clients and the network receiver, so their events arrive here as messages
     * that MainHandler dispatches on the main thread.
     */
    protected Handler handler = new MainHandler();
    UMShareListener shareListener = new HWebViewShareListener(this);

    String validateFormScript = "javascript:setTimeout(function() {\n" +
            "    var isPass = H.Common.ValidateForm(G('form'), {\n" +
            "        memberRealName: {\n" +
            "            required: true,\n" +
            "            reg: /^.{1,20}$/\n" +
            "        },\n" +
            "        memberRealTel: {\n" +
            "            required: true,\n" +
            "            reg: /^1\\d{10}$/\n" +
            "        },\n" +
            "        memberRealCode: {\n" +
            "            required: true,\n" +
            "            reg: /^\\d{6}$/\n" +
            "        },\n" +
            "        addresstb: {\n" +
            "            required: true\n" +
            "        },\n" +
            "        memberRealAddress: {\n" +
            "            required: true,\n" +
            "            reg: /^.{5,100}$/\n" +
            "        }\n" +
            "    },\n" +
            "    document.getElementById('errorTip'));\n" +
            "    if (isPass) {\n" +
            "        $('#form').submit();\n" +
            "    };\n" +
            "},\n" +
            "0)";
    /**
     * Injected after every successful load: hides the first element whose className exactly equals
     * 'nav' and the first exactly equal to 'dis'; elements that carry extra classes are not
     * matched.
     */
    String hideNavScript = "javascript:function getObjsByClass(param){var tags = tags || document.getElementsByTagName('*');var list = [];for( var k in tags){var tag = tags[k];if(tag.className == param) {list.push(tag);}}return list;}\n" +
            "\n" +
            "function hideNavigationBar(){if(getObjsByClass('nav')[0]){getObjsByClass('nav')[0].style.display='none';}if(getObjsByClass('dis')[0]){getObjsByClass('dis')[0].style.display='none';}}\n" +
            "\n" +
            "hideNavigationBar();";
    /**
     * Page name reported to MobclickAgent; onResume fills it only while it is empty, so onPause
     * ends the same name that was started.
     */
    private String currentTitle = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the soft keyboard hidden after returning from another activity, whatever the
        // request code.
        setSoftInputPan();
        switch (requestCode) {
            case FileChooserChromeClient.REQUEST_SYSTEM_FILE_SELECTOR:
                // The stored chrome client is the one that launched the selector, so it gets the
                // chosen file result.
                webChromeClient.onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_RELOAD:
                if (resultCode == RESULT_OK) {
                    webView.reload();
                }
                break;
            default:
                //trigger activity result listeners
                for (BaseJsInterface listener : activityResultListeners) {
                    if (listener.onActivityResult(requestCode, resultCode, data)) {
                        Logger.info(TAG, "activity result handled by " + listener.getClass().getSimpleName());
                        break;
                    }
                }
                break;

        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation never recreates the activity and reloads the page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A subclass layout must still contain every id looked up in initViews and initWebView, or
        // the following setVisibility and addJsBindings calls throw NullPointerException.
        int resLayoutID = getLayoutResId();
        if (resLayoutID == 0) {
            super.setContentView(R.layout.activity_h_webview);
        } else {
            super.setContentView(resLayoutID);
        }

        Logger.debug(TAG, "onCreate");
        context = this;
        // initParams must come first: initViews reads hideTitleBar, setupHeader reads showClose,
        // shareThisPage and url, and initWebView loads url.
        initParams();
        onPrepare();
        initViews();
        setupHeader();
        initWebView();
        bindListeners();

        //注册检测网络状态的广播接收器
        registerConnectivityReceiver(handler);
    }

    protected int getLayoutResId() {
        return 0;
    }

    private void initParams() {
        shareUrlKeywords = getResources().getStringArray(R.array.share_url_keyword);
        // If an extra throws, flags read before the failure keep their values and the rest keep
        // field defaults; only url is reset.
        try {
            url = getIntent().getStringExtra(EXTRA_WEBPAGE_URL);
            title = getIntent().getStringExtra(EXTRA_TITLE);
            title = TextUtils.isEmpty(title) ? "" : title;//title must not be null
            showClose = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false);
            backClose = getIntent().getBooleanExtra(EXTRA_BACK_CLOSE, false);
            openNewWindow = getIntent().getBooleanExtra(KEY_OPEN_NEW_WINDOW, false);
            autoRefresh = getIntent().getBooleanExtra(KEY_AUTO_REFRESH, true);
            hideTitleBar = getIntent().getBooleanExtra(KEY_HIDE_TITLE_BAR, false);
            autoTitle = getIntent().getBooleanExtra(EXTRA_AUTO_TITLE, true);
            shareThisPage = getIntent().getBooleanExtra(KEY_SHARE_THIS_PAGE, false);
            // Each new activity copies autoRefresh here, so reload on restart follows the same
            // extra unless changed later.
            refreshOnRestart = autoRefresh;
        } catch (Exception e) {
            e.printStackTrace();
            //如果解析参数发生异常，重置为默认地址。
            url = ApiConstants.DEFAULT_URL;
        }

        //如果url为空，也重置为默认地址。防止webView访问空页面
        if (TextUtils.isEmpty(url)) {
            url = ApiConstants.DEFAULT_URL;
        }
        // Hook runs after url is known to be non-empty and all flags are set, but before any view
        // exists.
        onParamsReady();
    }

    protected void onParamsReady() {
        //override by sub class
    }

    protected void onPrepare() {
        //override by sub class
    }

    private void initViews() {
        debugLine = (LinearLayout) findViewById(R.id.debug_line);
        debugUrlEdit = (EditText) findViewById(R.id.et_debug_url);
        debugButton = (Button) findViewById(R.id.btn_debug);
        debugMoveButton = (Button) findViewById(R.id.btn_debug_move);
        debugBackButton = (Button) findViewById(R.id.btn_debug_back);
        debugForwardButton = (Button) findViewById(R.id.btn_debug_forward);

        // Toggles the debug strip holding the url box and the load, move, back and forward
        // buttons.
        if (debugMode) {
            debugLine.setVisibility(View.VISIBLE);
        } else {
            debugLine.setVisibility(View.GONE);
        }
        headerRoot = (RelativeLayout) findViewById(R.id.profile_header_root);
        errorLayout = (LinearLayout) findViewById(R.id.ln_load_error_btn);
        reloadText = (TextView) findViewById(R.id.tv_reload);
        progressBar = (MaterialProgressBar) findViewById(R.id.mpb_circle);
        // Starts hidden; showProgress reveals it at each page start and hideProgress hides it on
        // finish or error.
        progressBar.setIndeterminateDrawable(new IndeterminateHorizontalProgressDrawable(this));
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Only the header root is hidden; setupHeader still builds and configures the header
        // inside it.
        if (hideTitleBar) headerRoot.setVisibility(View.GONE);
    }

    protected void setupHeader() {
        setupBackButton();
        setupHeaderButtons();
        updateTitle(title);
    }

    /**
     * Adds share and favourite icons to ProfileHeader; each icon is looked up on its first show or
     * hide, and the visibility flags let setupHeaderButtons test whether a share button is already
     * up.
     */
    protected class HeaderBar extends ProfileHeader {
        private ImageView favoriteButton;
        private View headerView;
        private ImageView shareButton;
        private boolean shareVisible, favoriteVisible;

        public HeaderBar(Activity activity, View rootView) {
            super(activity, rootView);
            headerView = rootView;
        }

        @Override
        public void setFavoriteIconRes(int resId) {
            // Does nothing until showFavoriteButton or hideFavoriteButton has looked up the icon;
            // getFavoriteIcon likewise returns null until then.
            if (favoriteButton != null)
                favoriteButton.setImageResource(resId);
        }

        @Override
        public ImageView getFavoriteIcon() {
            return favoriteButton;
        }

        public void showFavoriteButton(int favResId, View.OnClickListener clickListener) {
            favoriteButton = (ImageView) headerView.findViewById(R.id.iv_profile_header_favorite);
            favoriteButton.setImageResource(favResId);
            favoriteButton.setVisibility(View.VISIBLE);
            // A null listener keeps whatever listener the icon already had.
            if (clickListener != null) {
                favoriteButton.setOnClickListener(clickListener);
            }
            favoriteVisible = true;
        }

        public void showShareButton(int favResId, View.OnClickListener clickListener) {
            shareButton = (ImageView) headerView.findViewById(R.id.iv_profile_header_share);
            shareButton.setImageResource(favResId);
            shareButton.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                shareButton.setOnClickListener(clickListener);
            }
            shareVisible = true;
        }

        public void hideShareButton() {
            shareButton = (ImageView) headerView.findViewById(R.id.iv_profile_header_share);
            shareButton.setVisibility(View.GONE);
            shareVisible = false;
        }

        public void hideFavoriteButton() {
            favoriteButton = (ImageView) headerView.findViewById(R.id.iv_profile_header_favorite);
            favoriteButton.setVisibility(View.GONE);
            favoriteVisible = false;
        }

        public boolean isShareShown() {
            return shareVisible;
        }

        public boolean isFavoriteShown() {
            return favoriteVisible;
        }
    }

    protected HeaderBar getHeaderBar() {
        // Created lazily by the first caller, which is setupBackButton during onCreate; later
        // calls reuse the same instance.
        if (headerBar == null) {
            View rootView = findViewById(R.id.profile_header_root);
            headerBar = new HeaderBar(this, rootView);
        }
        return headerBar;
    }

    protected void setupBackButton() {
        getHeaderBar().showBackButton(this);
    }

    private void setSoftInputPan() {
        // Any exception from the window is only printed, so callers in onActivityResult and
        // onRestart carry on.
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setupHeaderButtons() {
        // The close text uses this activity as listener; onClick finishes the activity for its id.
        if (showClose) {
            getHeaderBar().setRightText(getString(R.string.text_circle_close), this);
        }

        // Close text and share icon never both show: an explicit share flag gets the plain share
        // listener first.
        if (!showClose && shareThisPage) {
            getHeaderBar().showShareButton(R.drawable.ic_share, new HWebViewShareClickListener(this));
        }

        // Keyword match example: with showClose false, no share extra and a url containing any
        // keyword, the share icon gets the menu listener and shareThisPage becomes true for
        // isShareThisPage.
        if (!showClose && !getHeaderBar().isShareShown()) {
            for (String kw : shareUrlKeywords) {
                if (url.contains(kw)) {
                    getHeaderBar().showShareButton(R.drawable.ic_share, new HWebViewShareMenuListener(this));
                    shareThisPage = true;
                }
            }
        }
    }

    /**
     * 在headerview右边添加一个图标
     */
    protected void addHeaderButton(int drawable, View.OnClickListener clickListener) {
        getHeaderBar().setRightIcon(drawable, clickListener);
    }

    protected void initWebView() {
        // First call binds JS interfaces, syncs cookies for url and installs the clients; a later
        // call stops the running load and reuses the same view; both then load url.
        if (webView == null) {
            webView = (HWebView) findViewById(R.id.wv_main);
            webView.addJsBindings(this, activityResultListeners);
            webView.syncCookies(url, context);
            setupWebClients();
        } else {
            webView.stopLoading();
        }
        // url is non-empty after initParams, but setUrl may store null or empty before a later
        // call, so the default address is used then.
        webView.loadUrl(TextUtils.isEmpty(url) ? ApiConstants.DEFAULT_URL : url);
    }

    protected void setupWebClients() {
        // Both clients get the shared handler, which is how page start, progress, finish and error
        // events reach MainHandler; subclasses can override to install client subclasses.
        setWebViewClient(new BaseWebViewClient(this, handler, openNewWindow));
        setWebChromeClient(new FileChooserChromeClient(this, handler));
    }

    protected <T extends BaseWebViewClient> void setWebViewClient(T client) {
        webViewClient = client;
        webView.setWebViewClient(client);
    }

    protected <T extends FileChooserChromeClient> void setWebChromeClient(T client) {
        // Stored so onActivityResult can forward file selector results to this client.
        webChromeClient = client;
        if (webView instanceof WebView) {
            VdsAgent.setWebChromeClient(webView, client);
        } else {
            webView.setWebChromeClient(client);
        }
    }

    private void bindListeners() {
        debugButton.setOnClickListener(this);
        // The move button uses a touch listener rather than onClick.
        debugMoveButton.setOnTouchListener(new HWebViewDragListener(this));
        debugBackButton.setOnClickListener(this);
        debugForwardButton.setOnClickListener(this);
        reloadText.setOnClickListener(this);

        webView.setOnLongClickListener(new HWebViewLongClickListener(this));
    }

    private void registerConnectivityReceiver(Handler handler) {
        // Registered in onCreate and unregistered in onDestroy; the receiver reports through the
        // handler as message 3000.
        connectivityReceiver = new NetStateReceiver(handler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * 当开始加载页面的时候，显示progressBar,清除错误标志，隐藏错误层
     */

    protected void onPageStarted(String url) {
        // The debug box mirrors each url the page starts loading, including redirects.
        debugUrlEdit.setText(url);
        loadError = false;
        showProgress();
        errorLayout.setVisibility(View.GONE);
    }

    protected void updateHeaderForUrl(String url) {
        if (url != null) {
            // Matching is case-insensitive by substring, e.g. a url ending in /ToAddrEdit/5
            // lowercases to contain /toaddredit/ and gets the save text; urls matching neither
            // branch leave the header unchanged.
            if (url.toLowerCase().contains("/toaddredit/") || url.toLowerCase().contains("/toaddsaddr.html")) {
                getHeaderBar().setRightText("保存", new HWebViewRetryClickListener(this));
            } else if (url.toLowerCase().contains("/toaddrmanager.html")
                    || url.toLowerCase().contains("pageinfo.html")) {
                getHeaderBar().hideRightText();
            }
        }
    }

    /**
     * when web page finished loading.
     */

    protected void onPageFinished(String url) {
        // Message 1 lands here; after an error the error layout stays and the nav-hiding script is
        // not injected.
        if (!loadError) {
            webView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            updateHeaderForUrl(url);

            //hide h5 nav
            webView.loadUrl(hideNavScript);
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * invoked when web page load failed.
     */

    protected void onPageError(String url) {
        // Restores the intent title, undoing any error text that handleLoadError may have put
        // there.
        loadError = true;
        hideProgress();

        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        updateTitle(title);
    }

    /**
     * 更新进度条
     */

    protected void onProgressChanged(int curProgress, int maxProgress) {
        // Only the current value is used; the maximum stays at the 100 set by showProgress.
        progressBar.setProgress(curProgress);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug(TAG, "onRestart:"+refreshOnRestart+" "+webView.getUrl());
        setSoftInputPan();
        // Reload happens on every return from another activity unless a caller cleared
        // refreshOnRestart.
        if (refreshOnRestart) {
            webView.reload();
            Logger.debug(TAG, "reload:"+webView.getUrl());
            Logger.debug(TAG, "originalUrl:"+webView.getOriginalUrl());
        }
    }

    // 监听手机的返回键WebView
    @Override
    public void onBackPressed() {
        // With no history the activity finishes at once; otherwise going back is left to the
        // posted back runnable.
        if (!webView.canGoBack()) {
            finish();
        } else {
            goBackOrClose(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receiver is unregistered before listeners get onDestroy; unregistering a receiver twice
        // would throw.
        unregisterReceiver(connectivityReceiver);//反注册
        for (BaseJsInterface listener : activityResultListeners) {
            listener.onDestroy();
        }
        PickPhotoUtil.runInBackground();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_reload:
                reloadPage();
                break;
            // Header back icon goes through the same path as the system back key, with the submit
            // check on.
            case R.id.iv_profile_header_left:
                goBackOrClose(true);
                break;
            case R.id.tv_profile_header_right:
                finish();
                break;
            case R.id.btn_debug_move:
                // Slides the debug strip out and back: with a height of 40 px a first click moves
                // it to 80, and a second sees 80 > 40 and resets it to 0.
                if (debugLine.getTranslationY() > debugLine.getHeight()) {
                    debugLine.setTranslationY(0);
                } else {
                    debugLine.setTranslationY(new Float(2 * debugLine.getHeight()));
                }
                break;
            case R.id.btn_debug:
                webView.loadUrl(debugUrlEdit.getText().toString());
                break;
            case R.id.btn_debug_forward:
                webView.goForward();
                break;
            case R.id.btn_debug_back:
                webView.goBack();
                break;
            default:
                break;
        }
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    protected void onLeftButtonClick(View leftBtn) {
        reloadPage();
    }

    protected void onBackClick(View backBtn) {
        goBackOrClose(true);
    }

    /**
     * 重新加载页面
     */

    public void reloadPage() {
        // Posted to the web view's queue, so the reload runs later on the UI thread, after the
        // current message finishes.
        webView.post(new HWebViewReloadRunnable(this));
    }

    public void goBackOrClose(boolean checkSubmit) {
        // With backClose the activity finishes, yet the back runnable is still posted with
        // checkSubmit.
        if (backClose) {
            this.finish();
        }
        webView.post(new HWebViewBackRunnable(this, checkSubmit));
    }

    public void showProgress() {
        // Each page start resets the bar to 0 of 100 before progress messages arrive.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    protected void hideHeaderButtons() {
        getHeaderBar().showRightIcon();
    }

    protected void showHeaderButtons() {
        getHeaderBar().hideRightIcon();
    }

    public void setRefreshOnRestart(boolean refresh) {
        this.refreshOnRestart = refresh;
    }

    public void resetRefreshOnRestart() {
        this.refreshOnRestart = autoRefresh;
    }

    private void handleNetState(Bundle data) {
        // Reads the int under "netState"; only 3002, 3003 and 3004 trigger a reload, and any other
        // value, including a missing key read as 0, is ignored.
        int state = data.getInt("netState");
        switch (state) {
            case 3002:
                reloadPage();
                break;
            case 3003:
                reloadPage();
                break;
            case 3004:
                reloadPage();
                break;
            default:
                break;
        }
    }

    private void handleLoadError(String errorMsg) {
        // errorMsg must be non-null. Matching is by substring against resource strings and the
        // literals "504" and "502", e.g. "HTTP 502" shows the error layout; an unmatched message
        // becomes the title only when autoTitle is set.
        if (errorMsg.contains(getString(R.string.text_net_error_504)) || errorMsg.contains("504")) {
            onPageError("");
        } else if (errorMsg.contains(getString(R.string.text_net_error_502)) || errorMsg.contains("502")) {
            onPageError("");
        } else if (errorMsg.contains(getString(R.string.text_net_error_404))) {
            onPageError("");
        } else if (errorMsg.contains(getString(R.string.text_error)) || errorMsg.contains(getString(R.string.text_Error))) {
            onPageError("");
        } else {
            if (autoTitle) updateTitle(errorMsg);
        }

        // Runs for every message, whether or not it matched an error case.
        onErrorHandled(errorMsg);
    }

    protected void onErrorHandled(String errorMsg) {
        // override this method to handle error resolve.
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(currentTitle)) {
            currentTitle = getHeaderBar().getTitle();
        }
        if (TextUtils.isEmpty(currentTitle)) {
            currentTitle = webView.getTitle();
        }
        if (currentTitle == null || currentTitle.contains("http://")) {
            currentTitle = "其他Web页面";
        }
        MobclickAgent.onPageStart(currentTitle);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume started, keeping start and end paired.
        MobclickAgent.onPageEnd(currentTitle);
        MobclickAgent.onPause(this);
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    protected void setBackClose(boolean backClose) {
        this.backClose = backClose;
    }

    protected boolean isBackClose() {
        return backClose;
    }

    protected void setOpenNewWindow(boolean openNewWindow) {
        this.openNewWindow = openNewWindow;
    }

    protected boolean isOpenNewWindow() {
        return openNewWindow;
    }

    protected void setAutoTitle(boolean autoTitle) {
        this.autoTitle = autoTitle;
    }

    protected boolean isAutoTitle() {
        return autoTitle;
    }

    protected String getCurrentUrl() {
        // Returns "" instead of null before any page has loaded.
        String currentUrl = webView.getUrl();
        return currentUrl == null ? "" : currentUrl;
    }

    protected boolean isShareThisPage() {
        return shareThisPage;
    }

    protected HWebView getWebView() {
        return webView;
    }

    protected void updateTitle(String title) {
        try {
            // url is compared exactly; the two rule pages always get their resource titles, and a
            // null url throws here and falls to the fixed "详情" title.
            if (url.equals(ApiConstants.SALES_RULES_URL)) {
                title = getString(R.string.text_sales_rules);
            } else if (url.equals(ApiConstants.INVOICE_RULES_URL)) {
                title = getString(R.string.text_invoice_rules);
            }

            getHeaderBar().setTitle(title);
        } catch (Exception e) {
            getHeaderBar().setTitle("详情");
        }
    }

    /**
     * Dispatches on msg.what: 0 start, 1 finish and -1 error take a String url in obj, 2 carries
     * progress in arg1 and max in arg2, 100 a String error text, 3000 a Bundle of net state;
     * unknown codes are ignored.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3000:
                    handleNetState(msg.getData());
                    break;
                case 2:
                    onProgressChanged(msg.arg1, msg.arg2);
                    break;
                case 0:
                    onPageStarted((String) msg.obj);
                    break;
                case 1:
                    onPageFinished((String) msg.obj);
                    break;
                case -1:
                    onPageError((String) msg.obj);
                    break;
                case 100:
                    String errorMsg = (String) msg.obj;
                    handleLoadError(errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重置为默认配置，不使用系统的字体缩放
     */
    @Override
    public Resources getResources() {
        // Runs on every call, including each getString and getStringArray in this class, applying
        // a default Configuration to the shared Resources so font scale stays at 1.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


}
