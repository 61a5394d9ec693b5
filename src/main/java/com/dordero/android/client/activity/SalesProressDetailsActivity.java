/*
 * Shows the progress of one after-sales request from the "status" and "infoData" extras built by
 * the progress list. showRepairInfo fills the service number, reason and handling remark. It then
 * compares status against four string resources (complete, submit, wait, reject) and reveals the
 * matching steps of a three-step track. highlightStep marks the current step in blue and puts the
 * status text and an icon in the header; showSubmitStep, showWaitStep and showFinishStep fill each
 * step's label and time. The copy button puts the service number on the clipboard.
 */
package com.dordero.android.client.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.ProgressQueryResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.DateUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 售后进度详情页  */
public class SalesProressDetailsActivity extends BaseActivity {
    Context context;
	private TextView serviceNumberText;
	private TextView statusText;
	private TextView refundAmountText;
	private TextView refundTimeText;
	private TextView refundDescribeText;
	private TextView auditOpinionText;

	private TextView topLineView;
	private TextView bottomLineView;
	private ImageView progressImageOne;
	private ImageView progressImageTwo;
	private ImageView progressImageThree;

	private TextView saleStatusText;
	private TextView saleHandleTimeText;

	private TextView waitStatusText;
	private TextView waitTimeText;

	private TextView submitStatusText;
	private TextView submitTimeText;

	private LinearLayout saleLayout;
	private LinearLayout waitLayout;
	private LinearLayout submitLayout;

	private LinearLayout priceLayout;
	private LinearLayout timeLayout;

	private ProgressQueryResult.RepairsInfoBean repairsInfo;
	UserModel user;

	private Button copyButton;

	private ClipboardManager clipboardManager;

	private ClipData clipData;

