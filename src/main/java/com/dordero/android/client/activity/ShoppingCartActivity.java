/*
 * Hosts the shopping cart fragment in cart_detail_frg, with a header back icon that finishes the
 * activity.
 */
package com.dordero.android.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseFragmentActivity;
import com.dordero.android.client.fragment.ShoppingCartFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @title 购物车
 * @describe 中间页，购物车内容格式
 * @category com.dordero.android.client.activity
 */
public class ShoppingCartActivity extends BaseFragmentActivity {

    private ImageView backButton; //返回
    private Fragment currentFragment = null;
    private ShoppingCartFragment cartFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_fragment);
        initProfileHeader();

    }

    /**
     * Besides the back button, this places a new ShoppingCartFragment in cart_detail_frg unless
     * one is already there.
     */
    public void initProfileHeader() {
        backButton = (ImageView) findViewById(R.id.iv_profile_header_left);
        // The back icon is handled by this activity's onClick, by id.
        backButton.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // Reuses a cart fragment the manager already holds, for example one restored after the
        // activity is recreated, so a second cart is not added on top.
        Fragment existing = fragmentManager.findFragmentById(R.id.cart_detail_frg);
        if (existing instanceof ShoppingCartFragment) {
            cartFragment = (ShoppingCartFragment) existing;
            return;
        }
        cartFragment = new ShoppingCartFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.cart_detail_frg, cartFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved. The cost is
        // that the add can be missing if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_profile_header_left:
                finish();
                break;
		default:
			break;
        }
    }
}
