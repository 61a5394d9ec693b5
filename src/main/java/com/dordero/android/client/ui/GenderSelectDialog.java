/*
 * Bottom-anchored dialog with one wheel for choosing an entry from a fixed pair of static arrays.
 * Wheel changes update the selected value and label, and confirm passes them to the registered
 * OnGenderSelectListener before dismissing. onCreate binds the views first, because the wheel
 * setup and listener setup use those fields.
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

public class GenderSelectDialog extends FullWidthDialog implements
		View.OnClickListener, OnWheelChangedListener {

	/**
	 * Labels and values are paired by index, and the wheel shows the labels in order, so both
	 * arrays must stay the same length.
	 */
	private static String[] genderLabels = { "", "", "" };
	private static int[] genderValues = { 0, 1, 2 };

	/**
	 * Until the wheel moves, the selection matches index 0: label "" and value 0.
	 */
	private String selectedLabel = "";
	private int selectedValue = 0;
	private Button cancelButton;
	private Button confirmButton;
	private WheelView genderWheel;
	private Context context;

	private OnGenderSelectListener listener;

	public GenderSelectDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gender_select);
		bindViews();
		setupWheel();
		setListeners();
		setCancelable(true);
		// Back still cancels, but a tap outside the dialog does not.
		setCanceledOnTouchOutside(false);
		showAtBottom();
	}

	public void bindViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		genderWheel = (WheelView) findViewById(R.id.wv_gender_select);
	}

	public void setupWheel() {
		genderWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
				genderLabels));
		genderWheel.setCurrentItem(0);
		// Six rows are requested even though the adapter holds three labels.
		genderWheel.setVisibleItems(6);
	}

	public void setListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		genderWheel.addChangingListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			confirmSelection();
			dismiss();
			break;
		}
	}

	/**
	 * With no registered listener, confirming only dismisses the dialog.
	 */
	public void confirmSelection() {
		if (listener != null) {
			listener.onGenderSelected(selectedValue, selectedLabel);
		}
	}

	public void setOnGenderSelectListener(OnGenderSelectListener listener) {
		this.listener = listener;
	}

	public interface OnGenderSelectListener {
		void onGenderSelected(int value, String label);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the wheel's current item, ignoring newValue, and uses that one index for both
		// arrays so the value and label stay paired.
		selectedValue = genderValues[genderWheel.getCurrentItem()];
		selectedLabel = genderLabels[genderWheel.getCurrentItem()];
	}

}
