/*
 * Hosts a mobile store site in a WebView and wraps it with native navigation, offline handling,
 * update prompts and exit behavior. onCreate inflates the layout, stores a device ID, binds the
 * buttons, configures the WebView callbacks and starts an asynchronous version check. It then
 * loads the home URL if the network check passes and otherwise shows the error view. The WebView
 * callbacks share state with the reload button: mFailingUrl keeps the last failed URL, and the
 * flag value 2 set by a reload tells onPageFinished to hide the error view. Back steps through
 * WebView history or exits on a double press, Menu toggles an exit popup, and onDestroy clears
 * WebView data and ends the process.
 */
package com.dordero.android.client.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.R;
import com.dordero.android.client.api.ApiClient;
import com.dordero.android.client.bean.ResultBean;
import com.dordero.android.client.bean.Version;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.utils.DeviceUuidFactory;
import com.dordero.android.client.utils.HttpUtil;
import com.dordero.android.client.utils.LogUtil;
import com.dordero.android.client.utils.NetWorkUtils;
import com.dordero.android.client.utils.PreferenceUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 
 * ClassName: MainActivity 
 * @Description:H5商城主界面
 *
 */
public class MainActivity extends BaseActivity{
	private static String TAG = "MainActivity";
	
	public static String PRODUCT_TYPE = "product_type";
	public static String URL_WEB = "web_url";
	
	 //错误页面
    private LinearLayout llErrorView;
    //在错误页面中的重新加载按钮
    private Button btnReload;
    //网络不可用文字
    private TextView tvNetworkUnavailable;
    
    private WebView mWebview;
    private ProgressBar mProgressBar;
    /**
     * Last URL reported by onReceivedError; the reload button loads it when the WebView has
     * history. Starts empty.
     */
    private String mFailingUrl = "";
    private boolean isFirstLoad = false;
    private RelativeLayout rlContainner;
    /**
     * Created by the first Menu press in showPopwindow, then reused so later Menu presses only
     * toggle it.
     */
    private PopupWindow mPopupWindow;
    /**
     * One dialog is reused: shown when the home URL starts loading, hidden when it finishes,
     * dismissed in onDestroy.
     */
    private ProgressDialog mProgressDialog;
    private Button btnPageLast,btnPageNext,btnPageRefresh;
    //网络未连接且加载html出错，即是否点击了重新加载按钮,0表示没有点击，2表示网络已连接
	private int isNetworkFailedAndloadError = 0; 
	/**
	 * The page callbacks compare URLs to this value exactly, so the home page with a different
	 * query string doesn't show the loading dialog.
	 */
	private String haierHomeUrl;
	private AlertDialog menuDialog;
	//为了防止多次点击跳转到客服界面
	private long lastTime = 0;
	//上次点击返回键的时间
	long lastClickTime = 0;

