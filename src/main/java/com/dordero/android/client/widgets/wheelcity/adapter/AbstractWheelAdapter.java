/*
 * Lets region pickers use their own item layout instead of the base adapter's centred TextView.
 * The wheel calls getView, which is routed to getItemView; that method inflates the layout, or
 * reuses a given view, and puts getItemText's result into the chosen TextView.
 */
package com.dordero.android.client.widgets.wheelcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Region wheel adapter: each item is inflated from an item layout and its text goes into the text
 * view with the given id (the item itself when 0).
 */
public abstract class AbstractWheelAdapter extends com.dordero.android.client.widgets.wheel.adapters.AbstractWheelAdapter {

    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        super(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A given convertView is reused as is, so it has to contain the text view; otherwise the
        // layout is inflated without being attached to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // The cast fails with a ClassCastException when the chosen view is not a TextView.
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        text.setText(getItemText(index));
        return view;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        return getItemView(index, convertView, parent);
    }
}
