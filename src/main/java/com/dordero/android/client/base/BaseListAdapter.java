/*
 * Base adapter holding a context and either a List or a JSONArray of items. Count and item lookups
 * are answered from the List, and each item's id is its position.
 */
package com.dordero.android.client.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

import org.json.JSONArray;

/**
 * 适配器基类，可以使用List或者JsonArray对象
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public JSONArray jsonItems;

    public BaseListAdapter(){
    }

    public BaseListAdapter(Context context){
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    public BaseListAdapter(Context context, JSONArray items) {
        this.jsonItems = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built only on a JSONArray reports zero rows
        // unless a subclass overrides getCount.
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
}
