/*
 * ListView adapter for the products in an order's detail screen. Each row shows the image, name,
 * quantity, formatted price and activity info. Tapping a row starts ProductDetailNativeActivity
 * through ProductClickListener, passing the product id. The context field is package-visible
 * because ProductClickListener reads it to build and start the intent.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.util.CommonUtils;

import java.util.List;

/**
 * 订单详情商品列表适配器
 */
public class OrderDetailProductAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    Context context;
    private List<PageInfoResult.ProductList> products;

    public OrderDetailProductAdapter(Context context, List<PageInfoResult.ProductList> products){
        this.context = context;
        this.products = products;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // are only safe to call while getCount is above zero.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderDetailProductViewHolder holder = null;
        //判断view是否存在，如果不存在就创建
        if (view == null){
            holder = new OrderDetailProductViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_orderdetails_product_list, viewGroup, false);
            //获取孩子控件的id
            holder.imageView = (ImageView) view.findViewById(R.id.item_order_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_order_name_tv);
            holder.contentText = (TextView) view.findViewById(R.id.item_order_content_tv);
            holder.numberText = (TextView) view.findViewById(R.id.item_order_num_tv);
            holder.priceText = (TextView) view.findViewById(R.id.item_order_price_tv);

            //使用setTag(Object)这个方法
            view.setTag(holder);
        }else{
            //使用getTag()这个方法
            holder = (OrderDetailProductViewHolder)view.getTag();
        }
        // A null entry skips all binding for the row, including attaching its click listener.
        PageInfoResult.ProductList productsList = this.products.get(i);
        if (productsList != null) {
            holder.nameText.setText(productsList.getProductName());
            holder.numberText.setText("x" + productsList.getNumber());
            // The price is turned into a string before CommonUtils.formatMoney, and the result is
            // prefixed with the yuan sign and a space.
            holder.priceText.setText("￥ " + CommonUtils.formatMoney("" + productsList.getPrice()));

            // Images are cached on disk but not in memory, and both an empty URL and a failed load
            // fall back to home_icon_default.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.home_icon_default)
                    .showImageOnFail(R.drawable.home_icon_default).build();
            ImageLoader.getInstance().displayImage(productsList.getImageUrl(), holder.imageView, options);

            // Activity info must be non-null because equals is called on it. An empty value shows
            // the 暂无 placeholder instead.
            if(productsList.getProductActivityInfo().equals("")){
                holder.contentText.setText("暂无");
            }else{
                holder.contentText.setText(productsList.getProductActivityInfo());
            }

            // A new listener is attached on every bind, so a recycled row opens the product it
            // currently shows.
            view.setOnClickListener(new ProductClickListener(this, productsList));

        }
        return view;
    }

    public class OrderDetailProductViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView contentText;
        TextView numberText;
        TextView priceText;
    }

}
