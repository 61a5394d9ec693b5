/*
 * Feedback form where the user types a message and a phone number or email and submits it. onClick
 * checks the fields in order and sends through ApiService only when both are filled and the
 * contact passes either check; every other case shows a toast. Server replies go to
 * requestListener.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.TimerTask;

public class FeedBackActivity extends BaseActivity {

    private EditText contentEdit;//反馈内容
    private EditText emailEdit;
    private Button submitButton;//提交反馈

    Context context;
    private Activity activity;
    private ApiService request;
    /**
     * Built at construction, so the callback holds this activity before initViews creates
     * ApiService with it.
     */
    ResultCallback requestListener = new FeedBackResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        activity = this;
        initViews();
    }

    private void initViews() {
        getProfileHeader().showDefaultBackButton();
        contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
        emailEdit = (EditText) findViewById(R.id.feedback_email_edit);
        submitButton = (Button) findViewById(R.id.feedback_sub_btn);
        submitButton.setOnClickListener(this);

        // One ApiService is made here and reused for every submit.
        request = new ApiService(context, requestListener, true);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_sub_btn:
                // Trimming makes whitespace-only input count as empty and keeps spaces out of what
                // is sent.
                String feedbackContent = contentEdit.getText().toString().trim();
                String mobileStr = emailEdit.getText().toString().trim();
                if(feedbackContent.equals("")){
                    ToastUtil.showToast(context, getResources().getString(R.string.text_feed_content_input_null));
                }else if(mobileStr.equals("")){
                    ToastUtil.showToast(context, getResources().getString(R.string.text_mobile_input_error_null));
                }else if (CommonUtils.isMobileNumber(mobileStr) || CommonUtils.isEmail(mobileStr)) {//判断手机号
                    request.submitFeedback(mobileStr, feedbackContent);
                } else {
                    // Unlike the two empty-field messages, this toast goes through
                    // VdsAgent.showToast rather than ToastUtil.
                    VdsAgent.showToast(Toast.makeText(context,
                            context.getResources().getText(R.string.text_mobile_input_error),
                            Toast.LENGTH_SHORT));
                }
                break;
        }
    }

    /**
     * Created with this activity at construction; nothing in this class schedules or runs it.
     */
    TimerTask timerTask = new FeedBackFinishTask(this);
}