	private String token = "";
	private String status = "";
	/**
	 * Service number for the copy button; it stays at its initial value until showRepairInfo sets
	 * it from repairsInfo.
	 */
	private String repairSn = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_progress_details);
		context =  this;
		bindViews();
		initData();
	}

	private void bindViews() {
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		copyButton = (Button) findViewById(R.id.btn_copy);

		serviceNumberText = (TextView) findViewById(R.id.service_number);
		statusText = (TextView) findViewById(R.id.sale_status);
		refundAmountText = (TextView) findViewById(R.id.refund_amount);
		refundTimeText = (TextView) findViewById(R.id.refund_time);
		refundDescribeText = (TextView) findViewById(R.id.refund_describe);
		auditOpinionText = (TextView) findViewById(R.id.audit_opinion);

		bottomLineView = (TextView) findViewById(R.id.sale_bottom_line);
		topLineView = (TextView) findViewById(R.id.sale_top_line);

		progressImageOne = (ImageView) findViewById(R.id.sale_pq_img_one);
		progressImageTwo = (ImageView) findViewById(R.id.sale_pq_img_two);
		progressImageThree = (ImageView) findViewById(R.id.sale_pq_img_three);

		saleStatusText = (TextView) findViewById(R.id.text_sale_status);
		saleHandleTimeText = (TextView) findViewById(R.id.text_sale_handletime);

		waitStatusText = (TextView) findViewById(R.id.text_wait_statu);
		waitTimeText = (TextView) findViewById(R.id.text_wait_time);

		submitStatusText = (TextView) findViewById(R.id.text_sub_statu);
		submitTimeText = (TextView) findViewById(R.id.text_sub_time);

		saleLayout = (LinearLayout) findViewById(R.id.sale_layout);
		waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
		submitLayout = (LinearLayout) findViewById(R.id.sub_layout);

		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);

		copyButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_copy:

			// Copies repairSn as plain text with the label "text"; the toast confirms it after
			// setPrimaryClip.
			clipData = ClipData.newPlainText("text", repairSn);

			clipboardManager.setPrimaryClip(clipData);

			ToastUtil.showToast(context, R.string.text_copy_success);

			break;

		default:
			break;
		}

	}

	private void initData() {
		ProfileHeader profileHeader = getProfileHeader();
		profileHeader.showDefaultBackButton();

		Bundle extras = getIntent().getExtras();
		status = extras.getString("status");
		// Read before showRepairInfo, which changes nothing when repairsInfo is null. The step
		// helpers dereference repairsInfo, so they are only called inside that non-null branch.
		repairsInfo = (ProgressQueryResult.RepairsInfoBean) extras.getSerializable("infoData");

		showRepairInfo();

		UserSession userSession = new UserSession(context);
		user = userSession.loadUser();
		token = user.getToken();

		profileHeader.setXiaonengIcon(R.drawable.ic_xiaoneng_kf, 
                new SalesProressDetailsCameraClickListener(this));

	}

	private void showRepairInfo() {

		if (repairsInfo != null) {

			repairSn = repairsInfo.getRepairSn();

			serviceNumberText.setText("服务号:" + repairSn);
			refundDescribeText.setText(repairsInfo.getReason());
			auditOpinionText.setText(repairsInfo.getHandleRemark());

			// Status is matched exactly against resource strings. A status matching none of the
			// four leaves the track as the layout defines it, with only the service number, reason
			// and remark set.
			if (status.equals(getResources().getString(
					R.string.text_sales_complete))) {// 已完成
				// Complete: the first image is the current step. A refund amount of 0.0 or a
				// payment time of 0 leaves that text as in the layout; otherwise the amount gets a
				// yuan sign prefix after formatMoney, and the time goes through formatTime.
				highlightStep(R.string.text_sales_complete,
						R.drawable.ic_check, progressImageOne, saleStatusText,
						saleHandleTimeText);
				if (repairsInfo.getRefundAmount() != 0.0) {
					refundAmountText.setText("￥"
							+ CommonUtils.formatMoney(repairsInfo
									.getRefundAmount() + ""));
				}

				if (repairsInfo.getPaymentTime() != 0) {
					refundTimeText.setText(formatTime(repairsInfo
							.getPaymentTime() + ""));
				}

				// The sale and wait rows with their images and lines are made visible, then all
				// three steps get their labels and times. saleStatusText shows the raw status,
				// separate from the header that highlightStep set.
				saleLayout.setVisibility(View.VISIBLE);
				progressImageOne.setVisibility(View.VISIBLE);
				bottomLineView.setVisibility(View.VISIBLE);

				waitLayout.setVisibility(View.VISIBLE);
				progressImageTwo.setVisibility(View.VISIBLE);
				topLineView.setVisibility(View.VISIBLE);

				showWaitStep();
				showSubmitStep();
				saleStatusText.setText(status);
				showFinishStep();

			} else if (status.equals(getResources().getString(
					R.string.text_sales_submit))) {// 提交
				// Submit: only the third image is current, the service number and copy button are
				// hidden, and only the submit step is filled.
				highlightStep(R.string.text_sales_submit, R.drawable.ic_submit,
						progressImageThree, submitStatusText, submitTimeText);

				serviceNumberText.setVisibility(View.GONE);
				copyButton.setVisibility(View.GONE);

				showSubmitStep();

			} else if (status.equals(getResources().getString(
					R.string.text_sales_wait))) {// 待定的
				// Wait: the second image is current and the wait row is revealed; the sale row
				// stays as the layout defines it.
				highlightStep(R.string.text_sales_wait, R.drawable.ic_wait,
						progressImageTwo, waitStatusText, waitTimeText);

				waitLayout.setVisibility(View.VISIBLE);
				progressImageTwo.setVisibility(View.VISIBLE);
				topLineView.setVisibility(View.VISIBLE);

				showWaitStep();
				showSubmitStep();

			} else if (status.equals(getResources().getString(
					R.string.text_sales_reject))) {// 拒绝
				// Reject: the same rows and steps as complete, but with the reject icon, and the
				// refund price and time rows are hidden.
				highlightStep(R.string.text_sales_reject,
						R.drawable.ic_reject, progressImageOne,
						saleStatusText, saleHandleTimeText);

				saleLayout.setVisibility(View.VISIBLE);
				progressImageOne.setVisibility(View.VISIBLE);
				bottomLineView.setVisibility(View.VISIBLE);

				waitLayout.setVisibility(View.VISIBLE);
				progressImageTwo.setVisibility(View.VISIBLE);
				topLineView.setVisibility(View.VISIBLE);

				priceLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);

				showWaitStep();
				showSubmitStep();
				saleStatusText.setText(status);
				showFinishStep();

			}
		}

	}

	/** 提交 */
	private void showSubmitStep() {
		// The label is always set. An add time of 0 counts as unset and leaves the time text
		// alone; other times reach formatTime as decimal strings.
		submitStatusText.setText(R.string.text_sales_submit);
		if (repairsInfo.getAddTime() != 0) {
			submitTimeText.setText(formatTime(repairsInfo.getAddTime() + ""));
		}
	}

	/** 待定的 */
	private void showWaitStep() {
		// Same rule as the submit step: the label is always set, and a handle time of 0 leaves the
		// time text unchanged.
		waitStatusText.setText(R.string.text_sales_wait);
		if (repairsInfo.getHandleTime() != 0) {
			waitTimeText.setText(formatTime(repairsInfo.getHandleTime() + ""));
		}
	}

	/**
	 * Sets only the time; callers set saleStatusText's label themselves before calling this.
	 */
	private void showFinishStep() {
		if (repairsInfo.getFinishTime() != 0) {
			saleHandleTimeText.setText(formatTime(repairsInfo.getFinishTime()
					+ ""));
		}
	}

	/**
	 * Every step time goes through this one DateUtils formatter as a string.
	 */
	private String formatTime(String time) {
		return DateUtils.formatDateTimeSeconds(time);
	}

	/** 显示文本和图标 */
	private void highlightStep(int resId, int drawResId,
			ImageView progressImage, TextView statusText, TextView timeText) {

		// The statusText parameter shadows the field of the same name. this.statusText is the page
		// header, which gets the text and a left icon, while the parameter is the step label that
		// turns blue. Example: for a wait status the header reads the wait text with ic_wait,
		// image two becomes the blue track image, and the wait label and time turn blue.
		this.statusText.setText(resId);

		Drawable drawable = getResources().getDrawable(drawResId);
		// setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
		// minimum size first; without this the icon would not show at its size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		this.statusText.setCompoundDrawables(drawable, null, null, null);

		progressImage.setImageResource(R.drawable.track_imge_blue);

		statusText.setTextColor(getResources().getColor(
				R.color.text_color_blue_show));

		timeText.setTextColor(getResources().getColor(
				R.color.text_color_blue_show));

	}

}