	 /**
     * 上一页
     */
    private View.OnClickListener pageLastOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The guard makes the button do nothing on the first page.
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            }
        }
    };
    
    /**
     * 下一页
     */
    private View.OnClickListener pageNextOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (mWebview.canGoForward()) {
                mWebview.goForward();
            }
        }
    };
    
    
    /**
     * 刷新
     */
    private View.OnClickListener pageRefreshOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            mWebview.reload();
        }
    };
    
    
    /**
     * 在网络不可用时，点击重新加载时的点击事件
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
	        // Checks connectivity first, so a tap while offline only shows a toast and leaves the
	        // error view and flag unchanged.
	        if (!NetWorkUtils.checkNetWork(MainActivity.this)) {
	            Toast.makeText(MainActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
	            return;
				
			}
	        //如果webview的历史浏览记录非空，则重新加载失败的url,否则加载商城首页
	        if(mWebview.canGoBack()){
	        	mWebview.loadUrl(mFailingUrl);
	        } else {
	        	mWebview.loadUrl(haierHomeUrl);
	        }
	        // onPageFinished reads value 2: after any page finishes it hides the error view and
	        // resets the flag to 0.
	        isNetworkFailedAndloadError = 2;
	        tvNetworkUnavailable.setText("正在加载中...");
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// Stores the device ID in a static application field; onDestroy sets it back to null.
		HaierStoreApplication.IMEI = DeviceUuidFactory.getDeviceID(getApplicationContext());
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("加载中...");
		mProgressDialog.setCanceledOnTouchOutside(false);
			
		// Views must be found first, because initEvent and initWebViewEvent attach listeners to
		// these fields.
		initView();
		initEvent();
		initWebViewEvent();
		// The check runs asynchronously, so its dialog may appear over a page that is already
		// loading.
		checkVersionUpdate();
		// Assigned before the load below, so page callbacks triggered by that load already compare
		// against it.
		haierHomeUrl = "http://m.store.example/?source=mobile";
		 //如果网络不可用则提示错误页面
        if (!NetWorkUtils.checkNetWork(this)) {
            llErrorView.setVisibility(View.VISIBLE);
        } else {
            llErrorView.setVisibility(View.GONE);
            mWebview.loadUrl(haierHomeUrl);
        }
		
	}
	
	
	/**
	 * Static helper that removes all WebView cookies, setting up the CookieSyncManager singleton
	 * before the CookieManager call.
	 */
	public static void clearCookies(Context context) {  
		CookieSyncManager.createInstance(context);  
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		}  



	//findView
	private void initView(){
		this.rlContainner = (RelativeLayout) findViewById(R.id.rl_containner);
		this.mWebview = (WebView) findViewById(R.id.webview);
		this.mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.btnPageLast = (Button) findViewById(R.id.btn_page_last);
		this.btnPageNext = (Button) findViewById(R.id.btn_page_next);
		this.btnPageRefresh = (Button) findViewById(R.id.btn_page_refresh);
		
		
		this.llErrorView = (LinearLayout) findViewById(R.id.ll_main_error);
		this.btnReload = (Button) findViewById(R.id.btn_main_reload);
		this.tvNetworkUnavailable = (TextView) findViewById(R.id.tv_main_network_unavailable);
	}
	
	//绑定基本事件
	private void initEvent(){
		btnPageLast.setOnClickListener(pageLastOnClickListener);
		btnPageNext.setOnClickListener(pageNextOnClickListener);
		btnPageRefresh.setOnClickListener(pageRefreshOnClickListener);
		btnReload.setOnClickListener(reloadClickListener);
	}
	
	
	/**
	 * Sends the installed versionCode to the update endpoint built by ApiClient. If the body
	 * parses as a successful ResultBean whose data parses into a Version, that Version goes to
	 * showDialogUpdate. Empty bodies, unsuccessful results and null parses end silently, and
	 * failures are only logged.
	 */
	private void checkVersionUpdate() {
		int versionCode = getVersionCode();
		LogUtil.i(TAG, "versionCode:" + versionCode);
		String url = ApiClient.versionUpdate(versionCode);
		Log.d(TAG, "url:" + url);
		HttpUtil.getClient().get(url, new AsyncHttpResponseHandler(){
			 @Override
		     public void onStart() {
		         super.onStart();
		     }

		     @Override
		     public void onSuccess(int statusCode, String content) {
		         super.onSuccess(statusCode,content);
		         if(!TextUtils.isEmpty(content)){
		        	 LogUtil.i(TAG, "notifyServerAlreadyreadMsg -- content:" + content);
		        	 ResultBean result = ResultBean.parse(content);
		        	 //操作成功则解析版本信息并提示更新
		        	 if(result.isSuccess()){
		        		 String data = result.getData();
		        		 Version msg = new Version();
		        		 // parse is called on a fresh instance and its result is cast to Version;
		        		 // a null result skips the dialog.
		        		 Version resp = (Version) msg.parse(data);
		        		 if(resp != null){
		        			 showDialogUpdate(resp);
		        		 }
		        	 } 
		         }
		     }

		     @Override
		     public void onFinish() {
		         super.onFinish();
		     }

		     @Override
		     public void onFailure(int statusCode, Throwable error,String content) {
		         super.onFailure(statusCode, error, content);
		         LogUtil.i(TAG, "onFailure--statusCode" + statusCode + "--error:" + error);
		     }
		} );
		
	}
	
	/**
	 * 
	 * @return 判断自上次提示版本更新该时间是否小于一天
	 */
	private boolean LessThanOneDay(){
		boolean flag = false;
		long oneDay = 24 * 3600 * 1000;
		long checkTime = PreferenceUtils.getInstance(this).getVersionCheckTime();
		long curTime = System.currentTimeMillis();
		//大于一天，则修改本地保存时间,并且小于一天的标志为false
		if(curTime - checkTime > oneDay){
			PreferenceUtils.getInstance(this).setVersionCheckTime(curTime);
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
	
	
	//根据更新策略提示版本更新
		private void showDialogUpdate(Version msg){
			// no_upgrade returns at once, choose_upgrade shows at most about once a day, and any
			// other type, including must_upgrade, shows every time.
			String upgradeType = msg.getUpgradeType();
			String upgradeDescription = msg.getUpgradeDescription();
			final String upgradeUrl = msg.getUpgradeUrl();
			
			//升级策略为不需要升级则不用处理
			if("no_upgrade".equals(upgradeType)){
				return;
			}
			
			// Because of the && order, LessThanOneDay runs, and may rewrite the stored time, only
			// for choose_upgrade.
			if("choose_upgrade".equals(upgradeType) && LessThanOneDay()){
				return;
			}
			
			AlertDialog versionUpdate = new AlertDialog.Builder(this).setTitle("发现新版本")
					.setMessage(upgradeDescription).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// Opens the upgrade URL in another app; for any type other than
							// choose_upgrade the activity then finishes.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
							//如果不是可选更新则将程序关闭
							if(!"choose_upgrade".equals(upgradeType)){
								finish();
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							//如果是强制更新而用户却点击不更新，则将程序关闭
							if("must_upgrade".equals(upgradeType)){
								finish();
							}
						}
					}).create();
			// Not cancelable, so Back can't dismiss it and the user must pick a button. For
			// must_upgrade both buttons finish the activity.
			versionUpdate.setCancelable(false);
			versionUpdate.show();
		}
		
		
		private int getVersionCode() {
	     	// Stays 0 if the package lookup fails, so the server then receives version 0.
	     	int versionCode = 0;
	     	 // 获取软件版本号 
			PackageInfo packInfo = null;
			try {
				packInfo = this.getPackageManager()
						.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	     	if(packInfo != null){
	     		versionCode = packInfo.versionCode;
	     	}
	     	return versionCode;
		}
	
	
	/**
	 * 
	* @Description:给webview设置基本的事件处理
	 */
	private void initWebViewEvent(){
		//设置js可用
		mWebview.getSettings().setJavaScriptEnabled(true);
		//设置WebView可触摸放大缩小
		mWebview.getSettings().setBuiltInZoomControls(true);
		//设置WebView不支持缩放
		mWebview.getSettings().setSupportZoom(false);
		//是否保存表单数据
		mWebview.getSettings().setSaveFormData(true);
		//启用缓存
		mWebview.getSettings().setAppCacheEnabled(true);
		//启用DOM存储
		mWebview.getSettings().setDomStorageEnabled(true);
		//页面内容适应屏幕
        mWebview.getSettings().setLoadWithOverviewMode(true);
        //提高渲染优先级
        mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebview.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 // true tells the WebView not to load the URL itself; only the final branch defers
				 // to the default handling.
				 boolean ret = true;
				 LogUtil.i(TAG, "shouldOverrideUrlLoading---url:" + url);
				 // A bare site root is reloaded with the source query appended, and returning true
				 // stops the original load. The rewritten URL no longer equals the bare root, so
				 // it can't match these branches again.
				 if(url.equals("http://m.store.example/")){
					 url += "?source=mobile";
					 mWebview.loadUrl(url );
				 }else if(url.equals("http://mtest.store.example/")){
					 url += "?source=mobile";
					 mWebview.loadUrl(url);
				 }else if(url.equals("http://m17.store.example/")){
					 url += "?source=mobile";
					 mWebview.loadUrl(url);
				 }else if(url.contains("/mobile/im/messageApp.html")){
					 // A second hit within 1000 ms is only logged, so quick repeated taps don't
					 // open several service screens. lastTime moves only when a hit is accepted.
					 long currentTimeMillis = System.currentTimeMillis();
					 if((currentTimeMillis - lastTime) < 1000){
						 LogUtil.i(TAG, "currentTimeMillis - lastTime < 1000");
					 } else{
						 lastTime = currentTimeMillis;
						 // The session ID comes from the cookies for this URL. Without one nothing
						 // opens, yet the URL is still not loaded.
						 String sessionId = getSessionIdFromWebUrl(url);
						 if(!TextUtils.isEmpty(sessionId)){
							 // Stored on the application before ServiceActivity starts.
							 HaierStoreApplication.setSessionId(sessionId);
							 LogUtil.i(TAG, "sessionId received");
							 //没网给提示
					    	  if (!NetWorkUtils.checkNetWork(MainActivity.this)) {
					                Toast.makeText(MainActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
					            } else{
					            	Intent intent = new Intent(MainActivity.this,ServiceActivity.class);
					            	startActivity(intent);
					            }
					    	  
						 }
					 }
				 }else if(url.startsWith("tel:")){//点击拨打电话的用户系统自带的拨打电话界面
					 // ACTION_DIAL only fills in the dialer; it places no call.
					 Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
					 startActivity(intent);
				 }else {
					 ret = super.shouldOverrideUrlLoading(view, url);
				 }
				
				 return ret;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 super.onPageStarted(view, url, favicon);
				 LogUtil.i(TAG, "onPageStarted-----");
				 //当loading的url为商城首页时，显示加载对话框
				 if(url.equals(haierHomeUrl)){
					 mProgressDialog.show();
				 }
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.i(TAG, "onPageFinished-----");
				//可能是网络不可用点击了重新加载，且加载成功
				if(isNetworkFailedAndloadError == 2){
					  llErrorView.setVisibility(View.GONE);
					  tvNetworkUnavailable.setText(getString(R.string.network_unavailable));
					  // Resetting to 0 makes later page loads skip this block until the next
					  // reload tap.
					  isNetworkFailedAndloadError = 0;
				}
				//关闭加载对话框
				if(url.equals(haierHomeUrl)){
					// hide keeps the dialog for the next home load; onDestroy dismisses it.
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.hide();
					}
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.i(TAG, "onReceivedError");
				//网络不可用时
				if (!NetWorkUtils.checkNetWork(MainActivity.this)) {
		            llErrorView.setVisibility(View.VISIBLE);
		        }else{
		        	llErrorView.setVisibility(View.GONE);
		        }
		        // Kept for the reload button, which loads this URL when history exists.
		        mFailingUrl = failingUrl;
			}
		});
		
		mWebview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100; any other value shows it with that progress, e.g. 35 shows
				// the bar at 35.
				if(newProgress == 100){
					mProgressBar.setVisibility(View.GONE);
				}else{
					if(mProgressBar.getVisibility() == View.GONE){
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}
				
				super.onProgressChanged(view, newProgress);
			}
		});

		mWebview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads go to an external viewer only for http or https URLs; null and other
				// schemes are ignored.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key.
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			/**
			 * 点击返回键时，如果此时网络状态良好并且页面存在历史浏览记录，
			 * 则返回页面上一页
			 */
			if(NetWorkUtils.checkNetWork(this) && mWebview.canGoBack()){
				mWebview.goBack();
				 return flag;
			}
				// Double-press exit. A Back more than 1500 ms after the last counted press records
				// the time, shows a toast and is consumed. A Back within 1500 ms skips this block
				// and reaches super.onKeyDown below, which handles it as a normal back. Example:
				// presses at 0 and 1000 ms give a toast and then the default back; presses at 0
				// and 2000 ms give two toasts.
				long cur = System.currentTimeMillis();
	        	if (cur - lastClickTime > 1500) {
	        		lastClickTime = cur;
	        		//如果是没网情况下点击2次返回键则提示无网而且再次点击退出；
	        		if(!NetWorkUtils.checkNetWork(MainActivity.this)){
	        			Toast.makeText(MainActivity.this, getString(R.string.network_unavailable)+","+getString(R.string.click_to_cancel), Toast.LENGTH_SHORT).show();
	        			return flag;
	        		}
	        		// 点击1次1.5秒内提示快速返回双击取消
	        		Toast.makeText(MainActivity.this, R.string.click_to_cancel, Toast.LENGTH_SHORT).show();
	        		return flag;
	        	}
			
		}
		if(keyCode == KeyEvent.KEYCODE_MENU){
			// The first Menu press creates and shows the popup; later presses toggle it.
			if (mPopupWindow == null) {
				showPopwindow();
				return flag;
			}else {
				if(mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
				} else{
					mPopupWindow.showAtLocation(rlContainner,Gravity.BOTTOM, 0, 0);
				}
				return flag;
			}
		}	
		else {
			// Reached for every other key, including a quick second Back.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
		
	}
	
	private void showPopwindow(){
		// Inflated with a null parent, so the popup's own MATCH_PARENT width and WRAP_CONTENT
		// height set its size.
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_exit, null);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
        		LayoutParams.WRAP_CONTENT, false);
        Button btnExit = (Button) view.findViewById(R.id.btn_main_pop_exit);
        // A background drawable is set together with outside-touchable and focusable, so a tap
        // outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(rlContainner, Gravity.BOTTOM, 0, 0);
        btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing leads to onDestroy, which ends the process.
				MainActivity.this.finish();
			}
		});
	}
	
	
	
	/**
	 * 从进入客服界面的url中获取sessionId
	 * @param url 进入客服页面的url
	 * @return  sessionId
	 */
	private String getSessionIdFromWebUrl(String url){
		 // Returns an empty string when there is no cookie string or no cookie starts with the
		 // tag. Cookies are split on ';' and trimmed, and if several match the last one wins.
		 // Example: "a=1; TAG=xyz" gives "xyz".
		 String sessionId = "";
		 CookieManager cookieManager = CookieManager.getInstance();
		 String cookiestr = cookieManager.getCookie(url);
		 if(cookiestr == null){
			 return sessionId;
		 }
		 String[] cookies = cookiestr.split(";");
		 for(int i = 0; i< cookies.length;i++) {
			 cookies[i] = cookies[i].trim();
			 if(cookies[i].startsWith(Urls.SESSION_ID_TAG)){
				 sessionId = cookies[i].replace(Urls.SESSION_ID_TAG + "=", "");
				
			 }
		 }
		 return sessionId;
	}
	


	 /**
     * 销毁时清理WebView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static device ID set in onCreate.
        HaierStoreApplication.IMEI = null;
        mWebview.clearHistory();
        // clearCache(true) also removes disk files; the two deleteDatabase calls remove WebView
        // database files by name.
        mWebview.clearCache(true);
        deleteDatabase("webviewCache.db");
        deleteDatabase("webview.db");
        // dismiss, unlike the hide used while browsing, releases the dialog window before the
        // activity goes.
        if(mProgressDialog != null){
        	mProgressDialog.dismiss();
        }
        // Ends the whole process after destruction, so any other activity or pending request ends
        // with it.
        System.exit(0);  
    }
	

}
