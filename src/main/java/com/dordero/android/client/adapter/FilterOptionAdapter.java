/*
 * Shows a single-choice list of filter options, each row displaying the option's value text in the
 * address-list row layout. setSelectedPosition records the chosen index. On each bind, getView
 * gives that row the highlight text color and a visible check icon, and gives every other row the
 * default color and a hidden icon. The setter does not notify the list, so a new selection shows
 * when rows are next bound.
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
import com.dordero.android.client.bean.SearchFilterOption;

import java.util.ArrayList;

/**
 * 搜索过滤选择列表适配器
 */
public class FilterOptionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchFilterOption> optionList;
    /**
     * -1 matches no index, so every row is drawn unselected at first.
     */
    private int selectedPosition = -1;

    public FilterOptionAdapter(Context context, ArrayList<SearchFilterOption> list) {
        this.context = context;
        this.optionList = list;
    }

    @Override
    public int getCount() {
        return optionList == null ? 0 : optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The ViewHolder caches the name and icon views on the row's tag, so recycled rows skip
        // the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_address_name);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.im_item_address_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the text color and the icon visibility, so a recycled row never keeps
        // the look of the row it showed before.
        if (position == selectedPosition) {
            viewHolder.nameText.setTextColor(Color.parseColor("#32beff"));
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameText.setTextColor(Color.parseColor("#323232"));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
            // whether or not it is selected.
            viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.nameText.setText(optionList.get(position).getOptionValue());

        return convertView;
    }

    public class ViewHolder {
        TextView nameText;
        ImageView selectedIcon;
    }
}
