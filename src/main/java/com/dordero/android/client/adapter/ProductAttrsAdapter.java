/*
 * Lists a product's attributes as name and value pairs, one row per entry of the supplied list. A
 * null list is treated as empty, though getItem and getView index the list directly.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ProductAttrsResult.ProductAttrsData;

import java.util.List;

public class ProductAttrsAdapter extends BaseAdapter {
	private Context context;
	private List<ProductAttrsData> attrs;
	private int selectedPosition = -1;
	public ProductAttrsAdapter(Context context,List<ProductAttrsData> attrs){
		this.context = context;
		this.attrs = attrs;
	}
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return this.attrs == null ? 0 : this.attrs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.attrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		// A new row inflates its layout with the parent, without attaching it, so layout params
		// come from the parent. It caches both TextViews in the tag, and a recycled row reads them
		// back from there.
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			vh = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_attrs_list, parent, false);
			vh.attrNameText = (TextView) convertView.findViewById(R.id.product_detail_attrsname);
			vh.attrValueText = (TextView) convertView.findViewById(R.id.product_detail_attrsvalue);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset on every bind, so a recycled row never shows the previous
		// attribute.
		vh.attrNameText.setText(this.attrs.get(position).getAttrName());
		vh.attrValueText.setText(this.attrs.get(position).getAttrValue());	
		return convertView;
	}

	public class ViewHolder {
		TextView attrNameText;
		TextView attrValueText;
	}
}
