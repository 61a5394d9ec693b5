/*
 * Shows the logged-in user's saved products in a pull-to-refresh list and lets the user open or
 * delete one. onCreate sends a logged-out user to login and finishes; otherwise it finds views,
 * loads the list and binds listeners. Every load (first open, onRestart, pull-down, reload button)
 * goes through loadFavorites, whose isLoading flag stops overlapping requests until onResult
 * clears it. onResult turns the JSON into the list, an error panel or an empty panel. Long-press,
 * delete confirmation and favorite changes are handled by listener objects built with this
 * activity.
 */
package com.dordero.android.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.FavoriteAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.FavoriteBean;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback,
		PullToRefreshBase.OnRefreshListener
{

	/**
	 * 列表
	 */
	private ListView listView;

	/**
	 * list 视图
	 */
	PullToRefreshListView refreshListView;

	/**
	 * 收藏列表
	 */
	List<FavoriteBean.Favorite> favorites;
	/**
	 * favorites is replaced by each successful response, and a new adapter is built around it each
	 * time.
	 */
	FavoriteAdapter adapter;

	/**
	 * 重新载入数据按钮
	 */
	private TextView refreshButton;

	/**
	 * view of error container.
	 */
	private ViewGroup errorContainer;

	/**
	 * 空板块描述
	 */
	private TextView emptyText;

	/**
	 * 关注api
	 */
	private ApiService favoriteRequest;
	/**
	 * Package-private and rebuilt on every loadFavorites call, bound to favoriteListener rather
	 * than to this activity's onResult.
	 */
	ApiService refreshRequest;

	/**
	 * 选中位置
	 */
	private int selectedPosition = -1;

	/**
	 * 加载标志位
	 */
	private boolean isLoading = false;

	private UserModel userModel;
	/**
	 * Filled from the session in loadFavorites; stays null before the first load.
	 */
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		favoriteRequest = new ApiService(this, this, false);

		// Views, the first load and the listeners are set up only for a logged-in user. Otherwise
		// checkLogin has already opened the login screen and called finish().
		if (checkLogin())
		{
			initViews();
			loadFavorites();
			bindListeners();
		}
	}

	/**
	 * 检测用户是否登陆
	 */
	private boolean checkLogin()
	{
		boolean isLogin = true;
		UserSession session = new UserSession(this);
		if (session.loadUser() == null)
		{
			// 没登录，跳转到登录页面
			startActivity(new Intent(MyFavoriteActivity.this,
					LoginActivity.class));
			finish();
			isLogin = false;
		}
		return isLogin;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Reloads whenever the activity comes back from being stopped, such as after the product
		// screen opened by onItemClick.
		loadFavorites();
	}

	/**
	 * 初始化view
	 */
	private void initViews()
	{
		refreshListView = (PullToRefreshListView) findViewById(R.id.prlv_favorite);
		listView = refreshListView.getRefreshableView();
		errorContainer = (ViewGroup) findViewById(R.id.rlty_favorite_error_container);
		emptyText = (TextView) findViewById(R.id.tv_no_data);
		refreshButton = (TextView) findViewById(R.id.btn_favorite_refresh);

		// 空提示语
		emptyText.setText("暂时没有收藏的商品.");

		getProfileHeader().showDefaultBackButton();
		listView.setOnItemLongClickListener(new FavoriteLongClickListener(
				MyFavoriteActivity.this));
	}

	/**
	 * 加载关注列表
	 */
	private void loadFavorites()
	{
		refreshListView.setVisibility(View.VISIBLE);
		errorContainer.setVisibility(View.GONE);
		// Expects a logged-in user; onCreate reaches the first load only after checkLogin has
		// passed.
		String userId = new UserSession(this).loadUser().getMid() + "";
		if (!isLoading)
		{
			isLoading = true;
			// Page "1" with Integer.MAX_VALUE as the size asks for the whole list in one response.
			favoriteRequest.fetchFavoriteList(userId, "1", String.valueOf(Integer.MAX_VALUE));
			// Shows the spinner; onResult ends it with onRefreshComplete.
			refreshListView.setRefreshing();
		} else
		{
			// While a request is in flight, FavoriteRefreshRunnable is posted to run one second
			// later instead of sending a parallel request.
			new Handler().postDelayed(new FavoriteRefreshRunnable(this), 1000);
		}
		userModel = new UserSession(this).loadUser();
		if (userModel != null)
		{
			// 转为String类型
			this.userId = String.valueOf(userModel.getMid());
		}
		refreshRequest = new ApiService(this, favoriteListener, true);
	}

	/**
	 * 绑定控件事件
	 */
	private void bindListeners()
	{
		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Looks up the favorite by the row id, not by position, and passes its productId as a
		// string.
		String code = favorites.get((int) id).getProductId() + "";
		Intent intent = new Intent(this, ProductDetailNativeActivity.class);
		intent.putExtra("productId", code);
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadFavorites();
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
		case R.id.btn_favorite_refresh:
			// 点击重新载入
			loadFavorites();
			break;
		default:
			break;
		}
	}

	/**
	 * 错误提示
	 */
	private void showError(String message)
	{
		refreshListView.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		errorContainer.setVisibility(View.VISIBLE);
		emptyText.setText(message);
	}

	/**
	 * 列表为空
	 */
	final void showEmptyState()
	{
		refreshListView.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		errorContainer.setVisibility(View.VISIBLE);
		emptyText.setText(getString(R.string.text_no_favorite));
		emptyText.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onResult(boolean result, String statusCode, final Object data)
	{
		// The flag and spinner are reset before any branch, so a failed or empty response still
		// allows the next load.
		isLoading = false;
		refreshListView.onRefreshComplete();
		if (result)
		{
			FavoriteBean appResult = com.dordero.android.client.util.JsonUtils
					.fromJson(data.toString(), FavoriteBean.class);
			// A server-side failure clears the old rows before showing the message, so stale
			// favorites are not left behind the error panel.
			if (!appResult.isSuccess())
			{
				// 清除数据
				if (favorites != null)
				{
					favorites.clear();
				}
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				showError(appResult.getMessage());
				handleErrorMessage(appResult.getMessage());
				return;
			}
			// 初始化数据
			favorites = appResult.getData();
			// Null or empty data shows the empty panel; any earlier adapter stays attached but its
			// list is hidden.
			if (favorites == null || favorites.size() == 0)
			{
				// 没有收藏的商品
				showEmptyState();
				return;
			}
			// 初始化适配器
			adapter = new FavoriteAdapter(MyFavoriteActivity.this, favorites);
			refreshListView.setAdapter(adapter);
		} else
		{
			showError(getString(R.string.network_net_error));
		}
	}

	/**
	 * 初始化关注商品的监听器
	 */
	private ResultCallback favoriteListener = new FavoriteChangeResponseListener(this);

	/**
	 * 弹出确认删除confirm对话框
	 */
	void showDeleteDialog(int position)
	{
		AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(
				MyFavoriteActivity.this);
		confirmBuilder.setTitle(R.string.text_prompt);
		confirmBuilder.setMessage(R.string.text_delete_favorite);
		confirmBuilder.setNegativeButton(R.string.text_cancel, null);
		// Only the positive button does work, and its listener receives the position passed into
		// this method.
		confirmBuilder.setPositiveButton(R.string.text_ok,
				new FavoriteDeleteConfirmListener(MyFavoriteActivity.this,
						position));
		AlertDialog dialog = confirmBuilder.create();
		VdsAgent.showDialog(dialog);
	}
}
