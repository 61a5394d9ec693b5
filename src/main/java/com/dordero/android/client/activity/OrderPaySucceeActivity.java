/*
 * Shows a fixed payment-success screen for an order. onCreate binds the views, makes the pay
 * layout and header title visible and hides the pay button. Then showPaymentSuccess sets the
 * header, success text, prompt and image, and colors the price and order-number fields.
 * OrderPaySuccessClickListener handles the header's left icon, and the back key is intercepted to
 * open MainActivity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;

public class OrderPaySucceeActivity extends BaseActivity {

    Context context;

    private LinearLayout payLayout;
    private TextView priceText;
    private TextView paymentSuccessText;
    private TextView promptText;
    private TextView snText;
    private TextView headerTitle;
    private ImageView successImage;
    private Button payButton;

    /**
     * Handles taps on the header's left icon; bindViews attaches it.
     */
    View.OnClickListener backClickListener = new OrderPaySuccessClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_pay);
        context = this;
        // Must run before showPaymentSuccess, which sets text and colors on the views bound here.
        bindViews();
        showPaymentSuccess();
    }

    private void bindViews() {
        payLayout = (LinearLayout) findViewById(R.id.order_pay_layout);
        priceText = (TextView) findViewById(R.id.order_pay_price);
        paymentSuccessText = (TextView) findViewById(R.id.payment_succee);
        promptText = (TextView) findViewById(R.id.order_pay_string);
        snText = (TextView) findViewById(R.id.order_pay_sn);
        headerTitle = (TextView) findViewById(R.id.tv_profile_header_title);
        successImage = (ImageView) findViewById(R.id.order_succee);
        payButton = (Button) findViewById(R.id.order_pay_btn);
        payLayout.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
        payButton.setVisibility(View.INVISIBLE);
        getProfileHeader().setLeftIcon(R.drawable.ic_return, backClickListener);
    }

    public void showPaymentSuccess() {
        headerTitle.setText("订单信息");
        paymentSuccessText.setText(getResources().getString(R.string.text_order_payment_succee));
        paymentSuccessText.setTextColor(getResources().getColor(R.color.black));
        promptText.setText(getResources().getString(R.string.text_order_paymentsucee_prompt));
        successImage.setImageResource(R.drawable.im_express);
        // Only colors are set on priceText and snText; this class never sets their text.
        priceText.setTextColor(getResources().getColor(R.color.colorAccent));
        snText.setTextColor(getResources().getColor(R.color.text_color_time_limit_privilege_details));
    }
    
    // 按返回键退出到首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts, so holding the key does not launch MainActivity
        // repeatedly. The event is still passed to super, so the default back handling also runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            startActivity(mainIntent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
