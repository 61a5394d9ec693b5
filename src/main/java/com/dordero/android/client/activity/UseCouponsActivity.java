/*
 * Coupon chooser with two tabs, available and unavailable. The coupon map from the intent extra
 * "available" is copied into two lists, and their sizes are shown in the tab titles. Each tab
 * shows a fragment in coupons_content. The available fragment is created at start, or reused after
 * re-creation, and the other is created on its first tap; switching hides every fragment and shows
 * the chosen one in one transaction. When the available fragment reports a choice, onCouponChecked
 * sets the result intent, but the screen stays open.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseFragmentActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.fragment.NuseCouponsFragment;
import com.dordero.android.client.fragment.UseCouponsFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券Activity
 */
public class UseCouponsActivity extends BaseFragmentActivity implements UseCouponsFragment.CouponSelectListener {
    Context context;
    private TextView availableText;
    private TextView unavailableText;
    private View availableIndicator;
    private View unavailableIndicator;
    private RelativeLayout availableTab;
    private RelativeLayout unavailableTab;
    private UseCouponsFragment availableFragment;
    private NuseCouponsFragment unavailableFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Filled once in initData and handed to the fragments when they are created.
     */
    private List<PageInfoResult.CouponsMapBean.AvailableBean> availableList = new ArrayList<>();
    private List<PageInfoResult.CouponsMapBean.UnavailableBean> unavailableList = new ArrayList<>();
    private PageInfoResult.CouponsMapBean couponsMap;
    /**
     * From the "id" extra, 0 when absent; only the available fragment receives it.
     */
    private int pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_use_coupons);
        initProfileHeader();
        initData();
    }

    /**
     * 绑定优惠券的两个标签
     */
    private void initProfileHeader() {
        availableText = (TextView) findViewById(R.id.text_available);
        unavailableText = (TextView) findViewById(R.id.text_navailable);
        availableTab = (RelativeLayout) findViewById(R.id.relative_available);
        unavailableTab = (RelativeLayout) findViewById(R.id.relative_navailable);
        availableIndicator = findViewById(R.id.view_available);
        unavailableIndicator = findViewById(R.id.view_navailable);

        availableTab.setOnClickListener(this);
        unavailableTab.setOnClickListener(this);
    }

    /**
     * initData
     * 初始化各个优惠券的数据
     */
    private void initData() {
        ProfileHeader profileHeader = getProfileHeader();
        profileHeader.showDefaultBackButton();
        profileHeader.setRightTextRes(R.string.text_rule, new CouponRuleClickListener(this));
        Bundle bundle =getIntent().getExtras();
        // Without extras, pageId is 0 and couponsMap stays null, so both lists stay empty and both
        // titles end in "(0)".
        pageId = bundle != null ? bundle.getInt("id", 0) : 0;
        if (bundle != null) {
            couponsMap = (PageInfoResult.CouponsMapBean) bundle.getSerializable("available");
        }
        if (couponsMap != null) {
            availableList.addAll(couponsMap.getAvailable());

            unavailableList.addAll(couponsMap.getUnavailable());
        }
        // For example, two available and one unavailable coupon give "可用优惠券(2)" and "不可用优惠券(1)".
        availableText.setText("可用优惠券(" + availableList.size() + ")");
        unavailableText.setText("不可用优惠券(" + unavailableList.size() + ")");
        // The available tab is highlighted first, to match the fragment shown at start.
        selectTab(availableText, availableIndicator);
        initFragments();

    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Fragments restored with a re-created screen are reused, not joined by new ones; the
        // available tab is shown again, as the tab header is.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof UseCouponsFragment) {
                availableFragment = (UseCouponsFragment) restored;
            } else if (restored instanceof NuseCouponsFragment) {
                unavailableFragment = (NuseCouponsFragment) restored;
            }
        }
        if (availableFragment != null) {
            switchTab(1);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // The first fragment is added without the back stack, unlike the fragments added later in
        // switchTab.
        availableFragment = UseCouponsFragment.newInstance(availableList, pageId);
        fragmentTransaction.add(R.id.coupons_content, availableFragment);
        fragmentTransaction.commit();
    }

    /**
     * 切换Tab标题
     * @param title 标题
     * @param tabIndicator 标题下方的指示条
     */
    public void selectTab(TextView title, View tabIndicator) {
        // Both tabs are reset to the plain colour and a hidden indicator, and then only the chosen
        // one is highlighted, so exactly one tab looks selected.
        availableText.setTextColor(getResources().getColor(R.color.xn_coupons_content));
        unavailableText.setTextColor(getResources().getColor(R.color.xn_coupons_content));
        availableIndicator.setVisibility(View.INVISIBLE);
        unavailableIndicator.setVisibility(View.INVISIBLE);
        title.setTextColor(getResources().getColor(R.color.xn_text_blue));
        tabIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_available: //可用
                selectTab(availableText, availableIndicator);
                switchTab(1);
                break;
            case R.id.relative_navailable: //不可用
                selectTab(unavailableText, unavailableIndicator);
                switchTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * 1 selects available and 2 selects unavailable; any other value only hides everything. For
     * example, the first tap on unavailable hides available and adds the new fragment to the back
     * stack; a later tap on available hides both and shows available. Every change is committed
     * together.
     */
    private void switchTab(int i) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (i) {
            case 1: //可用
                if (availableFragment == null) {
                    availableFragment = UseCouponsFragment.newInstance(availableList, pageId);
                    fragmentTransaction.add(R.id.coupons_content, availableFragment);
                    fragmentTransaction.addToBackStack(null);
                } else {
                    fragmentTransaction.show(availableFragment);
                }
                break;
            case 2:
                if (unavailableFragment == null) { //不可用
                    unavailableFragment = NuseCouponsFragment.newInstance(unavailableList);
                    fragmentTransaction.add(R.id.coupons_content, unavailableFragment);
                    fragmentTransaction.addToBackStack(null);
                } else {
                    fragmentTransaction.show(unavailableFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏已添加的Fragment
     * @param transaction 当前事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (availableFragment != null) {
            transaction.hide(availableFragment);
        }
        if (unavailableFragment != null) {
            transaction.hide(unavailableFragment);
        }
    }

    @Override
    public void onCouponChecked(double price, String couponSn, int num) {
        Intent i = new Intent();
        i.putExtra("price", price);
        i.putExtra("num", availableList.size());
        i.putExtra("couponSn", couponSn);
        i.putExtra("position", num);
        setResult(RESULT_OK, i);
    }
}
