package com.dordero.android.client.widgets.wheelcity.adapter;

import android.content.Context;

/** Region wheel adapter over an array: the picker's array adapter with a settable text size. */
public class ArrayWheelAdapter<T> extends com.dordero.android.client.widgets.wheel.adapters.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }

    /** Item text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
