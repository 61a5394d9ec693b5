/*
 * Drives the settings screen: feedback, update check, sharing, about, cache clearing and logout,
 * all dispatched from one onClick by view id. The cache size is worked out on a thread running
 * CacheSizeCalculator, and clearing runs on a thread running CacheClearTask. CacheHandler applies
 * the MSG_ codes to cacheSize, cacheFiles, the size label and isCleaning on the main thread.
 * clearCache refuses to start while the size thread is alive or a clean is in progress, and stays
 * silent when no files were collected. The logout dialog's OK button goes to
 * SettingCancelClickListener, and unbindThirdParty revokes the stored third-party authorization.
 */
package com.dordero.android.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.ShareDialog;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * @title 设置
 * @describe 设置功能拥有反馈，检测更新、问卷调查，推荐，关于等功能
 * @category com.dordero.android.client.activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SettingActivity.class.getSimpleName(); // 类名

	/**
	 * CacheHandler message codes. Code 1 carries the total and file list, code 2 reformats the
	 * current cacheSize, and code 3 marks a finished clean.
	 */
	private static final int MSG_CACHE_SIZE = 1;
	private static final int MSG_CACHE_CLEARED_ALL = 2;
	private static final int MSG_CACHE_UPDATE = 3;

    Context context; // 上下文

    private TextView feedbackView; // 反馈
	private TextView questionnaireView; // 问卷调查
    private ViewGroup checkUpdateLayout; // 检查更新
	private TextView versionView; // 版本信息
    private TextView recommendView; // 推荐
	private TextView aboutView; // 关于
    private TextView cacheTotalView; // 缓存总数
    private RelativeLayout clearCacheLayout; // 清楚缓存
    private Button logoutButton; //注销

    private LoadingDialog loadingDialog; // 更新时显示等待对话框
	/**
	 * Set by startCalcCache, and clearCache calls isAlive on it, so initData must run before any
	 * clear.
	 */
	private Thread cacheThread;
	/**
	 * True from the moment a clear thread is created until MSG_CACHE_UPDATE resets it; while true
	 * it blocks a second clear.
	 */
	private boolean isCleaning = false;
	/**
	 * Appended to on MSG_CACHE_SIZE and emptied on MSG_CACHE_UPDATE; clearCache does nothing while
	 * it is empty.
	 */
	ArrayList<File> cacheFiles = new ArrayList<>();
	/**
	 * A boxed Long, unboxed in the > 0 and == 0 checks; it stays 0 until the first MSG_CACHE_SIZE
	 * arrives.
	 */
	Long cacheSize = 0L;
    private UMShareAPI shareApi = null; // 第三方分享

    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * update views.
     */
    CacheHandler cacheHandler = new CacheHandler(); // 缓存处理

	/**
	 * Counts taps on clear-cache made while no cache was counted.
	 */
	private int clickCount = 0;

	private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // 问题反馈
        feedbackView = (TextView) findViewById(R.id.tv_setting_feedback);

        // 问卷调查
		questionnaireView = (TextView) findViewById(R.id.tv_setting_questionnaire_survey);

        // 检测更新
        checkUpdateLayout = (ViewGroup) findViewById(R.id.llyt_setting_check_update);
		versionView = (TextView) findViewById(R.id.tv_setting_version);

        // 推荐
        recommendView = (TextView) findViewById(R.id.tv_setting_recommend);

        // 缓存总数
        cacheTotalView = (TextView) findViewById(R.id.tv_setting_cache_total);

		// 关于
		aboutView = (TextView) findViewById(R.id.tv_setting_about);

        // 清楚缓存
        clearCacheLayout = (RelativeLayout) findViewById(R.id.rlyt_setting_clear_cache);
        // 退出账号
        logoutButton = (Button) findViewById(R.id.tv_my_logout);
    }

    /**
     * 数据初始化赋值
     */
    public void initData() {
        ProfileHeader header = getProfileHeader();
        header.showDefaultBackButton();

        shareApi = UMShareAPI.get(this);

        loadingDialog = LoadingDialog.create(context);
        // SettingBackKeyListener receives key events while the loading dialog is up.
        loadingDialog.setOnKeyListener(new SettingBackKeyListener(this));

		// 是否显示注销
        updateLogoutVisibility();

        // The scanning text set right after this call is not overwritten too early. CacheHandler
        // runs on the main thread, so no result message can be handled before onCreate returns.
        startCalcCache();
		cacheTotalView.setText(getString(R.string.text_setting_scanning));
    }

    /**
     * 获取应用包信息
     *
     * @param context
     * @return PackageInfo
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 是否需要显示注销
     */
    public void updateLogoutVisibility() {
        UserSession session = new UserSession(context);
        UserModel user = session.loadUser();
        // Logout is shown only when a stored user exists.
        if (user != null) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }


    /**
     * 监听
     */
    public void bindListeners() {
        feedbackView.setOnClickListener(this);
		questionnaireView.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
		aboutView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_setting_feedback: //问题反馈
                startActivity(new Intent(context, FeedBackActivity.class));
                break;

            case R.id.llyt_setting_check_update: //检查更新
                // The loading dialog goes up first. Then the update check is allowed on any
                // network with the library's own popup off, and UpdateCheckListener receives the
                // outcome.
                showLoading();
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
                UmengUpdateAgent.update(SettingActivity.this);
                break;

            case R.id.tv_setting_recommend: //推荐
                shareApp();
                break;

            case R.id.tv_setting_about: //关于
                startActivity(new Intent(context, AboutActivity.class));
                break;

            case R.id.rlyt_setting_clear_cache: //清楚缓存
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.text_setting_clear_cache))
                        .setMessage(getString(R.string.text_setting_clear_cache_msg))
                        .setNegativeButton(R.string.text_cancel, null)
                        .setPositiveButton(R.string.text_ok, new SettingConfirmClickListener(this))
                        .create();
				// The confirm dialog is built on every click but shown only when a non-zero size
				// was counted. With zero, the tap only increments clickCount.
				if (cacheSize > 0) {
					if (!(dialog instanceof AlertDialog)) {
						dialog.show();
					} else {
						VdsAgent.showDialog(dialog);
					}
				} else {
					clickCount++;
					// Only the 30th empty tap appends one character to the label; later taps
					// change nothing.
					if (clickCount == 30) {
						cacheTotalView.setText(cacheTotalView.getText() + Character.toString('\u002E'));
					}
				}
                break;
            case R.id.tv_my_logout: //退出
                showLogoutDialog();
                break;
			default:
                break;
        }
    }

    /**
     * 退出提示
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_prompt);
        builder.setMessage(R.string.text_confirm_logout);

        builder.setNegativeButton(R.string.text_cancel, null);
        builder.setPositiveButton(R.string.text_ok, new SettingCancelClickListener(this));

        AlertDialog dialog = builder.create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

	/**
     * 注销
	 */
    public void sendLogoutRequest() {
        // Each logout builds a new ApiService with LogoutCallback and calls checkSession; the
        // reply goes to that callback.
        ApiService request = new ApiService(context, new LogoutCallback(this), true);
        request.checkSession();
    }

    /**
     * 隐藏等待框
     */
	final void dismissLoading() {
        // The guard lets this run whether or not the dialog was ever shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示等待框
     */
    private void showLoading() {
        if (loadingDialog != null) {
            // The message is set on every show because the same dialog instance is reused for each
            // update check.
            loadingDialog.setMessage(getResources().getString(R.string.text_setting_manual_update));
            loadingDialog.show();
        }
    }

    private UMShareListener shareResultListener = new SettingShareResultListener(this);

	/**
     * 分享应用
	 */
    private void shareApp() {
        // Passes the title, content and target URL strings plus a bitmap decoded from
        // ic_app_share, and share results go to shareResultListener.
        ShareDialog.show(this,
                getString(R.string.text_share_title),
                getString(R.string.text_share_content),
                getString(R.string.text_share_targeturl),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_share),
                shareResultListener);
    }

    /**
     * 启动计算缓存
     */
	private void startCalcCache() {
		// Each call starts a new thread and replaces cacheThread.
		cacheThread = new Thread(new CacheSizeCalculator(this));
		cacheThread.start();
	}

	/**
     * 清楚缓存
	 */
	final void clearCache() {
		// The checks run in a fixed order: still calculating gives a toast, no collected files
		// does nothing, a clean already running gives a toast, and otherwise a clear starts.
		if (cacheThread.isAlive()) {
			ToastUtil.showToast(context, getString(R.string.text_setting_caculating));
		} else {
			if (cacheFiles.size() != 0) {
				if (isCleaning) {
					ToastUtil.showToast(context, getString(R.string.text_setting_cleaning));
				} else {
					Thread clearCache = new Thread(new CacheClearTask(this));
					// isCleaning is set on the main thread before start, so any later tap already
					// sees it.
					isCleaning = true;
					clearCache.start();
				}
			}
		}
	}

	private UMAuthListener authListener = new AuthCallback(this);

	final void unbindThirdParty() {
		PrefsHelper helper = new PrefsHelper(context);
		// Reads the key spelled loginPlatfrom with an empty default. With nothing stored, no
		// revocation is attempted.
		String loginPlatfrom = (String) helper.get("loginPlatfrom", "");
		SHARE_MEDIA mMedia = null;
		if (!loginPlatfrom.isEmpty()) {
			// Stored codes map as 7 to WEIXIN, 4 to QQ and 6 to SINA.
			if (loginPlatfrom.equals("7")) {
				mMedia = SHARE_MEDIA.WEIXIN;
			} else if (loginPlatfrom.equals("4")) {
				mMedia = SHARE_MEDIA.QQ;
			} else if (loginPlatfrom.equals("6")) {
				mMedia = SHARE_MEDIA.SINA;
			}

			shareApi.deleteOauth(this, mMedia, authListener);
		}
	}


    // /////////////////////////////////////////////////////////////////////////
    // 缓存计算器
	class CacheHandler extends Handler {
		String sizeText;

		private CacheHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_CACHE_SIZE:
					// MSG_CACHE_SIZE carries an Object[] with the Long total at index 0 and a file
					// list at index 1. The files are added to cacheFiles rather than replacing it.
					Object[] obj = (Object[])msg.obj;
					cacheSize = (Long) obj[0];
					cacheFiles.addAll((ArrayList<? extends File>) obj[1]);
					// formatFileSize turns the byte count into readable text, but a total of 0
					// shows the no-cache string instead.
					sizeText = Formatter.formatFileSize(context, cacheSize);
					if (cacheSize == 0) {
						cacheTotalView.setText(getString(R.string.text_setting_nocache));
					} else {
						cacheTotalView.setText(sizeText);
					}
					break;
				case MSG_CACHE_CLEARED_ALL:
					// Shows the formatted current value of cacheSize.
					sizeText = Formatter.formatFileSize(context, cacheSize);
					cacheTotalView.setText(sizeText);
					break;
				case MSG_CACHE_UPDATE:
					// Ends a clean by emptying the file list, setting the finished text and
					// releasing isCleaning. cacheSize keeps its last value, so the confirm dialog
					// can still open, but clearCache then finds cacheFiles empty and does nothing.
					cacheFiles.clear();
					cacheTotalView.setText(getString(R.string.text_setting_cleaup_finish));
					isCleaning = false;
					break;
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
		// pageName is set here so that onPause ends the same page name that onResume started.
		pageName = getResources().getString(R.string.text_setting_page);
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
    }
}
