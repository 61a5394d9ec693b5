/*
 * Feeds a fixed array of strings to an AdapterView, one text row per entry, using the view-holder
 * pattern. getView inflates a row only when no recycled view is offered, caches its TextView in a
 * HotSearchViewHolder stored as the view's tag, and on reuse reads that tag back instead of
 * searching the layout again.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;

public class HotSearchAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public HotSearchAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public class HotSearchViewHolder {
        TextView nameView;
    }

    @Override
    public int getCount() {
        // Reads the array directly, so the adapter needs a non-null array.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSearchViewHolder holder;
        if (convertView == null) {
            holder = new HotSearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_search, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_hot_search_name);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items[position]);
        return convertView;
    }
}
