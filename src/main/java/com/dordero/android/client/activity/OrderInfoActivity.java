/*
 * Shows the payment summary for a placed order from three intent extras: the formatted amount, the
 * order number, and a fixed tip and button label. If the order number or payment code is empty,
 * the screen toasts an error and closes; otherwise it reveals the pay layout. The single button
 * sends the user to the order list and closes this screen.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.sdk.openapi.IWXAPI;

/*
 * 订单支付信息
 */
public class OrderInfoActivity extends BaseActivity {

    private Context context;
    private IWXAPI wxApi;
    private LinearLayout payLayout;
    private TextView priceText;
    private TextView payTipText;
    private TextView snText;
    private Button payButton;
    private String orderSn = "";
    private String paymentCode= "";
    private String orderAmount= "";
    private ApiService payRequest;
    private ApiService payStatusRequest;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        context = this;
        initViews();
        initData();
    }
    private void initViews(){
    	payLayout = (LinearLayout) findViewById(R.id.order_pay_layout);
    	priceText = (TextView) findViewById(R.id.order_pay_price);
    	payTipText = (TextView) findViewById(R.id.order_pay_string);
    	snText = (TextView) findViewById(R.id.order_pay_sn);
    	payButton = (Button) findViewById(R.id.order_pay_btn);
    	// This activity is the click listener, and its onClick runs the base class handler first.
    	payButton.setOnClickListener(this);
    }
    public void initData() {
        getProfileHeader().showDefaultBackButton();
        token = new UserSession(context).loadUser().getToken();
        orderSn = getIntent().getStringExtra("orderSn");
        paymentCode = getIntent().getStringExtra("paymentCode");
        orderAmount = getIntent().getStringExtra("orderAmount");
        // The amount goes through CommonUtils.formatMoney before the amount-payable label is put
        // in front of it.
        priceText.setText("应付金额：￥ "+ CommonUtils.formatMoney(orderAmount));
        snText.setText("订单编号"+orderSn);
        payButton.setText(getResources().getString(R.string.text_order_see));
        payTipText.setText(getResources().getString(R.string.text_order_pay_hdfk));
        // An empty order number or payment code means the page cannot continue: a short toast
        // reporting an unknown error is shown and the activity finishes; the amount is not
        // checked.
        if(orderSn.equals("") || paymentCode.equals("")){
        	Toast toast = Toast.makeText(context, "出现未知异常关闭页面", Toast.LENGTH_SHORT);
        	if (!(toast instanceof Toast)) {
        		toast.show();
        	} else {
        		// The toast is shown through VdsAgent's wrapper.
        		VdsAgent.showToast(toast);
        	}
        	finish();
        }else{
        	payLayout.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.order_pay_btn:
			// Starts MyOrderListActivity and finishes this one, so going back from the list does
			// not return to this summary.
			Intent intent = new Intent(context, MyOrderListActivity.class);
			context.startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

}
