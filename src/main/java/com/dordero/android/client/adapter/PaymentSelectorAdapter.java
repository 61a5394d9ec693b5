/*
 * Lists payment methods with a name, description, check mark and icon, and forwards taps to a
 * registered listener. getView binds each PaymentList entry and attaches a
 * PaymentSelectorClickListener that holds this adapter and that entry. On a tap, that listener
 * reads the adapter's package-visible listener field and calls onPaymentSelected with the entry's
 * name and code. The check mark follows each entry's isDefault flag. setSelectedPosition stores an
 * index, but getView never reads it. setOnPaymentSelectListener must be called before any row is
 * tapped, because the click handler calls the listener directly.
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
import com.dordero.android.client.bean.PageInfoResult;

import java.util.List;

/**
 * 支付方式选择适配器
 */
public class PaymentSelectorAdapter extends BaseAdapter {
    private Context context;
    private List<PageInfoResult.PaymentList> paymentList;
    /**
     * Package-private so that PaymentSelectorClickListener, in the same package, can reach it.
     */
    OnPaymentSelectListener listener;
    private int selectedPosition = -1;

    public PaymentSelectorAdapter(Context context, List<PageInfoResult.PaymentList> paymentLists) {
        this.context = context;
        this.paymentList = paymentLists;
    }

    public void setOnPaymentSelectListener(OnPaymentSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return paymentList == null ? 0 : paymentList.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The four row views are cached on the tag once per inflated row and reused for recycled
        // rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payseletor_list, parent, false);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.item_pay_checkbox);
            viewHolder.payIcon = (ImageView) convertView.findViewById(R.id.item_pay_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_pay_name);
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.item_pay_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PageInfoResult.PaymentList payment = paymentList.get(position);
        // A null entry skips binding and click setup entirely.
        if (payment != null) {
            viewHolder.nameText.setText(payment.getPaymentName());
            viewHolder.detailText.setText(payment.getPaymentDescription());
            // Each entry's own isDefault flag, not selectedPosition, decides whether the pressed
            // or the normal check image is drawn.
            if (payment.isDefault()) {
                viewHolder.checkBox.setImageResource(R.drawable.ic_select_pressed);
            }
            else {
                viewHolder.checkBox.setImageResource(R.drawable.ic_select_normal);
            }
            // The first icon is chosen by comparing the display name with a string resource. The
            // others are chosen by comparing the payment code with fixed codes, and any other code
            // sets no icon here.
            if (payment.getPaymentName().equals(context.getString(R.string.text_order_pay_alipay))) {
                viewHolder.payIcon.setImageResource(R.drawable.ic_pay_zfb);
            }
            else if (payment.getPaymentCode().equals("hb")) {
                viewHolder.payIcon.setImageResource(R.drawable.ic_pay_hbfq);
            }
            else if (payment.getPaymentCode().equals("wxpay")) {
                viewHolder.payIcon.setImageResource(R.drawable.ic_pay_weixin);
            }
            else if (payment.getPaymentCode().equals("cod")) {
                viewHolder.payIcon.setImageResource(R.drawable.ic_pay_hdfk);
            }
            // A new listener is attached on every bind, so a recycled row always reports the entry
            // it currently shows.
            convertView.setOnClickListener(new PaymentSelectorClickListener(this, payment));
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView checkBox;
        ImageView payIcon;
        TextView nameText;
        TextView detailText;
    }

    public interface OnPaymentSelectListener {
        void onPaymentSelected(String name, String code);
    }
}
