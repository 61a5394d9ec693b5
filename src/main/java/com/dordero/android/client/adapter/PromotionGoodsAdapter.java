/*
 * Lists the products attached to a coupon result, each row showing an image, full name and price,
 * and opens a product detail screen when a row is tapped. getView binds each PorductsBean and
 * attaches a PromotionGoodsClickListener that carries this adapter and that product. That listener
 * uses the adapter's package-visible context to start the activity.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CouponsGetResult;

import java.util.List;

public class PromotionGoodsAdapter extends BaseAdapter {
    private List<CouponsGetResult.PorductsBean> productList;
    /**
     * Package-private so that PromotionGoodsClickListener can start the detail activity from it.
     */
    Context context;

    public PromotionGoodsAdapter(List<CouponsGetResult.PorductsBean> list, Context context) {
        this.productList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promotiongoods_list, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.promotion_img);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.promotion_goods_title);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.promotion_goods_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry is used directly without a null test, so the list must not contain null
        // entries.
        CouponsGetResult.PorductsBean product = productList.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(product.getImgUrl(), viewHolder.image);
        viewHolder.titleText.setText(product.getProductFullName());
        // The price is prefixed with the full-width yuan sign: an actual price of 9.9 shows as
        // ￥9.9.
        viewHolder.priceText.setText("￥" + product.getActualPrice());
        // A new listener is attached on every bind, so a recycled row opens the product it
        // currently shows.
        convertView.setOnClickListener(new PromotionGoodsClickListener(this, product));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView titleText;
        TextView priceText;
    }
}
