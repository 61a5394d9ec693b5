/*
 * Binds brand entries to single-line rows that show each brand name and mark one chosen row in
 * blue with a check icon. It reuses the address-list row layout and its view ids. Rows are
 * recycled through a holder kept in the view tag, and each position is compared with the stored
 * selected index while drawing.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.BrandData;

import java.util.ArrayList;

/**
 * 品牌列表适配器
 */
public class BrandAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BrandData.BrandModel> brands;
    /**
     * -1 leaves every row unhighlighted, since no position is negative.
     */
    private int selectedPosition = -1;

    public BrandAdapter(Context context, ArrayList<BrandData.BrandModel> brands) {
        this.context = context;
        this.brands = brands;
    }

    /**
     * Stores the index only; the new highlight appears when the list redraws its rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            holder = new BrandViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_address_name);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.im_item_address_selected);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        // Each branch sets both the text color and the icon visibility, so a recycled row does not
        // keep the highlight of the brand it showed before. INVISIBLE keeps the icon's space in
        // the layout, where GONE would not.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(Color.parseColor("#32beff"));
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#323232"));
            holder.checkedView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(brands.get(position).getBrandName());

        return convertView;
    }

    public class BrandViewHolder {
        TextView nameView;
        ImageView checkedView;
    }
}
