/*
 * Shows a single-choice list of price intervals, each row displaying the model's name in the
 * address-list row layout. setSelectedPosition stores the chosen index. getView highlights that
 * row's text and shows its check icon, and draws every other row in the default color with the
 * icon hidden.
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
import com.dordero.android.client.bean.PriceIntervalModel;

import java.util.ArrayList;

/**
 * 价格区间适配器
 */
public class PriceIntervalAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PriceIntervalModel> priceIntervals;
    /**
     * This field is not initialized, so it starts at Java's int default of 0 and the first
     * interval is drawn as selected until setSelectedPosition changes it.
     */
    private int selectedPosition;
    public PriceIntervalAdapter(Context context, ArrayList<PriceIntervalModel> models) {
        this.context = context;
        this.priceIntervals = models;
    }

    @Override
    public int getCount() {
        return priceIntervals == null ? 0 : priceIntervals.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public Object getItem(int position) {
        return priceIntervals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The ViewHolder caches the name and icon views on the row's tag, so recycled rows avoid
        // repeated lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_address_name);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.im_item_address_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text color and the icon state, so recycled rows never show a
        // previous row's selection.
        if (position == selectedPosition) {
            viewHolder.nameText.setTextColor(Color.parseColor("#32beff"));
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameText.setTextColor(Color.parseColor("#323232"));
            viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(priceIntervals.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        TextView nameText;
        ImageView selectedIcon;
    }
}
