/*
 * ListView adapter that shows a list of unavailable coupons. getView inflates a row or reuses one,
 * fills it from the coupon at the given index, and styles every row the same inactive way: a gray
 * box, muted text and a visible reason line. Child views are cached in a CouponViewHolder stored
 * as the row's tag, so each bind must overwrite every field it uses. The list is kept by
 * reference, so changes the caller makes to it show up in getCount and getItem.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

/**
 * 不可用优惠券列表适配器
 */
public class CouponsAdapter extends BaseAdapter {
    private Context context;
    private List<PageInfoResult.CouponsMapBean.UnavailableBean> coupons;

    public CouponsAdapter(Context context,  List<PageInfoResult.CouponsMapBean.UnavailableBean> coupons){
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the coupons list passed to the constructor must be
        // non-null.
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay with a coupon when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder holder = null;
        //判断view是否存在，如果不存在就创建
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_coupons_list, viewGroup, false);
            holder = new CouponViewHolder();
            //获取孩子控件的id
            holder.priceText = (TextView) view.findViewById(R.id.coupons_price);
            holder.minPriceText = (TextView) view.findViewById(R.id.coupons_min_price);
            holder.categoryText = (TextView) view.findViewById(R.id.coupons_apply_category);
            holder.useTimeText = (TextView) view.findViewById(R.id.coupons_use_time);
            holder.checkGoodsText = (TextView) view.findViewById(R.id.check_goods);
            holder.reasonText = (TextView) view.findViewById(R.id.text_not_coupons);
            holder.background = (LinearLayout) view.findViewById(R.id.bg_coupons_layout);
            view.setTag(holder);
        }else{
            holder = (CouponViewHolder)view.getTag();
        }
        // The check-goods link is hidden and the reason text shown on every bind, because a
        // recycled row keeps whatever visibility it was last given.
        holder.checkGoodsText.setVisibility(View.GONE);
        holder.reasonText.setVisibility(View.VISIBLE);
        PageInfoResult.CouponsMapBean.UnavailableBean coupons = this.coupons.get(i);
        holder.priceText.setText("￥" + coupons.getCouponValue());
        holder.minPriceText.setText("满" + coupons.getMinOrderAmount() + "元可用");
        holder.categoryText.setText(coupons.getCategory());
        holder.reasonText.setText(coupons.getReason());
        // Each timestamp passes through DateUtils.toUnixTimeString and then formatDateSeconds. The
        // start and end results are then joined with a spaced dash into one validity range.
        String startTime = DateUtils.formatDateSeconds(DateUtils.toUnixTimeString(coupons.getStartTime()));
        String endTime = DateUtils.formatDateSeconds(DateUtils.toUnixTimeString(coupons.getEndTime()));
        holder.useTimeText.setText(startTime + " — " + endTime);

            // The gray background and the muted color are applied without any condition, because
            // every coupon this adapter shows is unavailable.
            holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_box));
            applyTextColor(R.color.xn_coupons_content, holder);

        return view;
    }

    /**
     * Applies one color resource to the price, minimum-amount, category and time texts; the reason
     * and check-goods texts keep the colors set in the layout.
     */
    private void applyTextColor(int color, CouponViewHolder holder){
        holder.priceText.setTextColor(context.getResources().getColor(color));
        holder.minPriceText.setTextColor(context.getResources().getColor(color));
        holder.categoryText.setTextColor(context.getResources().getColor(color));
        holder.useTimeText.setTextColor(context.getResources().getColor(color));
    }

    /**
     * Holds the child views found once at inflation, so reused rows skip the findViewById lookups.
     */
    class CouponViewHolder {
        TextView priceText;
        TextView minPriceText;
        TextView categoryText;
        TextView useTimeText;
        TextView checkGoodsText;
        TextView reasonText;
        LinearLayout background;
    }
}
