/*
 * Shows the goods for one coupon in a ListView. onCreate reads the "type" extra to choose between
 * a list passed in with the intent and a server request. Only the intent path builds the adapter
 * here. The server path hands its answer to loadCallback, which is built with this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.PromotionGoodsAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.CouponsGetResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods a coupon applies to. "type" 2 brings the goods in the "list" extra; "type" 1 brings a
 * "couponLogId" whose goods are asked from the server (PromotionGoodsLoadCallback).
 */
public class PromotionGoodsActivity extends BaseActivity {

    Context context;
    ListView goodsList;
    PromotionGoodsAdapter goodsAdapter;
    /**
     * The list starts empty, so a missing or null "list" extra still gives an adapter with zero
     * rows.
     */
    List<CouponsGetResult.PorductsBean> goods = new ArrayList<CouponsGetResult.PorductsBean>();

    private ApiService goodsRequest;
    ResultCallback loadCallback = new PromotionGoodsLoadCallback(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_goods);
        context = this;
        goodsList = (ListView) findViewById(R.id.promotion_goods_list);
        getProfileHeader().showDefaultBackButton();
        // Any type other than 2 takes the server branch, including a missing extra, which reads as
        // the default 0.
        if (getIntent().getIntExtra("type", 0) == 2) {
            List<CouponsGetResult.PorductsBean> list =
                    (List<CouponsGetResult.PorductsBean>) getIntent().getSerializableExtra("list");
            if (list != null) {
                goods.addAll(list);
            }
            goodsAdapter = new PromotionGoodsAdapter(goods, context);
            goodsList.setAdapter(goodsAdapter);
        } else {
            UserModel user = new UserSession(context).loadUser();
            goodsRequest = new ApiService(context, loadCallback, true);
            // With no saved user, an empty token is sent rather than null. The "couponLogId" extra
            // is passed through unchecked.
            goodsRequest.useCoupon(user == null ? "" : user.getToken(), getIntent().getStringExtra("couponLogId"));
        }
    }
}
