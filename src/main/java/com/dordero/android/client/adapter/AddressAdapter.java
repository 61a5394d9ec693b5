/*
 * Binds a list of StatusModel entries to rows that show each entry's address name, with one chosen
 * row drawn in blue text with a visible check icon. Rows are inflated once and then recycled
 * through a holder kept in the view's tag. While drawing, each position is compared with the
 * stored selected index.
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
import com.dordero.android.client.bean.StatusModel;

import java.util.ArrayList;

/**
 * 地址名称列表适配器
 * 高亮显示当前选中条目
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<StatusModel> addresses;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AddressAdapter(Context context, ArrayList<StatusModel> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Only stores the index; rows already on screen keep their old look until the list draws them
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder holder;
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_address_name);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.im_item_address_selected);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        /*
        判断是否是当前选中条目
         */
        if (position == selectedPosition) {
            // Both branches set the text color and the icon visibility, because a recycled row may
            // still show the state of the item it held before.
            holder.nameView.setTextColor(Color.parseColor("#32beff"));
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#323232"));
            holder.checkedView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(addresses.get(position).getAddressName());


        return convertView;
    }

    public class AddressViewHolder {
        TextView nameView;
        ImageView checkedView;
    }
}
