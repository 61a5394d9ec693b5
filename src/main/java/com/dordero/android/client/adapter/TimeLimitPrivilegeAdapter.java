/*
 * Fills an AdapterView with time-limited product tiles, each a square image with a title and
 * price, and opens the native product screen on tap. getView reuses recycled rows through a holder
 * kept in the tag. On its first call only, it works out the square size and the image options. It
 * then sizes the image, binds text and image, and attaches a TimeLimitProductClickListener
 * carrying the product id. The context field is package-visible because that listener starts its
 * activity through it.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.TimeLimitPrivilegeInfo;
import com.dordero.android.client.ui.CornerImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TimeLimitPrivilegeAdapter extends BaseAdapter {
    Context context;
    private List<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData> privileges;
    private ImageOptions imageOptions;
    private CornerImageView image;
    private TextView details, price;

    /**
     * Zero means not yet measured; getView fills it once from the parent width and never
     * recomputes it.
     */
    private int itemSize = 0;

    public TimeLimitPrivilegeAdapter(Context context, List<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData> privileges) {
        this.context = context;
        this.privileges = privileges;
    }

    @Override
    public int getCount() {
        return privileges == null ? 0 : privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class TimeLimitPrivilegeHolder {
        CornerImageView image;
        TextView details, price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLimitPrivilegeHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row does not take layout params from the list; the
            // holder then caches the three child views.
            convertView = View.inflate(context, R.layout.item_home_time_limit_privilege_list, null);
            holder = new TimeLimitPrivilegeHolder();
            holder.image = (CornerImageView) convertView.findViewById(R.id.iv_home_time_limit_privilege_pic);
            holder.details = (TextView) convertView.findViewById(R.id.tv_home_time_limit_privilege_details);
            holder.price = (TextView) convertView.findViewById(R.id.tv_home_time_limit_privilege_price);
            convertView.setTag(holder);
        } else {
            holder = (TimeLimitPrivilegeHolder) convertView.getTag();
        }
        // Also guards the options build, so both values are set together on the first row and
        // shared by every row after it.
        if (itemSize == 0) {
            // The cast applies after the multiply. At density 3 the padding is 96 px,
            // so a 1080 px parent gives (1080 − 96) / 2 = 492 px squares.
            int padding = (int) (parent.getResources().getDisplayMetrics().density * 32);
            itemSize = (parent.getWidth() - padding) / 2;

            imageOptions = new ImageOptions.Builder()
                    .setSize(itemSize, itemSize)
                    .setCrop(true)
                    .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .setLoadingDrawableId(R.drawable.home_icon_default)
                    .setFailureDrawableId(R.drawable.home_icon_default)
                    .build();
        }

        // Applied on every bind, including recycled rows, so each image is an itemSize square.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.image.setLayoutParams(layoutParams);

        String mobileImageUrl = privileges.get(position).getMobileImageUrl();
        String title = privileges.get(position).getTitle();
        String price = privileges.get(position).getPrice();
        String productId = privileges.get(position).getProductId();
        privileges.get(position).getSku();


        x.image().bind(holder.image, mobileImageUrl, imageOptions);
        // A null or empty title or price clears the row's text.
        if (title != null && title.length() > 0) {
            holder.details.setText(title);
        } else {
            holder.details.setText("");
        }
        if (price != null && price.length() > 0) {
            // Adds a fixed label and yen-sign prefix, so "99" shows as "价格：¥99".
            holder.price.setText("价格：¥" + price);
        } else {
            holder.price.setText("");
        }

        // Each bind replaces the listener, so a recycled row opens the product it now shows.
        convertView.setOnClickListener(new TimeLimitProductClickListener(this, productId));

        return convertView;
    }


}
