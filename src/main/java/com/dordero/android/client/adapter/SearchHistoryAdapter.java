/*
 * Shows past search strings as text rows for an AdapterView, recycling row views through a
 * HistoryViewHolder kept in each view's tag. A null list counts as empty. getItem and getView
 * index the list directly, so they rely on positions below getCount.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public SearchHistoryAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public class HistoryViewHolder {
        TextView nameView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_history_search_name);
            // The tag carries the holder, so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }
}
