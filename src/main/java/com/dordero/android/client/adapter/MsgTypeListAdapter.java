package com.dordero.android.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.MessageType;

import java.util.List;

/**
 * Lists message types with title, newest content, unread badge and icon.
 */
public class MsgTypeListAdapter extends BaseAdapter {
	private static final String TAG = "MsgTypeListAdapter";

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<MessageType> messageTypeList;

	public MsgTypeListAdapter(Context context, List<MessageType> msg) {
		this.mContext = context;
		this.messageTypeList = msg;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageTypeList.size();
	}

	@Override
	public MessageType getItem(int position) {
		return messageTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.msg_type_list_item,
					null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_msg_type_item_title);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.iv_msg_type_item);
			holder.tvUnreadUnm = (TextView) convertView
					.findViewById(R.id.tv_msg_type_num);
			holder.tvNewest = (TextView) convertView
					.findViewById(R.id.tv_msg_type_item_newest);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageType msg = getItem(position);
		holder.tvTitle.setText(msg.getTypeName());
		holder.tvNewest.setText(msg.getNewestContent());
		int unreadCount = msg.getUnreadCount();
		// The badge is shown only for a positive count. Zero or negative hides it.
		if (unreadCount > 0) {
			holder.tvUnreadUnm.setVisibility(View.VISIBLE);
			// Converted to a String, because setText(int) would treat the number as a resource id.
			holder.tvUnreadUnm.setText(unreadCount + "");
		} else {
			holder.tvUnreadUnm.setVisibility(View.GONE);
		}
		// An image is loaded only when an icon URL is present.
		if (!TextUtils.isEmpty(msg.getIcon())) {
			ImageLoader.getInstance().displayImage(msg.getIcon(),
					holder.ivIcon);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tvTitle;
		public TextView tvNewest;
		public TextView tvUnreadUnm;
		public ImageView ivIcon;
	}

}
