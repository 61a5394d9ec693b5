/*
 * ListView adapter for the order list. getView fills in the order number, time, amount and a
 * status label, and decides which action buttons to show from the status and payment fields. It
 * shows an order's products either as one detailed panel or as a scrollable strip of images. Each
 * bind attaches fresh track, cancel, pay, row and product-strip listeners that capture the
 * adapter, position and order and call back into the OrderActionListener; setOrderActionListener
 * must be called before any of these views is tapped.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordero.android.client.R;
import com.dordero.android.client.bean.OrderListResult;
import com.dordero.android.client.bean.PageInfoResult;
import com.dordero.android.client.ui.ScreenUtil;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * The click listener classes read this field at tap time, which is why it has package access
     * rather than being private.
     */
    OrderActionListener listener;
    private Context context;
    private List<OrderListResult.OrderListData> orders;
    private int selectedPosition = -1;

    public OrderListAdapter(Context context, List<OrderListResult.OrderListData> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderViewHolder holder = null;
        //判断view是否存在，如果不存在就创建

        if (view == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list, viewGroup, false);
            //获取孩子控件的id
            holder.defaultProductPanel = (RelativeLayout) view.findViewById(R.id.item_order_default);
            holder.titleText = (TextView) view.findViewById(R.id.item_order_title_tv);
            holder.statusText = (TextView) view.findViewById(R.id.item_order_status_tv);

            holder.productImage = (ImageView) view.findViewById(R.id.item_order_img);
            holder.scrollView = (HorizontalScrollView) view.findViewById(R.id.item_order_scll);
            holder.productsContainer = (LinearLayout) view.findViewById(R.id.item_order_layout);
            holder.productNameText = (TextView) view.findViewById(R.id.item_order_name_tv);
            holder.productContentText = (TextView) view.findViewById(R.id.item_order_content_tv);

            holder.timeText = (TextView) view.findViewById(R.id.item_order_time_tv);
            holder.priceText = (TextView) view.findViewById(R.id.item_order_price_tv);

            holder.bottomLayout = (LinearLayout) view.findViewById(R.id.item_order_bottom_lay);
            holder.trackButton = (TextView) view.findViewById(R.id.item_order_track_tv);
            holder.cancelButton = (TextView) view.findViewById(R.id.item_order_cancel_tv);
            holder.payButton = (TextView) view.findViewById(R.id.item_order_pay_tv);

            //使用setTag(Object)这个方法
            view.setTag(holder);
        } else {
            //使用getTag()这个方法
            holder = (OrderViewHolder) view.getTag();
        }
        // A null order is skipped, so none of the row's views or listeners are updated for it.
        OrderListResult.OrderListData orders = this.orders.get(i);
        if (orders != null) {
            holder.titleText.setText("订单号:" + orders.getOrderSn());
            holder.timeText.setText(orders.getAddTimeStr());
            holder.priceText.setText("￥ " + orders.getOrderAmount());

            //订单状态：200未确认 201已确认 202已取消 203已完成
            switch (orders.getOrderStatus()) {
                case 200:
                    holder.statusText.setText("未确认");
                    holder.trackButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    // The pay button appears only for status 200. It is hidden when isCod equals
                    // the pay_code_iscod resource, and otherwise shown only when paymentStatus
                    // equals the payment_status_error resource. When both match, the isCod check
                    // comes first, so the button stays hidden.
                    if(orders.getIsCod() == context.getResources().getInteger(R.integer.pay_code_iscod)){
                        holder.payButton.setVisibility(View.GONE);
                    }else if(orders.getPaymentStatus() == context.getResources().getInteger(R.integer.payment_status_error)){
                        holder.payButton.setVisibility(View.VISIBLE);
                    }else{
                        holder.payButton.setVisibility(View.GONE);
                    }
                    break;
                case 201:
                    holder.statusText.setText("已确认");
                    holder.trackButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);
                    break;
                case 202:
                    holder.statusText.setText("已取消");
                    holder.trackButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);
                    break;
                case 203:
                    holder.statusText.setText("已完成");
                    holder.trackButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);
                    break;
                default:
                    holder.statusText.setText("");
                    holder.trackButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);
                    break;
            }

            // These options are built on every bind: disk cache only, with home_icon_default shown
            // for empty URLs and failed loads.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.home_icon_default)
                    .showImageOnFail(R.drawable.home_icon_default).build();

            // Clears images added during an earlier bind of this recycled row; without this call,
            // a reused row would keep adding images on top of old ones.
            holder.productsContainer.removeAllViews();
            //多个商品时横向展示图片，否则展示单个商品
            if (orders.getProductList().size() > 1) {
                holder.defaultProductPanel.setVisibility(View.GONE);
                holder.scrollView.setVisibility(View.VISIBLE);
                // For example, three products add three 100dp square images, each with a 10dp
                // right margin, stretched with FIT_XY over a gray stroke background.
                for (PageInfoResult.ProductList productsList : orders.getProductList()) {
                    ImageView productImage = new ImageView(context);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(100.0F), ScreenUtil.dpToPx(100.0F));
                    params.setMargins(0, 0, ScreenUtil.dpToPx(10.0F), 0);
                    productImage.setLayoutParams(params);
                    productImage.setBackgroundResource(R.drawable.bg_layout_stroke_gray);
                    productImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(productsList.getImageUrl(), productImage, options);
                    holder.productsContainer.addView(productImage);
                }
            } else {
                holder.defaultProductPanel.setVisibility(View.VISIBLE);
                holder.scrollView.setVisibility(View.GONE);
                PageInfoResult.ProductList productsList = orders.getProductList().get(0);
                ImageLoader.getInstance().displayImage(productsList.getImageUrl(), holder.productImage, options);
                holder.productNameText.setText(productsList.getProductName());
                // Activity info must be non-null because equals is called on it. An empty value
                // shows 暂无.
                if(productsList.getProductActivityInfo().equals("")){
                    holder.productContentText.setText("暂无");
                }else{
                    holder.productContentText.setText(productsList.getProductActivityInfo());
                }
            }

            // Listeners are recreated on every bind so they capture this row's current position
            // and order. The track listener also passes along the order's add-time string.
            holder.trackButton.setOnClickListener(new TrackClickListener(this, i, orders));

            holder.cancelButton.setOnClickListener(new CancelClickListener(this, i, orders));

            holder.payButton.setOnClickListener(new PayClickListener(this, i, orders));

            view.setOnClickListener(new OrderItemClickListener(this, i, orders));

            // The product strip gets its own listener, which leads to the same onItemClick
            // callback as the row itself.
            holder.productsContainer.setOnClickListener(new OrderLayoutClickListener(this, i, orders));

        }
        return view;
    }

    /**
     * Callbacks fired by a row's buttons and taps. Each one receives the row position and the
     * order number, and onTrack also receives the order's add-time string.
     */
    public interface OrderActionListener {

        void onTrack(int position, String ordersn, String orderTime);

        void onPay(int position, String ordersn);

        void onCancel(int position, String ordersn);

        void onItemClick(int position, String ordersn);

    }

    /**
     * Child views looked up once at inflation and kept in the row's tag for reuse.
     */
    public class OrderViewHolder {
        RelativeLayout defaultProductPanel;
        TextView titleText;
        TextView statusText;
        ImageView productImage;
        HorizontalScrollView scrollView;
        LinearLayout productsContainer;
        TextView productNameText;
        TextView productContentText;
        TextView timeText;
        TextView priceText;
        LinearLayout bottomLayout;
        TextView trackButton;
        TextView cancelButton;
        TextView payButton;
    }

}
