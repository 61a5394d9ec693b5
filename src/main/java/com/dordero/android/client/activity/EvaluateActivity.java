/*
 * Product review screen with four tabs (all, good, medium, low), each showing its own fragment in
 * one container. onCreate binds the views, reads the product id from the launching intent and asks
 * ApiService for data with requestListener receiving the reply, then builds the fragments and
 * shows the all tab. Fragments are added once and afterwards only hidden or shown by
 * switchFragment, which tracks the visible one in currentFragment. Each fragment receives the
 * product id under "mProductId" when first added. Tab clicks restyle the tab bar and then call
 * switchFragment.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseFragmentActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.fragment.EvaluateAllFragment;
import com.dordero.android.client.fragment.EvaluateGoodFragment;
import com.dordero.android.client.fragment.EvaluateLowFragment;
import com.dordero.android.client.fragment.EvaluateModdileFragment;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EvaluateActivity extends BaseFragmentActivity {

    Context context;
    private ProfileHeader titleBar;

    /***
     * 布局显示控件
     ***/
    TextView allTab;//全部Tab
    TextView goodTab;//好评Tab
    TextView mediumTab;//中评Tab
    TextView lowTab;//差评Tab

    private TextView allLine;
    private TextView goodLine;
    private TextView mediumLine;
    private TextView lowLine;

    /**
     * These rating widgets are only looked up in initViews; nothing in this class writes values to
     * them.
     */
    TextView goodRateText;//好评率大字号
    TextView goodRateLeftText;//满意度左边好评百分比
    TextView mediumRateText;//满意度左边中评百分比
    TextView lowRateText;//差评率左边
    RatingBar ratingBar;//综合得分
    ProgressBar goodRateBar;//好评进度条
    ProgressBar mediumRateBar;//中评进度条
    ProgressBar lowRateBar;//差评进度条


    private ApiService request;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;
    private android.support.v4.app.FragmentManager fragmentManager;
    private FrameLayout container;
    /*****
     * 逻辑效果 fragment
     ******/
    private EvaluateAllFragment allFragment;
    private EvaluateGoodFragment goodFragment;
    private EvaluateModdileFragment mediumFragment;
    private EvaluateLowFragment lowFragment;

    /**
     * Stays empty until initProfileHeader reads the intent; onCreate runs that before
     * initFragments, so fragments get the real id in their arguments.
     */
    private  String productId = "";
    /**
     * Intent extra key that a launching screen must use to pass the product id.
     */
    private  String productIdKey = "productId";

    /**
     * Null until the first switchFragment call; null never equals a fragment, so that first switch
     * always runs.
     */
    private Fragment currentFragment = null;

    ResultCallback requestListener = new EvaluateResponseCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, since every findViewById there needs the
        // inflated layout.
        setContentView(R.layout.activity_product_evaluate);
        context = this;
        initViews();
        initProfileHeader();
        initFragments();
    }


    private void initViews() {
        container = (FrameLayout) findViewById(R.id.product_evaluate_frg);
        allTab = (TextView) findViewById(R.id.product_evaluate_bar_tv1);
        goodTab = (TextView) findViewById(R.id.product_evaluate_bar_tv2);
        mediumTab = (TextView) findViewById(R.id.product_evaluate_bar_tv3);
        lowTab = (TextView) findViewById(R.id.product_evaluate_bar_tv4);

        allLine = (TextView) findViewById(R.id.product_evaluate_line_tv1);
        goodLine = (TextView) findViewById(R.id.product_evaluate_line_tv2);
        mediumLine = (TextView) findViewById(R.id.product_evaluate_line_tv3);
        lowLine = (TextView) findViewById(R.id.product_evaluate_line_tv4);


        goodRateText = (TextView) findViewById(R.id.evaluate_goodrate_big);
        goodRateLeftText = (TextView) findViewById(R.id.evaluate_goodrateleft);
        mediumRateText = (TextView) findViewById(R.id.evaluate_mediuerateleft);
        lowRateText = (TextView) findViewById(R.id.evaluate_badrateleft);

        ratingBar = (RatingBar) findViewById(R.id.comment_stars_rb);

        goodRateBar = (ProgressBar) findViewById(R.id.evaluate_goodrate);
        mediumRateBar = (ProgressBar) findViewById(R.id.evaluate_mediuerate);
        lowRateBar =(ProgressBar) findViewById(R.id.evaluate_badrate);

        allTab.setOnClickListener(this);
        goodTab.setOnClickListener(this);
        mediumTab.setOnClickListener(this);
        lowTab.setOnClickListener(this);
    }

    public void initProfileHeader() {
        titleBar = getProfileHeader();
        titleBar.showDefaultBackButton();
        // getStringExtra returns null when the extra is missing, so productId and the fragments'
        // "mProductId" argument may then be null.
        productId = getIntent().getStringExtra(productIdKey);

        request = new ApiService(EvaluateActivity.this,requestListener,false);
        request.fetchNewsDetail(productId);
    }

    public void initFragments() {
        // New instances come first; the loop below swaps in any fragment the manager restored, so
        // a re-created screen does not stack a second copy of each.
        allFragment = new EvaluateAllFragment();
        goodFragment = new EvaluateGoodFragment();
        mediumFragment = new EvaluateModdileFragment();
        lowFragment= new EvaluateLowFragment();

        fragmentManager = getSupportFragmentManager();
        // Fragments restored with a re-created screen are reused and hidden, not joined by new
        // ones; the switch below shows the all tab again.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof EvaluateAllFragment) {
                allFragment = (EvaluateAllFragment) restored;
            } else if (restored instanceof EvaluateGoodFragment) {
                goodFragment = (EvaluateGoodFragment) restored;
            } else if (restored instanceof EvaluateModdileFragment) {
                mediumFragment = (EvaluateModdileFragment) restored;
            } else if (restored instanceof EvaluateLowFragment) {
                lowFragment = (EvaluateLowFragment) restored;
            }
            // Each restored fragment is hidden in its own transaction; commitAllowingStateLoss
            // commits even if state was already saved instead of throwing.
            fragmentManager.beginTransaction().hide(restored).commitAllowingStateLoss();
        }
        // goodFragment is passed only as the one to hide. Because currentFragment is null the
        // switch runs: on a fresh start allFragment is added and shown, on a restore the restored
        // allFragment is simply shown.
        switchFragment(goodFragment, allFragment);
        selectAllTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.product_evaluate_bar_tv1:
                selectAllTab();
                // Tab clicks pass currentFragment as the one to hide; clicking the tab already
                // shown does nothing inside switchFragment.
                switchFragment(currentFragment, allFragment);
                break;
            case R.id.product_evaluate_bar_tv2:
                // Tabs two to four repeat selectAllTab's pattern for their own tab: show its
                // underline, hide the other three, give its label the highlight color and the rest
                // the plain color.
                goodLine.setVisibility(View.VISIBLE);
                allLine.setVisibility(View.INVISIBLE);
                mediumLine.setVisibility(View.INVISIBLE);
                lowLine.setVisibility(View.INVISIBLE);

                goodTab.setTextColor(getResources().getColor(R.color.text_color_list_city));
                allTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                mediumTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                lowTab.setTextColor(getResources().getColor(R.color.text_product_list_title));

                switchFragment(currentFragment, goodFragment);
                break;
            case R.id.product_evaluate_bar_tv3:
                mediumLine.setVisibility(View.VISIBLE);
                allLine.setVisibility(View.INVISIBLE);
                goodLine.setVisibility(View.INVISIBLE);
                lowLine.setVisibility(View.INVISIBLE);

                mediumTab.setTextColor(getResources().getColor(R.color.text_color_list_city));
                allTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                goodTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                lowTab.setTextColor(getResources().getColor(R.color.text_product_list_title));

                switchFragment(currentFragment, mediumFragment);
                break;
            case R.id.product_evaluate_bar_tv4:
                lowLine.setVisibility(View.VISIBLE);
                allLine.setVisibility(View.INVISIBLE);
                goodLine.setVisibility(View.INVISIBLE);
                mediumLine.setVisibility(View.INVISIBLE);

                lowTab.setTextColor(getResources().getColor(R.color.text_color_list_city));
                allTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                goodTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
                mediumTab.setTextColor(getResources().getColor(R.color.text_product_list_title));

                switchFragment(currentFragment, lowFragment);
                break;
        }
    }


    /**
     * Puts the fragment in the container with replace, which removes any fragment already there,
     * after setting the product id argument; unlike switchFragment it does not keep other
     * fragments alive in the background.
     */
    private void addFragment(Fragment fragment){

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("mProductId", productId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.product_evaluate_frg,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when the target is already current. Otherwise a fragment not yet added gets the
     * product id argument and is added and shown, while one already added is only shown, so each
     * keeps its views between switches. Example: all to good adds good and hides all; good back to
     * all only hides good and shows all.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            android.support.v4.app.FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // Arguments are set only on this path, before the fragment is added to the manager.
            if (!to.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putString("mProductId",productId);
                to.setArguments(bundle);
                transaction.hide(from).add(R.id.product_evaluate_frg, to).show(to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(from)
                        .show(to).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Styles the tab bar for the all tab: its underline visible and label highlighted, the other
     * three tabs plain with hidden underlines.
     */
    private void selectAllTab() {
        allLine.setVisibility(View.VISIBLE);
        goodLine.setVisibility(View.INVISIBLE);
        mediumLine.setVisibility(View.INVISIBLE);
        lowLine.setVisibility(View.INVISIBLE);

        allTab.setTextColor(getResources().getColor(R.color.text_color_list_city));
        goodTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
        mediumTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
        lowTab.setTextColor(getResources().getColor(R.color.text_product_list_title));
    }
}
