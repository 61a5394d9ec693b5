/*
 * Feeds a list of message entries: each row shows a time label, the text, and a link area that is
 * visible only when the message has a url. The time label is formatted by DateUtil against the end
 * of the current day, which is computed once when the adapter is built. Tapping the link area
 * checks connectivity before opening MessageWebActivity with that url. Rows are recycled through a
 * ViewHolder stored as the view tag.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.MessageDetail;
import com.dordero.android.client.ui.message.MessageWebActivity;
import com.dordero.android.client.utils.DateUtil;
import com.dordero.android.client.utils.NetWorkUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MsgDetailListAdapter extends BaseAdapter {
	private static final String TAG = "MsgDetailListAdapter";

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<MessageDetail> msgAll;
	private long currentTimeMillis;

	public MsgDetailListAdapter(Context context, List<MessageDetail> msg) {
		this.mContext = context;
		this.msgAll = msg;
		mLayoutInflater = LayoutInflater.from(context);
		setTodayEndTime();
	}

	/**
	 * Sets the reference to 23:59:59 of the day the adapter is created and keeps it for the
	 * adapter's lifetime. For example, an adapter built at 10:15 gets that same day's 23:59:59 in
	 * milliseconds.
	 */
	private void setTodayEndTime() {
		Calendar currentDate = new GregorianCalendar();
		currentDate.set(Calendar.HOUR_OF_DAY, 23);
		currentDate.set(Calendar.MINUTE, 59);
		currentDate.set(Calendar.SECOND, 59);
		currentTimeMillis = currentDate.getTimeInMillis();
	}

	@Override
	public int getCount() {
		return msgAll.size();
	}

	@Override
	public MessageDetail getItem(int position) {
		return msgAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three child views are looked up once; recycled rows reuse
		// the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.message_detail_list_item, null);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_msg_item_time);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_msg_item_content);
			holder.llUrl = (LinearLayout) convertView
					.findViewById(R.id.ll_msg_item_url);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageDetail msg = getItem(position);
		setTime(position, holder, msg);
		holder.tvContent.setText(msg.getContent());
		if (TextUtils.isEmpty(msg.getUrl())) {
			holder.llUrl.setVisibility(View.GONE);
		} else {
			holder.llUrl.setVisibility(View.VISIBLE);
		}
		
		// The listener is reassigned on every bind because a recycled row would otherwise keep the
		// message from its previous position.
		holder.llUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetWorkUtils.checkNetWork(mContext)) {
					Toast.makeText(mContext, R.string.network_unavailable, Toast.LENGTH_SHORT)
							.show();
				} else {
	//首先判断网络，再跳转
					Intent intent = new Intent(mContext,
							MessageWebActivity.class);
					intent.putExtra("load_url", msg.getUrl());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private void setTime(int position, ViewHolder holder, MessageDetail msg) {
		// getAddTime() is treated as seconds and multiplied by 1000L so the product is a long;
		// 1,500,000,000 s becomes 1,500,000,000,000 ms, beyond the int range.
		holder.tvTime.setText(DateUtil.getTimeString(currentTimeMillis,
				msg.getAddTime() * 1000L));
	}

	static class ViewHolder {
		public TextView tvTime;
		public TextView tvContent;
		public LinearLayout llUrl;
	}

}
