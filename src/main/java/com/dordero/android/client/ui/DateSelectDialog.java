/*
 * Bottom-anchored dialog with two wheels, one for a day and one for a time, each filled from a
 * caller-supplied string array. Wheel changes update the selected strings, and the confirm button
 * hands them to the registered OnDateSelectListener before dismissing. onCreate must run bindViews
 * before setupWheels and setListeners, because both use the view fields it fills.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dordero.android.client.R;
import com.dordero.android.client.widgets.wheel.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheel.WheelView;
import com.dordero.android.client.widgets.wheel.adapters.ArrayWheelAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DateSelectDialog extends FullWidthDialog implements
		View.OnClickListener, OnWheelChangedListener {

	private String[] dayOptions;
	private String[] timeOptions;

	private Button cancelButton;
	private Button confirmButton;
	private WheelView dayWheel;
	private WheelView timeWheel;
	private Context context;

	private String selectedDay;
	private String selectedTime;

	private OnDateSelectListener listener;

	public DateSelectDialog(Context context, String[] dayOptions, String[] timeOptions) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.dayOptions = dayOptions;
		this.timeOptions = timeOptions;
		// Both arrays must hold at least one entry: index 0 is read here, and it is the selection
		// reported if no wheel ever moves.
		this.selectedDay = this.dayOptions[0];
		this.selectedTime = this.timeOptions[0];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date_select);
		bindViews();
		setupWheels();
		setListeners();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		showAtBottom();
	}

	public void bindViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		dayWheel = (WheelView) findViewById(R.id.wv_day_select);
		timeWheel = (WheelView) findViewById(R.id.wv_time_select);
	}

	public void setupWheels() {
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, dayOptions));
		dayWheel.setCurrentItem(0);
		// With fewer than three day options the day wheel is hidden. For example, with two days
		// the wheel stays at item 0, so selectedDay stays dayOptions[0].
		if (dayOptions.length < 3) {
			dayWheel.setVisibleItems(1);
			dayWheel.setVisibility(View.GONE);
		} else {
			dayWheel.setVisibleItems(3);
		}
		timeWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, timeOptions ));
		timeWheel.setCurrentItem(0);
		timeWheel.setVisibleItems(3);
	}

	public void setListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		dayWheel.addChangingListener(this);
		timeWheel.addChangingListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		// The listener is called before dismiss, so it receives the selection while the dialog is
		// still open.
		case R.id.btn_confirm:
			confirmSelection();
			dismiss();
			break;
		}
	}

	/**
	 * Reads the wheel's current item rather than newValue, and uses the same index into the array
	 * the wheel's adapter was built from.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == dayWheel) {
			selectedDay = dayOptions[dayWheel .getCurrentItem()];
		} else if (wheel == timeWheel) {
			selectedTime = timeOptions[timeWheel.getCurrentItem()];
		}

	}

	/**
	 * Without a registered listener, confirming only dismisses the dialog.
	 */
	public void confirmSelection() {
		if (listener != null) {
			listener.onDateSelected(selectedDay, selectedTime);
		}
	}

	public void setOnDateSelectListener(OnDateSelectListener listener) {
		this.listener = listener;
	}

	public interface OnDateSelectListener {
		void onDateSelected(String day, String time);
	}
}
