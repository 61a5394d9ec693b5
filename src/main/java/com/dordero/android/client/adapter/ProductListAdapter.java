/*
 * Binds product rows that show an image, full name, price, optional good-comment rate, comment
 * count and a stock line. The context and items fields are inherited from BaseListAdapter and set
 * in the constructor. A ProductStockInfo passed in supplies one shared text that getView puts
 * before every product's stock flag. Images load through Universal Image Loader with memory and
 * disk caching, and a default drawable is shown when the URL is empty or loading fails.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseListAdapter;
import com.dordero.android.client.bean.ProductData;

import java.util.ArrayList;

/**
 * 商品列表适配器
 */
public class ProductListAdapter extends BaseListAdapter<ProductData.Product> {

    /**
     * This holder is shared by all rows, so a later setInfo call changes the prefix on each row's
     * next bind.
     */
    private ProductStockInfo listener;

    /**
     * 构造方法
     *
     * @param context
     * @param items
     */
    public ProductListAdapter(Context context, ArrayList<ProductData.Product> items, ProductStockInfo stockInfo) {
        this.context = context;
        this.items = items;
        this.listener = stockInfo;
    }

    /**
     * 库存信息
     */
    public static class ProductStockInfo {
        private String info;

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInfo() {
            return this.info;
        }
    }

    /**
     * 获取每个视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // View.inflate with a null root drops the row root's layout_ attributes from XML,
            // unlike the parent-based inflation used by the other adapters here.
            convertView = View.inflate(context, R.layout.item_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.im_product_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.goodCommentText = (TextView) convertView.findViewById(R.id.tv_product_good_comment);
            viewHolder.commentText = (TextView) convertView.findViewById(R.id.tv_product_comment);
            viewHolder.stockText = (TextView) convertView.findViewById(R.id.tv_product_stock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound only when the list has items; otherwise the inflated view is returned
        // unfilled.
        if (items != null && items.size() > 0) {
            // The options object is rebuilt on every bind. It tells the loader to cache in memory
            // and on disk and to show home_icon_default for an empty URL or a failed load.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.home_icon_default)
                    .showImageOnFail(R.drawable.home_icon_default)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getMobileImageUrl(), viewHolder.imageView, options);
            viewHolder.nameText.setText(items.get(position).getMobileProductFullName());
            viewHolder.priceText.setText(items.get(position).getPrice());
            // A null rate hides the view with GONE so that it takes no space. Otherwise the rate
            // is joined to the suffix, e.g. 98 shows as 98%好评.
            if (items.get(position).getGoodCommentRate() != null) {
                viewHolder.goodCommentText.setVisibility(View.VISIBLE);
                viewHolder.goodCommentText.setText(items.get(position).getGoodCommentRate() + "%好评");
            } else {
                viewHolder.goodCommentText.setVisibility(View.GONE);
            }

            viewHolder.commentText.setText(items.get(position).getCommentNum());
            // The shared info and the product's stock flag are joined with one space: info "A" and
            // flag "B" give "A B".
            viewHolder.stockText.setText(listener.getInfo() + " " +items.get(position).getStockFlag());
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView priceText;
        TextView goodCommentText;
        TextView commentText;
        TextView stockText;
    }
}
