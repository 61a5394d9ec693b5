/*
 * ListView adapter for the product rows of the order-writing screen. Each row shows the product's
 * image, name, quantity, stock label, unit price and subtotal. Child views are cached in an
 * OrderWriteProductViewHolder stored as the row's tag. No click listener is attached to these
 * rows.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.util.CommonUtils;

import java.util.List;

/**
 * 填写订单商品列表适配器
 */
public class OrderWriteProductAdapter extends BaseAdapter {
    private Context context;
    private List<PageInfoResult.ProductList> products;
    private int selectedPosition = -1;
    public OrderWriteProductAdapter(Context context, List<PageInfoResult.ProductList> products){
        this.context = context;
        this.products = products;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly, so they
        // are only called when getCount is above zero.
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
        OrderWriteProductViewHolder holder = null;
        //判断view是否存在，如果不存在就创建
        if (view == null){
            holder = new OrderWriteProductViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_orderwrite_product_list, viewGroup, false);
            //获取孩子控件的id
            holder.imageView = (ImageView) view.findViewById(R.id.item_order_prduct_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_order_prduct_name);
            holder.numberText = (TextView) view.findViewById(R.id.item_order_prduct_number);
            holder.stockText = (TextView) view.findViewById(R.id.item_order_prduct_sock);
            holder.priceText = (TextView) view.findViewById(R.id.item_order_prduct_price);
            holder.subPriceText = (TextView) view.findViewById(R.id.item_order_prduct_subprice);
            //使用setTag(Object)这个方法
            view.setTag(holder);
        }else{
            //使用getTag()这个方法
            holder = (OrderWriteProductViewHolder)view.getTag();
        }
        // A null entry skips binding, leaving the row's views untouched.
        PageInfoResult.ProductList productsList = this.products.get(i);
        if (productsList != null) {
            // No DisplayImageOptions are passed here, so the image loader's configured defaults
            // decide caching and placeholders.
            ImageLoader.getInstance().displayImage(productsList.getImageUrl(), holder.imageView);
            holder.nameText.setText(productsList.getProductName());
            holder.numberText.setText("x" + productsList.getNumber());
            // Only a stock status of exactly -1 shows 无货; any other value shows 有货. For example,
            // -1 gives 无货, while 0 or 5 give 有货.
            holder.stockText.setText(productsList.getStockStatus() == -1 ? "无货" : "有货");
            // The unit price goes through CommonUtils.formatMoney, while the subtotal on the next
            // line is added to its text as is, without that formatting.
            holder.priceText.setText("￥ " + CommonUtils.formatMoney("" + productsList.getPrice()));
            holder.subPriceText.setText("小计:￥" + productsList.getSubPrice());
        }
        return view;
    }


    /**
     * Holds the child views found at inflation, so recycled rows skip the lookups.
     */
    public class OrderWriteProductViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView numberText;
        TextView stockText;
        TextView priceText;
        TextView subPriceText;
    }

}
