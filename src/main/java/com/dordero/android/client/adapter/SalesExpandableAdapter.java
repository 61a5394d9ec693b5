/*
 * Drives a two-level after-sales list. Each group is an order showing its number and add time.
 * Each child is one entry from that order's COrderList, showing an image, name, item count, total
 * and an apply button. Every group and child lookup indexes orderList and then getCOrderList, so
 * both lists must match what the view was last told. The apply button's style and click handler
 * depend on the child's effective number. Its clicks go through SaleApplyClickListener or
 * SaleUnavailableClickListener to the listener set by setOnSaleApplyListener, which must be set
 * before any button is tapped.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.SalesResult;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

/**
 * 售后数据适配器
 */
public class SalesExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SalesResult.DataBean> orderList;
    private LayoutInflater inflater;

    /**
     * Package-private so that the two click listener classes in this package can call it.
     */
    OnSaleApplyListener listener;

    public SalesExpandableAdapter(Context context, List<SalesResult.DataBean> orderList) {
        this.context = context;
        this.orderList = orderList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnSaleApplyListener(OnSaleApplyListener listener) {
        this.listener = listener;
    }


    @Override
    public int getGroupCount() {
        // Unlike the flat adapters here, orderList has no null test, so it must be non-null;
        // getChildrenCount likewise needs every order's COrderList to be non-null.
        return orderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orderList.get(groupPosition).getCOrderList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orderList.get(groupPosition).getCOrderList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group;
        // hasStableIds returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // The group row is inflated with a null root, so its root's layout_ attributes from
            // XML are not applied.
            convertView = inflater.inflate(R.layout.item_sale_service_title, null);
            holder = new GroupViewHolder();
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.order_number);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        SalesResult.DataBean dataBean = orderList.get(groupPosition);
        holder.orderNumberText.setText("单号:" + dataBean.getOrderSn());
        long state = dataBean.getAddTimeNum();
        // An add time of 0 counts as absent and hides the date with GONE. Any other value is
        // turned into text before formatting, e.g. 1600000000 becomes "1600000000". Setting
        // visibility in both branches keeps recycled group rows consistent.
        if (state == 0) {
            holder.dateText.setVisibility(View.GONE);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(DateUtils.formatDateTimeSeconds(state + ""));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sale_service_list, parent, false);
            holder = new ChildViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.sale_image);
            holder.descText = (TextView) convertView.findViewById(R.id.good_describe);
            holder.numberText = (TextView) convertView.findViewById(R.id.item_good_number);
            holder.priceText = (TextView) convertView.findViewById(R.id.good_price);
            holder.applyButton = (Button) convertView.findViewById(R.id.btn_sale_apply);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        SalesResult.COrderListBean childOrder = orderList.get(groupPosition).getCOrderList().get(childPosition);
        if (childOrder != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(childOrder.getImgUrl(), holder.image);
            holder.descText.setText(childOrder.getProductFullName());
            // The effective number is shown as the item count, e.g. 3 gives 共3件商品.
            holder.numberText.setText("共" + childOrder.getEffectiveNumber() + "件商品");
            // The price is turned into a string and formatted by CommonUtils.formatMoney, then
            // shown after 合计:￥.
            holder.priceText.setText("合计:￥" + CommonUtils.formatMoney(childOrder.getPrice() + ""));
        }

        int effectivenumber = childOrder.getEffectiveNumber();
        // An effective number of 1 or more gives the active background, black text and an apply
        // handler. A value of 0 or less gives the inactive style and a handler that reports
        // onUnavailable. Both branches set all three, so a recycled button never keeps the other
        // state.
        if (effectivenumber >= 1) {
            //可申请售后
            holder.applyButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_btn_apply));
            holder.applyButton.setTextColor(context.getResources().getColor(R.color.black));
            holder.applyButton.setOnClickListener(new SaleApplyClickListener(this, childOrder));
        } else {
            holder.applyButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_no_btn_apply));
            holder.applyButton.setTextColor(context.getResources().getColor(R.color.color_title_bar_bottom));
            holder.applyButton.setOnClickListener(new SaleUnavailableClickListener(this));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's child-click callback does not fire and taps
        // are handled only by the apply button's own listener.
        return false;
    }

    public interface OnSaleApplyListener {
        /**
         * state is the last argument; SaleApplyClickListener always passes 0 for it.
         */
        void onApply(String orderSn, String cOrderSn, int effectiveNumber, int state);

        void onUnavailable();
    }

    private class ChildViewHolder {
        ImageView image;
        TextView descText;
        TextView numberText;
        TextView priceText;
        Button applyButton;
    }

    private class GroupViewHolder {
        TextView orderNumberText;
        TextView dateText;
    }
}
