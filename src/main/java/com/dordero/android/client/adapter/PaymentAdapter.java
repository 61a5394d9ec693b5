/*
 * ListView adapter for the list of payment methods. Each row shows a name, a description, a
 * right-arrow indicator and an icon chosen from the payment name or code. A tap reports the method
 * through PaymentClickListener to the PaymentSelectListener. The listener field is package-visible
 * so PaymentClickListener can read it, and it must be set before any row is tapped.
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
 * 支付方式列表适配器
 */
public class PaymentAdapter extends BaseAdapter {
    PaymentSelectListener listener;
    private Context context;
    private List<PageInfoResult.PaymentList> payments;
    private int selectedPosition = -1;
    private int lastIndex;

    public PaymentAdapter(Context context, List<PageInfoResult.PaymentList> payments) {
        this.context = context;
        this.payments = payments;
    }

    public void setPaymentSelectListener(PaymentSelectListener listener){
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return payments == null ? 0 : payments.size();
    }

    @Override
    public Object getItem(int i) {
        return payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PaymentViewHolder holder = null;
        if (view == null) {
            holder = new PaymentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_payseletor_list, viewGroup, false);
            holder.checkBox = (ImageView) view.findViewById(R.id.item_pay_checkbox);
            holder.iconView = (ImageView) view.findViewById(R.id.item_pay_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_pay_name);
            holder.detailText = (TextView) view.findViewById(R.id.item_pay_detail);
            view.setTag(holder);
        } else {
            holder = (PaymentViewHolder) view.getTag();
        }
        PageInfoResult.PaymentList payments = this.payments.get(i);
        if (payments != null) {
            holder.nameText.setText(payments.getPaymentName());
            holder.detailText.setText(payments.getPaymentDescription());
            // The indicator is always the right arrow, whatever the selection.
            holder.checkBox.setImageResource(R.drawable.ic_arrow_right);
            // The icon is picked in this order: a name equal to the text_order_pay_alipay string,
            // then code hb, then code wxpay. The name and code must be non-null for these equals
            // calls. When none of them match, no icon is set during this bind.
            if(payments.getPaymentName().equals(context.getString(R.string.text_order_pay_alipay))){
                holder.iconView.setImageResource(R.drawable.ic_pay_zfb);
            }else if(payments.getPaymentCode().equals("hb")){
                holder.iconView.setImageResource(R.drawable.ic_pay_hbfq);
            }else if(payments.getPaymentCode().equals("wxpay")){
                holder.iconView.setImageResource(R.drawable.ic_pay_weixin);
            }

            // A new listener on every bind means a recycled row reports the payment it now shows.
            view.setOnClickListener(new PaymentClickListener(this, payments));
        }
        return view;
    }

    /**
     * PaymentClickListener passes the payment description, not the payment name, as the name
     * argument.
     */
    public interface PaymentSelectListener {
        void onPaymentSelected(String name, String code);
    }

    public class PaymentViewHolder {
        ImageView checkBox;
        ImageView iconView;
        TextView nameText;
        TextView detailText;
    }

}
