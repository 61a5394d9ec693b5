package com.dordero.android.client.widgets.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives a WheelView its items: a count, and a text (shown in a centred TextView) per item. */
public abstract class AbstractWheelAdapter {

    private static final int TEXT_COLOR = 0xFF585858;

    protected Context context;
    /** Item text size in sp. */
    protected int textSize = 18;

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The view of item index, reusing convertView when given; null for an index out of range. */
    public View getView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setMaxLines(1);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setText(getItemText(index));
        return view;
    }
}
