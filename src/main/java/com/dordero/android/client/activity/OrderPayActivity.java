/*
 * Shows the payment screen for one order, using extras that carry the order number, the amount,
 * the chosen payment code and the list of available payment methods. onCreate registers the WeChat
 * API and binds the views. Then loadData reads the extras, and showPaymentMethods fills the header
 * image, title and description for the chosen code and lists the other methods. Tapping the
 * selector button or picking a listed method does one of two things: code "hb" opens
 * OrderHbPayActivity, while wxpay and alipaymobile ask ApiService to start a payment, whose
 * response goes to OrderPayCallback.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.PaymentAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseActivity implements PaymentAdapter.PaymentSelectListener {

    private String orderSn = "";
    private String paymentCode = "";
    private String orderAmount = "";
    Context context;
    IWXAPI wxApi;
    /**
     * Receives the responses to paymentClient's payment requests; it is handed to ApiService in
     * loadData.
     */
    ResultCallback requestListener = new OrderPayCallback(this);
    private ApiService paymentClient;
    private String token;
    private ImageView payImage;
    private RelativeLayout selectorButton;
    private ListView typeSelectorList;
    private PaymentAdapter paymentAdapter;
    private List<PageInfoResult.PaymentList> paymentList;
    private List<PageInfoResult.PaymentList> otherPayments = new ArrayList<PageInfoResult.PaymentList>();
    private TextView payTitle;
    private TextView payContent;
    private TextView qtPayView;
    private TextView priceText;
    
    private static final String alipayCode = "alipay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_hb_pay);
        context = this;
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(ApiConstants.WX_APP_ID);
        // initViews must run before loadData, because loadData writes priceText and
        // showPaymentMethods changes the views bound there.
        initViews();
        loadData();
    }

    private void initViews() {
        typeSelectorList = (ListView) findViewById(R.id.order_type_selector_list);
        selectorButton = (RelativeLayout) findViewById(R.id.order_selector_btn);
        payImage = (ImageView) findViewById(R.id.order_image);
        payTitle = (TextView) findViewById(R.id.order_pay_title);
        payContent = (TextView) findViewById(R.id.order_pay_content);
        qtPayView = (TextView) findViewById(R.id.qt_pay);
        priceText = (TextView) findViewById(R.id.order_price);
        selectorButton.setOnClickListener(this);
    }

    private void loadData() {
        getProfileHeader().showDefaultBackButton();
        // Assumes a logged-in user; this token is sent with every payment request.
        token = new UserSession(context).loadUser().getToken();
        // The extras must be present and must carry paymentCode, because showPaymentMethods and
        // both click handlers call equals on it.
        Bundle bundle = getIntent().getExtras();
        orderSn = bundle.getString("orderSn");
        paymentCode = bundle.getString("paymentCode");
        orderAmount = bundle.getString("orderAmount");
        priceText.setText("应付金额:￥" + CommonUtils.formatMoney(orderAmount));
        paymentClient = new ApiService(context, requestListener, true);
        // payList must be supplied, because showPaymentMethods iterates it without a null check.
        paymentList = (List<PageInfoResult.PaymentList>) bundle.getSerializable("payList");
        showPaymentMethods(paymentList);
    }

    private void showPaymentMethods(List<PageInfoResult.PaymentList> paylist) {
        // Codes hb, wxpay and alipaymobile each get their own icon; any other code hides the
        // selector button and qtPayView, so the header offers no pay action.
        if (paymentCode.equals("hb")) {
            payImage.setImageResource(R.drawable.ic_pay_hbfq);
        } else if (paymentCode.equals("wxpay")) {
            payImage.setImageResource(R.drawable.ic_pay_weixin);
        } else if (paymentCode.equals("alipaymobile")) {
            payImage.setImageResource(R.drawable.ic_pay_zfb);
        } else {
            selectorButton.setVisibility(View.GONE);
            qtPayView.setVisibility(View.GONE);
        }
        // Splits the list: the entry matching paymentCode fills the title and description, and
        // every other entry except cod goes to otherPayments. Example: for the list [wxpay,
        // alipaymobile, cod] with paymentCode wxpay, the wxpay texts are shown and otherPayments
        // becomes [alipaymobile].
        for (PageInfoResult.PaymentList paymentInfo : paylist) {
            if (paymentInfo.getPaymentCode().equals(paymentCode)) {
                payTitle.setText(paymentInfo.getPaymentName());
                payContent.setText(paymentInfo.getPaymentDescription());
                continue;
            }
            if (!paymentInfo.getPaymentCode().equals("cod")) {
                otherPayments.add(paymentInfo);
            }
        }
        // otherPayments is never cleared, and this method runs once, from onCreate. When no other
        // method remains, qtPayView is hidden and the list gets no adapter.
        if (otherPayments.size() != 0) {
            paymentAdapter = new PaymentAdapter(this, otherPayments);
            paymentAdapter.notifyDataSetChanged();
            paymentAdapter.setPaymentSelectListener(this);
            typeSelectorList.setAdapter(paymentAdapter);
        } else {
            qtPayView.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_selector_btn:
                // hb opens the installment screen with the order number and the description
                // currently shown. wxpay and alipaymobile send a request whose result arrives at
                // OrderPayCallback. Any other code does nothing here.
                if (paymentCode.equals("hb")) {
                    Intent intent = new Intent(OrderPayActivity.this, OrderHbPayActivity.class);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("description", payContent.getText());
                    startActivity(intent);
                } else {
                    if (paymentCode.equals("wxpay")) {
                        paymentClient.requestWeixinPay(token, orderSn);
                    } else if (paymentCode.equals("alipaymobile")) {
                        paymentClient.requestAlipayPay(token, orderSn);
                    }
                }
                break;
        }
    }

    @Override
    public void onPaymentSelected(String description, String paymentCode) {
        if (paymentCode.equals("hb")) {
            Intent intent = new Intent(OrderPayActivity.this, OrderHbPayActivity.class);
            intent.putExtra("orderSn", orderSn);
            // Unlike onClick, the description comes from the picked row, not from payContent.
            intent.putExtra("description", description);
            startActivity(intent);
        } else {
            if (paymentCode.equals("wxpay")) {
                paymentClient.requestWeixinPay(token, orderSn);
            } else if (paymentCode.equals("alipaymobile")) {
                paymentClient.requestAlipayPay(token, orderSn);
            }
        }
    }
}
