/*
 * Shows a screen with an expandable list and an order-number field. On creation it binds these
 * views, reads the order number and addrTime from the intent, and sends one ApiService request
 * with the user's token and that order number. The response goes to OrderTrackCallback, which is
 * built with this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.TrackExpandableAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;

import java.util.List;

// 物流追踪 页面
public class OrderTrackActivity extends BaseActivity {

    Context context;
    ExpandableListView trackList;
    LinearLayout trackLayout;
    TextView snText;
    private String orderSn;
    private String token;
    String addrTime;
    List<String> groupTitles;
    List<List<String>> childTracks;
    TrackExpandableAdapter trackAdapter;
    private ApiService requestClient;

    ResultCallback requestListener = new OrderTrackCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_track);
        context = this;
        initViews();
        initData();
    }

    private void initViews() {
        trackList = (ExpandableListView) findViewById(R.id.order_track_product);
        // A null indicator removes the default expand arrow from the group rows.
        trackList.setGroupIndicator(null);
        trackLayout = (LinearLayout) findViewById(R.id.order_track_layout);
        snText = (TextView) findViewById(R.id.order_track_sn);
    }

    public void initData() {
        getProfileHeader().showDefaultBackButton();
        requestClient = new ApiService(OrderTrackActivity.this, requestListener, true);
        // Assumes a logged-in user; its token goes with the request below.
        token = new UserSession(context).loadUser().getToken();
        requestClient = new ApiService(OrderTrackActivity.this, requestListener, true);
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        addrTime = intent.getStringExtra("addrTime");
        // This is the only request the activity sends; its result is delivered to requestListener.
        // orderSn is taken from the intent without a check.
        requestClient.deleteOrder(token, orderSn);
    }

}
