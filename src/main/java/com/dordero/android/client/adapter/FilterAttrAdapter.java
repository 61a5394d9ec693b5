/*
 * Lists search filter attributes as rows showing each attribute's name, and writes a value string
 * into one chosen row. The caller sets the chosen row and its value with setSelection.
 * setSelection only stores the two fields and does not redraw the list, so the change appears when
 * getView next binds the rows and reads them.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.SearchFilterAttr;

import java.util.ArrayList;

/**
 * 搜索过滤属性适配器
 */
public class FilterAttrAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchFilterAttr> attrList;
    /**
     * -1 matches no row index, so no value text is written until setSelection is called.
     */
    private int selectedPosition = -1;
    private String selectedValue;

    public FilterAttrAdapter(Context context, ArrayList<SearchFilterAttr> list) {
        this.context = context;
        this.attrList = list;
    }

    /**
     * 设置选中状态
     * @param position
     * @param value
     */
    public void setSelection(int position, String value) {
        selectedPosition = position;
        selectedValue = value;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so an adapter built before data arrives shows an empty
        // list.
        return attrList == null ? 0 : attrList.size();
    }

    @Override
    public Object getItem(int position) {
        return attrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The row is inflated once and its two text views are cached in a tag-held ViewHolder, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_by_category_filter, parent, false);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.text_status);
            viewHolder.valueText = (TextView) convertView.findViewById(R.id.text_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the row whose index equals selectedPosition gets its value text written; every
        // other row's value view is left as it is.
        if (selectedPosition == position) {
            viewHolder.valueText.setText(selectedValue);
        }
        viewHolder.statusText.setText(attrList.get(position).getAttrName());

        return convertView;
    }

    public class ViewHolder {
        TextView statusText;
        TextView valueText;
    }
}
