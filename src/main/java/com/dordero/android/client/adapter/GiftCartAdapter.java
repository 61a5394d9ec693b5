/*
 * Lists gift cards with add time, amount, balance and a status label. The numeric status picks the
 * style through applyStatus: 0 gets the available colors and blue check icon and makes the row
 * open the card detail, while 1 and 2 get gray colors and icon with their own labels and no click.
 * The package-visible context is shared with GiftCartDetailClickListener, which uses it to start
 * the detail activity.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.GiftCartListResult;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

public class GiftCartAdapter extends BaseAdapter {
	Context context;
	private List<GiftCartListResult.GiftCartListData> giftCartList;
	private int selectedPosition = -1;

	public GiftCartAdapter(Context context, List<GiftCartListResult.GiftCartListData> giftCartList) {
		this.context = context;
		this.giftCartList = giftCartList;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return giftCartList == null ? 0 : giftCartList.size();
	}

	@Override
	public Object getItem(int position) {
		return giftCartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftCartViewHolder viewHolder = null;
		// Child views are found once per inflated row and cached in the tag.
		if (convertView == null) {
			viewHolder = new GiftCartViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_giftcart_list, parent, false);

			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_giftcart_time);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.item_giftcart_number);
			viewHolder.balanceView = (TextView) convertView.findViewById(R.id.item_giftcart_balance);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_giftcart_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftCartViewHolder) convertView.getTag();
		}
		GiftCartListResult.GiftCartListData giftCart = giftCartList.get(position);
		if (giftCart != null) {
			viewHolder.timeView.setText(DateUtils.formatDateSeconds(giftCart.getAddTime()));
			viewHolder.numberView.setText(giftCart.getAmount());
			viewHolder.balanceView.setText(giftCart.getBalance());
			// A status other than 0, 1 or 2 matches no branch, leaving the colors, label and click
			// listener the recycled view already had.
			if (giftCart.getStatus() == 0) {
				applyStatus(viewHolder, R.color.text_color_coupons_rules, R.drawable.ic_select_blue_right, "可用", R.color.xn_text_blue);
				convertView.setOnClickListener(new GiftCartDetailClickListener(this, giftCart));
			} else if (giftCart.getStatus() == 1) {
				applyStatus(viewHolder, R.color.text_color_C8C8CC, R.drawable.ic_select_gray_right, "已过期", R.color.text_color_9BD0F9);
				// The listener is cleared because a recycled row may still carry a status-0 row's
				// detail listener.
				convertView.setOnClickListener(null);
			} else if (giftCart.getStatus() == 2) {
				applyStatus(viewHolder, R.color.text_color_C8C8CC, R.drawable.ic_select_gray_right, "已使用", R.color.text_color_9BD0F9);
				convertView.setOnClickListener(null);
			}
		}
		return convertView;
	}

	/**
	 * Applies one color to time, amount and balance, sets the status label and its color, and
	 * places the icon to the right of the label.
	 */
	private void applyStatus(GiftCartViewHolder viewHolder, int cardNumberColor, int drawable, String status,
			int statusColor) {

		viewHolder.timeView.setTextColor(context.getResources().getColor(cardNumberColor));
		viewHolder.numberView.setTextColor(context.getResources().getColor(cardNumberColor));
		viewHolder.balanceView.setTextColor(context.getResources().getColor(cardNumberColor));

		Drawable drawable_status = context.getResources().getDrawable(drawable);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size first.
		drawable_status.setBounds(0, 0, drawable_status.getMinimumWidth(), drawable_status.getMinimumHeight());
		viewHolder.statusView.setCompoundDrawables(null, null, drawable_status, null);
		viewHolder.statusView.setText(status);
		viewHolder.statusView.setTextColor(context.getResources().getColor(statusColor));
	}

	public class GiftCartViewHolder {
		TextView timeView;
		TextView numberView;
		TextView balanceView;
		TextView statusView;
	}

}
