/*
 * Lists installment plans for a payment, each with its count, amounts and a radio button, keeping
 * a single selection in selectedPosition. HbCheckedListener writes selectedPosition and calls
 * notifyDataSetChanged, and getView checks only the row at that position, so the rows act as one
 * radio group across recycled views.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.HbCostResult;

import java.util.List;

public class HbListAdapter extends BaseAdapter {
	private Context context;
	private List<HbCostResult.PayListBean> payList;
	/**
	 * -1 means no row is checked; package-visible so HbCheckedListener can update it.
	 */
	int selectedPosition = -1;
	HbSelectListener listener;
	
	public HbListAdapter(Context context, List<HbCostResult.PayListBean> payList) {
		this.context = context;
		this.payList = payList;
	}

	public void setListener(HbSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return payList == null ? 0 : payList.size();
	}

	@Override
	public Object getItem(int position) {
		return payList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HbViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HbViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_alipay_hb_list, parent, false);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.item_hb_checkbox);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.hb_number);
			viewHolder.closingCostsView = (TextView) convertView.findViewById(R.id.closing_costs);
			viewHolder.discountView = (TextView) convertView.findViewById(R.id.yh_amount);
			viewHolder.poundageView = (TextView) convertView.findViewById(R.id.mq_poundage);
			viewHolder.shouldPayView = (TextView) convertView.findViewById(R.id.should_also_Price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HbViewHolder) convertView.getTag();
		}
		HbCostResult.PayListBean payItem = payList.get(position);
		if (payItem != null) {
			// The number is padded with a space on each side.
			viewHolder.numberView.setText(" " + payItem.getNumber() + " ");
			// discountView shows the combined principal and fee, poundageView the per-period fee,
			// and shouldPayView the per-period principal.
			viewHolder.discountView.setText("￥" + payItem.getPrinAndFee());
			viewHolder.poundageView.setText("￥" + payItem.getEachFee());
			viewHolder.shouldPayView.setText("￥" + payItem.getEachPrin());
			// The label shows for any non-null isFree value.
			if (payItem.getIsFree() != null) {
				viewHolder.closingCostsView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.closingCostsView.setVisibility(View.GONE);
			}
			// The new listener is installed before setChecked, so a recycled button's change
			// reaches this row's listener: false is ignored, while true on a button not yet
			// checked reports the selection and notifies again.
			viewHolder.radioButton.setOnCheckedChangeListener(new HbCheckedListener(this, position, payItem));
			if (selectedPosition == position) {
				viewHolder.radioButton.setChecked(true);
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		}
		return convertView;
	}


	public class HbViewHolder {
		RadioButton radioButton;
		TextView numberView;
		TextView closingCostsView;
		TextView shouldPayView;
		TextView poundageView;
		TextView discountView;
	}
	
	/**
	 * payType receives the plan's number value.
	 */
	public interface HbSelectListener{
		void onPaySelected(String payType,int position);
	}
}
