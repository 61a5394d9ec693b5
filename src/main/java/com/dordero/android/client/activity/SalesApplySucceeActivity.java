/*
 * Success screen for an after-sales request. The query-progress button opens
 * SalesProgressQueryActivity. The title bar's left icon is wired to a
 * SalesApplySucceeClickListener given this activity, and the back key calls openServiceActivity to
 * open SalesSriviceActivity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 售后服务申请成功页面 */
public class SalesApplySucceeActivity  extends BaseActivity implements
View.OnClickListener {
    private Context context;
    private Button queryProgressButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_applyfoe_succeed);
        context =  this;
        initViews();
        initTitleBar();
    }

    private void initViews() {

        queryProgressButton = (Button) findViewById(R.id.query_progress);

        queryProgressButton.setOnClickListener(this);
    }
    private void initTitleBar() {
        getProfileHeader().setLeftIcon(R.drawable.ic_return, returnListener);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.query_progress:
                startActivity(new Intent(context, SalesProgressQueryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A field initializer, so it exists before onCreate calls initTitleBar, which hands it to the
     * title bar.
     */
    View.OnClickListener returnListener = new SalesApplySucceeClickListener(this);

    /** 打开售后服务页面 */
    final void openServiceActivity() {
        startActivity(new Intent(context, SalesSriviceActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the service screen, so repeats from a held key do not.
        // The event is still handed to super afterwards in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            openServiceActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
