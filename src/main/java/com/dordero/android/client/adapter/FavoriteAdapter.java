/*
 * Adapter for favorites that fills the shared product row layout with image, full name and price.
 * Views are cached in a ProductViewHolder kept in the row tag, and the image is loaded
 * asynchronously by Universal Image Loader into the cached ImageView. setListener stores an
 * ItemClickListener; getView itself attaches no click handlers.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseListAdapter;
import com.dordero.android.client.bean.FavoriteBean;

import java.util.List;

/**
 * Shows favorites in the product row layout with comment and stock fields hidden. items lives in
 * BaseListAdapter, as is the inflating context.
 */
public class FavoriteAdapter extends BaseListAdapter<FavoriteBean.Favorite> {
    private ItemClickListener listener;

    public FavoriteAdapter(Context context,
                           List<FavoriteBean.Favorite> items) {
        // Assigns the inherited fields directly, so the adapter reads the caller's list and shows
        // its later changes after notifyDataSetChanged.
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent,false);
            viewHolder = new ProductViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.im_product_img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.goodCommentView = (TextView) convertView.findViewById(R.id.tv_product_good_comment);
            viewHolder.commentView = (TextView) convertView.findViewById(R.id.tv_product_comment);
            viewHolder.stockView = (TextView) convertView.findViewById(R.id.tv_product_stock);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        // A null or empty list skips binding and returns the inflated row as it is.
        if (items != null && items.size() > 0) {
            // Options are rebuilt on every bind; memory and disk caching are on, and the same
            // default drawable is shown while loading, for an empty URL and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.home_icon_default).showImageForEmptyUri(R.drawable.home_icon_default).showImageOnFail(R.drawable.home_icon_default).build();
            ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), viewHolder.imageView, options);
            viewHolder.nameView.setText(items.get(position).getProductFullName());
            viewHolder.priceView.setText(items.get(position).getPrice());
            // These three views are hidden on every bind and never shown here, so recycled rows
            // stay hidden too.
            viewHolder.goodCommentView.setVisibility(View.GONE);
            viewHolder.commentView.setVisibility(View.GONE);
            viewHolder.stockView.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Callback receiving the clicked row position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class ProductViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView goodCommentView;
        TextView commentView;
        TextView stockView;
    }
}
