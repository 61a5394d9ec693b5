/*
 * Lists search suggestions, each row showing a mobile word and an approximate item count. getView
 * inflates the search-result row when there is no view to recycle, caches its two text views in a
 * ViewHolder, and binds the Search entry at the given position.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.SearchData;

import java.util.ArrayList;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchData.Search> searchList;
    /**
     * SearchResultAdapter对象
     * @param context
     * @param list
     */
    public SearchResultAdapter(Context context, ArrayList<SearchData.Search> list) {
        this.context = context;
        this.searchList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return searchList == null ? 0 : searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.wordText = (TextView) convertView.findViewById(R.id.tv_item_search_result_name);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_item_search_result_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.wordText.setText(searchList.get(position).getMobileWord());
        // The count is wrapped with fixed text, e.g. a count of 120 shows as 约 120 件.
        viewHolder.countText.setText("约 " + searchList.get(position).getMobileCount() + " 件");

        return convertView;
    }

    public class ViewHolder {
        TextView wordText;
        TextView countText;
    }
}
