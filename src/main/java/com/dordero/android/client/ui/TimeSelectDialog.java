/*
 * Bottom dialog with year, month and day wheels for picking a date. The constructor fills the
 * shared label arrays, with a 100-year window ending at the current year, months 1 to 12 and days
 * 1 to 31, and derives the starting numbers and labels from the date string or from today.
 * onCreate binds the views, positions each wheel at those numbers and registers the listeners.
 * Each wheel change overwrites the matching label, and confirm passes the three labels to the
 * registered listener.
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

import java.util.Calendar;

public class TimeSelectDialog extends FullWidthDialog implements View.OnClickListener, OnWheelChangedListener {

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Button cancelButton;
	private Button okButton;
	private Context context;
	/**
	 * Static, so every instance shares these arrays and rewrites them in its constructor.
	 */
	private static String[] years = new String[100];
	private static String[] months = new String[12];
	private static String[] days = new String[31];
	private int year, month, day;
	private String selectedYear, selectedMonth, selectedDay;

	public TimeSelectDialog(Context context, String date) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		// 获取当前日期
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// Fills from the end: years[99] is the current year and years[0] is 99 years earlier.
		for (int i = 99; i >= 0; i--, currentYear--) {
			years[i] = currentYear + "年";
		}
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "月";
		}
		for (int i = 0; i < 31; i++) {
			days[i] = (i + 1) + "日";
		}

		// The date is split on '-' and needs at least three numeric parts, year first; fewer parts
		// throw ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
		// The labels keep each part's text as given, so a leading zero stays in the label.
		if (date != null && !date.equals("")) {
			String[] args = date.split("-");
			selectedYear = args[0]+"年";
			selectedMonth = args[1]+"月";
			selectedDay = args[2] + "日";

			year = Integer.valueOf(args[0]);
			month = Integer.valueOf(args[1]);
			day = Integer.valueOf(args[2]);
		} else {
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1.
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			selectedYear = year + "年";
			selectedMonth = month + "月";
			selectedDay = day + "日";
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews has to run before setupWheels and setListeners, which use the fields it sets.
		setContentView(R.layout.dialog_time_select);
		bindViews();
		setupWheels();
		setListeners();
		setCancelable(true);
		// The back key still cancels the dialog, but a tap outside does not.
		setCanceledOnTouchOutside(false);
		showAtBottom();
	}

	public void bindViews() {
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		okButton = (Button)findViewById(R.id.btn_confirm);
		yearWheel = (WheelView)findViewById(R.id.wv_year_select);
		monthWheel = (WheelView)findViewById(R.id.wv_month_select);
		dayWheel = (WheelView)findViewById(R.id.wv_day_select);
	}

	public void setupWheels() {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, years);
		yearWheel.setViewAdapter(adapter);
		Calendar calendar = Calendar.getInstance();
		// The index is 99 minus the number of years back from now: the current year selects 99,
		// and a year 30 years earlier selects 69.
		int co = calendar.get(Calendar.YEAR)-year;
		yearWheel.setCurrentItem(100-co-1);
		yearWheel.setVisibleItems(6);

		adapter = new ArrayWheelAdapter<>(context, months);
		monthWheel.setViewAdapter(adapter);
		monthWheel.setCurrentItem(month-1);
		monthWheel.setVisibleItems(6);

		adapter = new ArrayWheelAdapter<>(context, days);

		dayWheel.setViewAdapter(adapter);
		// The day wheel always lists 31 entries whatever the month, so the index is simply day
		// minus 1.
		dayWheel.setCurrentItem(day-1);
		dayWheel.setVisibleItems(6);
	}

	public void setListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
	}



	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_confirm:
				notifyListener();
				dismiss();
				break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == yearWheel) {
			// Reads getCurrentItem instead of newValue and updates only the label of the wheel
			// that moved, leaving the other two as they were.
			selectedYear = years[yearWheel.getCurrentItem()];
		}
		else if (wheel == monthWheel) {
			selectedMonth = months[monthWheel.getCurrentItem()];
		}
		else if (wheel == dayWheel) {
			selectedDay = days[dayWheel.getCurrentItem()];
		}
	}

	public void notifyListener() {
		// The listener gets the suffixed labels, not numbers; without a listener, confirm only
		// dismisses.
		if(listener!=null) {
			listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
		}
	}

	/**
	 * Null until setListener is called.
	 */
	private OnDateSelectListener listener;
	public interface OnDateSelectListener {
		void onDateSelected(String year, String month, String day);
	}

	public void setListener(OnDateSelectListener listener) {
		this.listener = listener;
	}
}
