/*
 * Bottom dialog with a single wheel for picking one entry from a string array. The constructor
 * preselects items[0], and onCreate binds the views, shows the items through WhyItemAdapter
 * starting at index 0 and registers the listeners. Each wheel change stores the current index and
 * its string. Confirm passes both to the registered listener and dismisses, while cancel only
 * dismisses.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordero.android.client.R;
import com.dordero.android.client.widgets.wheel.OnWheelChangedListener;
import com.dordero.android.client.widgets.wheel.WheelView;
import com.dordero.android.client.widgets.wheel.adapters.AbstractWheelAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WhySelectDialog extends FullWidthDialog implements View.OnClickListener, OnWheelChangedListener {

	private WheelView wheel;
	private Button cancelButton;
	private Button okButton;
	private Context context;
	private String[] items;
	/**
	 * These start on item 0 to match the wheel's starting position, so confirming without
	 * scrolling reports index 0 and items[0].
	 */
	private int selectedIndex = 0;
	private String selected = "";

	/**
	 * items needs at least one entry, because items[0] is read here.
	 */
	public WhySelectDialog(Context context, String[] items) {
		super(context, R.style.Dialog_Fullscreen);
		this.items = items;
		this.context = context;
		this.selected = items[0];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_why_select);
		bindViews();
		setupWheel();
		setListeners();
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		showAtBottom();
	}

	public void bindViews() {
		cancelButton = (Button)findViewById(R.id.why_cancle);
		okButton = (Button)findViewById(R.id.why_ok);
		wheel = (WheelView)findViewById(R.id.why_wheel);
	}

	public void setupWheel() {
		WhyItemAdapter<String> adapter = new WhyItemAdapter<>(context, items);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
		wheel.setVisibleItems(3);
	}

	public void setListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		wheel.addChangingListener(this);
	}



	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
			case R.id.why_cancle:
				dismiss();
				break;
			case R.id.why_ok:
				notifyListener();
				dismiss();
				break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the field this.wheel, the only wheel this dialog registers on, rather than the
		// parameter or newValue.
		selectedIndex = this.wheel.getCurrentItem();
		selected= items[selectedIndex];
	}

	public void notifyListener() {
		if(listener!=null) {
			// Without a listener, confirm only dismisses.
			listener.onSelected(selectedIndex, selected);
		}
	}



	/**
	 * Supplies wheel labels from the array it is given, with the item count equal to the array
	 * length.
	 */
	public class WhyItemAdapter<T> extends AbstractWheelAdapter {
		private T[] items;
		public WhyItemAdapter(Context context, T[] items) {
			super(context);
			this.items = items;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			return super.getView(index, convertView, parent);
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Out-of-range indexes give null text; CharSequence entries are returned as they are
			// and others go through toString, so a null entry throws NullPointerException.
			if (index >= 0 && index < items.length) {
				T item = items[index];
				if (item instanceof CharSequence) {
					return (CharSequence) item;
				}
				return item.toString();
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}
	}

	private OnWhySelectListener listener;
	public interface OnWhySelectListener {
		void onSelected(int position, String reason);
	}
	public void setListener(OnWhySelectListener listener) {
		this.listener = listener;
	}
}
