/*
 * Coupon center that lists coupons open for claiming and lets the user claim one. onCreate binds
 * the list, attaches CouponsGetAdapter with this activity as its claim listener, then asks
 * ApiService for the coupons; replies go to requestListener. When a row reports a claim, onReceive
 * checks for a saved user and either opens login or sends the claim with that user's token.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.CouponsGetAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.CouponsGetResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠劵领取中心
 */
public class CouponsGetActivity extends BaseActivity implements CouponsGetAdapter.OnCouponReceiveListener {

    Context context ;
    private TextView headerText = null;

    private ListView listView;
    /**
     * Shared with the adapter, so any change must be made to this instance, not by assigning a new
     * list.
     */
    List<CouponsGetResult.ListBean> coupons = new ArrayList<>();
    CouponsGetAdapter adapter ;

    private ApiService request;
    private String token;
    int position;

    ResultCallback requestListener = new CouponsGetResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this ;
        setContentView(R.layout.activity_coupons_get);
        initViews();
        initData();
    }


    private void initViews(){
        listView = (ListView) findViewById(R.id.coupons_get_list);
    }


    private void initData() {
        ProfileHeader profileHeader = getProfileHeader();
        profileHeader.showDefaultBackButton();
        adapter = new CouponsGetAdapter(context,coupons);
        // The listener is set before the list is shown, so a claim from any row reaches onReceive.
        adapter.setListener(this);
        listView.setAdapter(adapter);

        request = new ApiService(context, requestListener, true);
        // This fetch does not use the session token; login is checked only when a coupon is
        // claimed.
        request.fetchAvailableCoupons("");
    }

    @Override
    public void onReceive(String couponId , int position) {
        // Stored before the login check, so it is set even when the user is sent to log in
        // instead.
        this.position = position ;
        //需要先验证是否登录
        UserSession userSession = new UserSession(context);
        UserModel user = userSession.loadUser();
        if(null == user){
            // With no saved user, only the login screen opens; the claim itself is not sent or
            // retried here.
            startActivity(new Intent().setClass(context, LoginActivity.class));
        }else {
            // The token is read fresh on each claim, so a login done between claims is picked up.
            token = user.getToken();
            request.receiveCoupon(token,couponId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
