/*
 * Binds address records into list rows showing consignee, mobile and address text, a
 * default-address checkbox, and delete and edit areas inside a SlideListView. Rows are recycled
 * through an AddressViewHolder kept in the view tag. On each bind the checkbox, delete area, edit
 * area and slide callback get new listener objects that receive this adapter and the row position.
 * AddressActionListener, set through setListener, is the callback interface for check, delete and
 * edit actions.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.AddrListResult;
import com.dordero.android.client.widgets.SlideListView;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
	private Context context;
	ListView listView;
	private List<AddrListResult.AddrListData> addressList;
	private int selectedPosition = -1;
	private int pendingPosition = 0;
	int lastPosition = -1;
	AddressActionListener listener;
	
	public AddressListAdapter(Context context, List<AddrListResult.AddrListData> addressList, ListView listView) {
		this.context = context;
		this.addressList = addressList;
		this.listView = listView;
	}
	
	public void setListener(AddressActionListener listener) {
		this.listener = listener;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getItem or getView for a row.
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder viewHolder = null;
		// Child views are looked up once per inflated row and cached in the tag; recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_address_layout, parent, false);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_user_address_checkbox);
			viewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_user_address_left);
			viewHolder.usernameView = (TextView) convertView.findViewById(R.id.item_user_address_username);
			viewHolder.mobileView = (TextView) convertView.findViewById(R.id.item_user_address_moblie);
			viewHolder.detailsView = (TextView) convertView.findViewById(R.id.item_user_address_details);
			viewHolder.slideListView = (SlideListView) convertView.findViewById(R.id.SlideListView);
			viewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.orderaddress_delete);
			viewHolder.editLayout =  (RelativeLayout)convertView.findViewById(R.id.address_compile);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}
		AddrListResult.AddrListData address = addressList.get(position);
		if (address != null) {
			viewHolder.usernameView.setText(address.getConsignee());
			viewHolder.mobileView.setText(address.getMobile());
			viewHolder.detailsView.setText(address.getAddress());
			// Only isDefault == 1 checks the box; both branches set the state because a recycled
			// row still holds the previous row's check.
			if (address.getIsDefault() == 1) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			// Listeners are replaced on every bind, since a recycled row would otherwise report
			// the position of the row it showed before.
			viewHolder.checkBox.setOnClickListener(new CheckedClickListener(this, viewHolder,position));
			viewHolder.deleteLayout.setOnClickListener(new CheckClickListener(this, position));
			viewHolder.editLayout.setOnClickListener(new EditClickListener(this, position));
			
			viewHolder.slideListView.setOnSlide(new SlideChangeListener(this, position));
		}
		return convertView;
	}

	
	public class AddressViewHolder {
		CheckBox checkBox;
		RelativeLayout leftLayout;
		TextView usernameView;
		TextView mobileView;
		TextView detailsView;
		SlideListView slideListView;
		RelativeLayout deleteLayout;
		RelativeLayout editLayout;
	}

	/**
	 * Row actions keyed by position; onCheckChanged also receives the row's CheckBox.
	 */
	public interface AddressActionListener{
		void onCheckChanged(int position,CheckBox checkBox);
		void onDelete(int position);
		void onEdit(int position);
	}
}
