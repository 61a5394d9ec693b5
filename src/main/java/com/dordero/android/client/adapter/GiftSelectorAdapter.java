/*
 * Lists gift cards available for an order, each with add time, a ￥-prefixed formatted balance and
 * a radio button. Selection lives in each item's checked flag, toggled by GiftItemClickListener,
 * which also calls the package-visible listener. getView re-reports every checked item to that
 * listener whenever its row is bound.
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
import com.dordero.android.client.bean.OrderGiftResult;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

public class GiftSelectorAdapter extends BaseAdapter {
	private Context context;
	GiftSelectListener listener;
	private List<OrderGiftResult.DataBean> giftList;
	private int selectedPosition = 0;

	public GiftSelectorAdapter(Context context, List<OrderGiftResult.DataBean> giftList) {
		this.context = context;
		this.giftList = giftList;
	}

	public void setListener(GiftSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return giftList == null ? 0 : giftList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_selector_gift_list, parent, false);
			viewHolder = new GiftViewHolder();
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_gift_time);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_gift_price);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.item_use_gift_radio);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}
		OrderGiftResult.DataBean giftItem = giftList.get(position);
		if (giftItem != null) {
			// addTime is turned into a String by concatenation before formatting.
			viewHolder.timeView.setText(DateUtils.formatDateSeconds("" + giftItem.getAddTime()));
			viewHolder.priceView.setText("￥" + CommonUtils.formatMoney(Double.valueOf(giftItem.getBalance())));
			// A new listener per bind keeps a recycled radio button tied to the current item and
			// position.
			viewHolder.radioButton.setOnClickListener(new GiftItemClickListener(this, giftItem, position));
			// The radio state is set on both branches so recycled rows keep no stale check; a
			// checked row calls the listener on each bind, for example after every
			// notifyDataSetChanged, so the listener must be set before binding and may receive the
			// same selection repeatedly.
			if (giftItem.isChecked()) {
				viewHolder.radioButton.setChecked(true);
				listener.onGiftSelected(giftItem.getCardPassword(), giftItem.getBalance(), position);
				giftItem.setChecked(true);
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		}
		return convertView;
	}

	public class GiftViewHolder {
		TextView timeView;
		TextView priceView;
		RadioButton radioButton;
	}

	public interface GiftSelectListener {
		/**
		 * priceStr carries the card balance as a double.
		 */
		void onGiftSelected(String cardPassword, double priceStr, int position);
	}

}
