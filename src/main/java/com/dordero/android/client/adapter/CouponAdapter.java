/*
 * Binds available coupons to rows showing the coupon value, minimum order amount, category and
 * validity period, with a radio button for choosing. Each row's colors and background come from
 * its category. A row's chosen state is kept on the coupon bean itself, so it survives recycling
 * and redraws. Choices reach CouponSelectListener both from CouponClickListener on a tap and from
 * getView, which reports each chosen coupon again as its row is drawn, so the listener must be set
 * before the list shows rows.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.util.DateUtils;

import java.util.List;

/**
 * 可用优惠券列表适配器
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<PageInfoResult.CouponsMapBean.AvailableBean> coupons;
    //the index of the selected item
    private int selectedPosition = 0;
    //The listener of selecting the coupons
    CouponSelectListener listener;

    public CouponAdapter(Context context, List<PageInfoResult.CouponsMapBean.AvailableBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // The coupon list must not be null, as its size is read directly.
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CouponViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_list, parent, false);
            viewHolder = new CouponViewHolder();
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.coupons_price);
            viewHolder.minPriceText = (TextView) convertView.findViewById(R.id.coupons_min_price);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.coupons_apply_category);
            viewHolder.useTimeText = (TextView) convertView.findViewById(R.id.coupons_use_time);
            viewHolder.checkGoodsText = (TextView) convertView.findViewById(R.id.check_goods);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.item_use_coupons_radio);
            viewHolder.background = (LinearLayout) convertView.findViewById(R.id.bg_coupons_layout);
            // The layout's own background and text colors are saved once per inflated row, so
            // applyCategoryStyle can restore them before styling a recycled row for another
            // category.
            viewHolder.defaultBackground = viewHolder.background.getBackground();
            viewHolder.defaultTextColors = new ColorStateList[]{viewHolder.priceText.getTextColors(),
                    viewHolder.minPriceText.getTextColors(), viewHolder.categoryText.getTextColors(),
                    viewHolder.useTimeText.getTextColors()};
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        viewHolder.checkGoodsText.setVisibility(View.GONE);
        viewHolder.radioButton.setVisibility(View.VISIBLE);

        final PageInfoResult.CouponsMapBean.AvailableBean available = coupons.get(position);
        viewHolder.priceText.setText("￥" + available.getCouponValue());
        viewHolder.minPriceText.setText("满" + available.getMinOrderAmount() + "元可用");
        viewHolder.categoryText.setText(available.getCategory());
        // Start and end times go through the same two DateUtils calls and are joined with a dash
        // into one period label.
        String startTime = DateUtils.formatDateSeconds(DateUtils.toUnixTimeString(available.getStartTime()));
        String endTime = DateUtils.formatDateSeconds(DateUtils.toUnixTimeString(available.getEndTime()));
        viewHolder.useTimeText.setText(startTime + " — " + endTime);
        applyCategoryStyle(available.getCategory(), viewHolder);

        //Retrieve history state and show checked
        if (available.isChecked()) {
            // Drawing a chosen row calls onCouponSelected each time. The listener therefore hears
            // the same value, code and position again on every redraw, including the one
            // notifyDataSetChanged triggers after a tap.
            viewHolder.radioButton.setChecked(true);
            listener.onCouponSelected(available.getCouponValue(), available.getCouponSn(), position);
            available.setChecked(true);
        } else {
            // Set explicitly because a recycled radio button may still be checked from the coupon
            // it showed before.
            viewHolder.radioButton.setChecked(false);
        }

        viewHolder.radioButton.setOnClickListener(new CouponClickListener(this, available, position));
        return convertView;
    }

    /**
     * Apply different background based on category type
     * @param category
     */
    private void applyCategoryStyle(String category, CouponViewHolder viewHolder) {
        // The saved defaults are restored first. Otherwise a recycled row styled green or blue
        // would keep those colors when it now shows a 限品牌 coupon or a category that matches no
        // branch.
        viewHolder.background.setBackgroundDrawable(viewHolder.defaultBackground);
        viewHolder.priceText.setTextColor(viewHolder.defaultTextColors[0]);
        viewHolder.minPriceText.setTextColor(viewHolder.defaultTextColors[1]);
        viewHolder.categoryText.setTextColor(viewHolder.defaultTextColors[2]);
        viewHolder.useTimeText.setTextColor(viewHolder.defaultTextColors[3]);
        // Matching is by exact string. The category must be non-null because equals is called on
        // it, and a value matching none of the branches keeps the default style.
        if (category.equals("限产品")) {
            viewHolder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_green_box));
            applyTextColor(R.color.xn_green, viewHolder);
        } else if (category.equals("全场通用")) {
            viewHolder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_blue_box));
            applyTextColor(R.color.xn_text_blue, viewHolder);
        } else if (category.equals("限品牌")) {
            // 限品牌保持默认样式
        } else if (category.equals("限品类")) {
            viewHolder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_orange_box));
            applyTextColor(R.color.xn_orange, viewHolder);
        }
    }

    /**
     * Resolves the color resource into a color and applies it to all four text labels of the row.
     */
    private void applyTextColor(int color, CouponViewHolder viewHolder) {
        viewHolder.priceText.setTextColor(context.getResources().getColor(color));
        viewHolder.minPriceText.setTextColor(context.getResources().getColor(color));
        viewHolder.categoryText.setTextColor(context.getResources().getColor(color));
        viewHolder.useTimeText.setTextColor(context.getResources().getColor(color));
    }

    public interface CouponSelectListener {
        /**
         * value is the coupon amount, code the serial from getCouponSn and position the row index.
         * A deselection arrives as 0.0, an empty code and position 0.
         */
        void onCouponSelected(double value, String code, int position);
    }

    /**
     * Besides the views, it holds the row's original background and its text colors in price,
     * minimum, category and time order, which applyCategoryStyle reads at indexes 0 to 3.
     */
    class CouponViewHolder {
        TextView priceText;
        TextView minPriceText;
        TextView categoryText;
        TextView useTimeText;
        TextView checkGoodsText;
        RadioButton radioButton;
        LinearLayout background;
        Drawable defaultBackground;
        ColorStateList[] defaultTextColors;
    }
}
