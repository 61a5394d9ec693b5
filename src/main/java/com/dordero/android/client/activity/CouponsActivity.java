/*
 * Shows the signed-in user's coupons in a pull-to-refresh list split across three tabs: unused,
 * expired and used. onCreate binds the views. initData then loads the saved user, opens on the
 * unused tab and asks ApiService for the coupon list with the user's token, and replies go to
 * requestListener. loadCoupons copies one category from dataBean into the list that the adapter
 * shares, so dataBean must hold fetched data before a tab can show anything. Pulling down, or
 * coming back from the coupon center, fetches the list again with the same token.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.MyCouponsAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.CouponsResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so the list's pull gestures call back into this screen, though
 * only pull-down is enabled in initViews.
 */
public class CouponsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    Context context;
    /***
     * 布局控件效果
     ***/
    private RelativeLayout useTab, unusedTab, expiredTab;
    private Button getCouponsButton, enjoyButton;//领劵 享受优惠
    TextView useText, unusedText, expiredText;//已使用 未使用 已过期
    private View useLine, expiredLine;//已使用 已过期 点亮线条
    View unusedLine;//未使用 点亮线条

    /*****优惠劵逻辑效果*****/
    PullToRefreshListView couponsList;
    private LinearLayout emptyLayout;
    private ListView listView;
    private View footerView;
    private MyCouponsAdapter adapter;
    /**
     * The same list instance is handed to MyCouponsAdapter, so it must be changed in place and
     * never reassigned, or the adapter would keep drawing the old list.
     */
    private List<CouponsResult.ListBean> coupons = new ArrayList<>();

    private ApiService request;
    private UserModel user;
    private String token;

    /**
     * Current tab code as mapped in onClick and loadCoupons: 1 unused, 2 expired, 3 used. It
     * starts at 1 to match the tab highlighted in initData.
     */
    int couponType = 1;

    /**
     * Holds the coupons split by category. initData creates an empty one so loadCoupons has an
     * object to read before any reply arrives.
     */
    CouponsResult.DataBean dataBean = null;

    /**
     * The field initializer runs before onCreate, so the callback already holds this activity when
     * initData builds ApiService with it.
     */
    ResultCallback requestListener = new CouponsResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_coupons);
        initViews();
        initData();
    }
    private void initViews() {
/*******部分xml属性定义******/
        useTab = (RelativeLayout) findViewById(R.id.relative_use);
        unusedTab = (RelativeLayout) findViewById(R.id.relative_nuse);
        expiredTab = (RelativeLayout) findViewById(R.id.relative_expired);

        useText = (TextView) findViewById(R.id.text_use);
        unusedText = (TextView) findViewById(R.id.text_nuse);
        expiredText = (TextView) findViewById(R.id.text_expired);

        useLine = findViewById(R.id.view_use);
        unusedLine = findViewById(R.id.view_nuse);
        expiredLine = findViewById(R.id.view_expired);

        getCouponsButton = (Button) findViewById(R.id.get_coupons);

/******优惠劵列表*******/
        couponsList = (PullToRefreshListView) findViewById(R.id.coupons_list);
        emptyLayout = (LinearLayout) findViewById(R.id.data_zero_layout);
        // PULL_FROM_START allows only the pull-down gesture, which is why onPullUpToRefresh has no
        // body.
        couponsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        couponsList.setOnRefreshListener(this);
        listView = couponsList.getRefreshableView();
        // The footer is inflated with no parent and added below the list rows; the enjoy button
        // lives inside it, so it is looked up through footerView rather than the activity layout.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_listview_footer, null);
        listView.addFooterView(footerView);
        enjoyButton = (Button) footerView.findViewById(R.id.enjoy_preferential);

        // All five clickable views share this activity as listener; onClick tells them apart by
        // view id.
        useTab.setOnClickListener(this);
        unusedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);
        getCouponsButton.setOnClickListener(this);
        enjoyButton.setOnClickListener(this);
    }


    private void initData() {
        UserSession userSession = new UserSession(context);
        user = userSession.loadUser();
        // The token is read once here and reused by every later fetch: pull-down refresh and the
        // reload after the coupon center returns.
        token = user.getToken();

        ProfileHeader profileHeader = getProfileHeader();
        profileHeader.showDefaultBackButton();
        profileHeader.setRightTextRes(R.string.text_rule, new CouponsRulesClickListener(this));

        // Highlights the unused tab at start, in line with couponType's initial value of 1.
        selectTab(unusedText, unusedLine);

        CouponsResult couponsBean = new CouponsResult();
        // DataBean is an inner class of CouponsResult, so an outer instance has to exist to create
        // it.
        dataBean = couponsBean.new DataBean();

        adapter = new MyCouponsAdapter(context, coupons);
        listView.setAdapter(adapter);

        request = new ApiService(CouponsActivity.this, requestListener, true);
        // The first fetch starts as soon as the adapter is attached, so the reply has an adapter
        // to refresh.
        request.fetchCouponList(token);
    }


    /**
     * Resets all three tab labels to the plain color and hides all three underlines, then
     * highlights only the given pair, so exactly one tab looks selected. Callers must pass a label
     * and the underline of the same tab.
     */
    public void selectTab(TextView textView, View view) {
        unusedText.setTextColor(getResources().getColor(R.color.xn_coupons_content));
        useText.setTextColor(getResources().getColor(R.color.xn_coupons_content));
        expiredText.setTextColor(getResources().getColor(R.color.xn_coupons_content));

        unusedLine.setVisibility(View.INVISIBLE);
        useLine.setVisibility(View.INVISIBLE);
        expiredLine.setVisibility(View.INVISIBLE);

        textView.setTextColor(getResources().getColor(R.color.xn_text_blue));

        view.setVisibility(View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_nuse:
                // Tab clicks store the code and redraw from data already held in dataBean; no
                // network request is made.
                couponType = 1;
                loadCoupons(couponType);
                break;
            case R.id.relative_expired:
                couponType = 2;
                loadCoupons(couponType);
                break;
            case R.id.relative_use:
                couponType = 3;
                loadCoupons(couponType);
                break;
            // Both buttons open the coupon center with request code 1, which onActivityResult uses
            // to trigger a reload.
            case R.id.get_coupons:
                Intent intent = new Intent(context, CouponsGetActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.enjoy_preferential:
                Intent intent2 = new Intent(context, CouponsGetActivity.class);
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and then
     * notified. The enjoy button, the empty view and the list are reset first. Only the unused tab
     * (1) turns the first two back on, and hides the list when it is empty.
     */
    void loadCoupons(int type) {
        coupons.clear();
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        enjoyButton.setVisibility(View.GONE);
        switch (type) {
            case 1:
                selectTab(unusedText, unusedLine);
                enjoyButton.setVisibility(View.VISIBLE);
                coupons.addAll(dataBean.getUnusedCoupons());
                adapter.notifyDataSetChanged();
                // Example: with zero unused coupons the list is hidden and the empty layout shown;
                // with three, the list shows three rows plus the footer with the enjoy button.
                if (coupons.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                selectTab(expiredText, expiredLine);
                coupons.addAll(dataBean.getExpiredCoupons());
                adapter.notifyDataSetChanged();
                if (coupons.size() == 0) {
                    //不显示说明
                }
                break;
            case 3:
                selectTab(useText, useLine);
                coupons.addAll(dataBean.getUsedCoupons());
                adapter.notifyDataSetChanged();
                if (coupons.size() == 0) {
                    //不显示说明
                }
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down re-fetches the whole list with the stored token, not just the current tab.
        request.fetchCouponList(token);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts, so returning from the coupon center by back press also reloads
        // the coupons.
        if (requestCode == 1) {
            request.fetchCouponList(token);
        }
    }
}
