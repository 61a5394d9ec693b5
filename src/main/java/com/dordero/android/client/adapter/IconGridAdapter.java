/*
 * Builds grid cells in code, each a vertical, horizontally centered layout holding an icon above a
 * 13 sp label, with sizes scaled to the screen. Every call creates new views rather than reusing
 * convertView. Each cell reads its icon and label from a map keyed icon and name.
 */
package com.dordero.android.client.adapter;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * grid图标适配器
 * 每项为图标加下方名称
 */
public class IconGridAdapter extends BaseAdapter {

    /**
     * Both map values are resource ids: icon is a drawable and name is a string. Each map must
     * hold both keys, because the values are unboxed.
     */
    ArrayList<HashMap<String,Integer>> items;

    public IconGridAdapter(ArrayList<HashMap<String,Integer>> items){
        this.items = items;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DisplayMetrics dm = parent.getContext().getResources().getDisplayMetrics();
        // Each size is scaled by the density before the cut to whole pixels, so at 1.5 and 2.75
        // the 10 padding becomes 15 px or 27 px.
        float scale = dm.density; //屏幕密度
        // The icon side is one eighth of the screen width in pixels, for example a 1080 px wide
        // screen gives 135 px square icons.
        int imgSize = dm.widthPixels / 8; //图标大小

        LinearLayout lay=new LinearLayout(parent.getContext());
        lay.setLayoutParams(new AbsListView.LayoutParams(  AbsListView.LayoutParams.MATCH_PARENT,//宽
                                                        AbsListView.LayoutParams.MATCH_PARENT//高
        ));
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setGravity(Gravity.CENTER_HORIZONTAL);
        lay.setPadding((int) (10*scale), (int) (10*scale), (int) (10*scale), (int) (10*scale));

        ImageView img=new ImageView(parent.getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
        img.setImageResource(items.get(position).get("icon")); //图标

        TextView tv=new TextView(parent.getContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                                                       ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tv.setGravity(Gravity.CENTER);
        tv.setText(items.get(position).get("name")); //名称
        // Only a top gap of 5 density-scaled units separates the label from the icon, for example
        // 10 px at density 2.
        tv.setPadding(0, (int) (5*scale), 0, 0);
        // setTextSize with one argument uses scaled pixels, so the label follows the user's font
        // scale.
        tv.setTextSize(13);

        lay.addView(img);
        lay.addView(tv);

        return lay;
    }
}
