/*
 * Binds shopping cart items to rows with a checkbox, image, name, title, quantity and price. A row
 * switches to a quantity stepper and delete button while its item is in edit mode. Taps on the
 * checkbox, stepper and delete button go to small package-level listener classes, which read this
 * adapter's listener field and forward to the CartActionListener given through setListener, so
 * that listener must be set before any row is tapped. The first row also carries a header with the
 * total set through setTotalNumber.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.util.CommonUtils;

import java.util.List;

/**
 * 购物车列表适配器
 */
public class CartAdapter extends BaseAdapter {

    /**
     * Package-private so CartImageListener can start an activity from it.
     */
    Context context;

    private List<CartDataResult.ListData> items;
    /**
     * Shown only in the first row's header, for example 3 gives 总共3件商品; it is set apart from the
     * item list.
     */
    private int totalCount = 0;
    private int editPosition = -1;

    //The listener of actions to cart
    CartActionListener listener;

    public CartAdapter(Context context, List<CartDataResult.ListData> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the count without redrawing; the header changes the next time row 0 is drawn.
     */
    public void setTotalNumber(int count) {
        this.totalCount = count;
    }

    public void setEditPosition(int position) {
        this.editPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CartViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new CartViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_list, parent, false);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cart_checkbox);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_cart_img);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.item_cart_sub_tv);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_cart_title_tv);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.item_cart_content_tv);
            viewHolder.quantityText = (TextView) convertView.findViewById(R.id.item_cart_num_tv);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_cart_price_tv);
            viewHolder.numLayout = (LinearLayout) convertView.findViewById(R.id.item_cart_num_layout);
            viewHolder.reduceButton = (TextView) convertView.findViewById(R.id.tv_reduce);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.addButton = (TextView) convertView.findViewById(R.id.tv_add);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.item_cart_del_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder) convertView.getTag();
        }

        final CartDataResult.ListData data = items.get(position);

        if (data != null) {

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data.getImageUrl(), viewHolder.imageView);
            // The checkbox reflects the item's stored choice, which CartCheckListener writes back
            // on each tap, so a recycled row shows the state of the item it now holds.
            viewHolder.checkBox.setChecked(data.isChoosed());
            viewHolder.titleText.setText(data.getProductName());
            viewHolder.contentText.setText(data.getProductTitle());
            // The empty-string prefix turns the int into text; setText with a bare int would be
            // read as a string resource id.
            viewHolder.numText.setText("" + data.getNumber());
            viewHolder.quantityText.setText("数量: " + data.getNumber());
            // The price is turned into a string before it is passed to CommonUtils.formatMoney.
            viewHolder.priceText.setText("￥ " + CommonUtils.formatMoney("" + data.getPrice()));

            // Only the first row carries the total-count header. Every other row hides it with
            // GONE, so a recycled first row does not leave the header showing further down.
            if (position == 0) {
                viewHolder.subtitleText.setText("总共" + totalCount + "件商品");
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleText.setVisibility(View.GONE);
            }
            //确定选择状态
            viewHolder.checkBox.setOnClickListener(new CartCheckListener(this, data, viewHolder, position));

            // Edit mode swaps the quantity and price labels for the stepper and delete button.
            // Each branch sets all four views because recycled rows keep their last visibility.
            if (data.isEdit()) {
                viewHolder.numLayout.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.quantityText.setVisibility(View.GONE);
                viewHolder.priceText.setVisibility(View.GONE);
            } else {
                viewHolder.numLayout.setVisibility(View.GONE);
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.quantityText.setVisibility(View.VISIBLE);
                viewHolder.priceText.setVisibility(View.VISIBLE);
            }

            //数量减一
            viewHolder.reduceButton.setOnClickListener(new CartReduceListener(this, position, viewHolder));
            //数量加一
            viewHolder.addButton.setOnClickListener(new CartAddListener(this, position, viewHolder));
            //删除
            viewHolder.deleteButton.setOnClickListener(new CartDeleteListener(this, position));
            //详情
            viewHolder.imageView.setOnClickListener(new CartImageListener(this, data));
        }
        return convertView;
    }

    /**
     * Holds the looked-up views of one row. The stepper listeners keep a reference to it so their
     * callbacks get the row's quantity TextView.
     */
    public class CartViewHolder {

        CheckBox checkBox;
        ImageView imageView;
        TextView subtitleText;
        TextView titleText;
        TextView contentText;
        TextView priceText;
        TextView quantityText;
        TextView reduceButton;
        TextView addButton;
        TextView numText;
        TextView deleteButton;
        LinearLayout numLayout;
    }

    /**
     * Receives each row action with its row position. The add and reduce callbacks also get the
     * quantity TextView, so the receiver can update the shown number directly.
     */
    public interface CartActionListener {
        void onReduceClick(int position, TextView numText);

        void onAddClick(int position, TextView numText);

        void onDeleteClick(int position);

        void onCheckChanged(int position, boolean checked);
    }


}
