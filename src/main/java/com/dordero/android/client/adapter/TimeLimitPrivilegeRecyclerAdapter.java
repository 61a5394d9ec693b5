/*
 * A RecyclerView version of the time-limited product grid: each tile shows a square image with a
 * title and price and opens the product on tap. onCreateViewHolder measures the square once from
 * the parent width, rebuilds the image options, and inflates a holder. The holder's constructor
 * sizes its image from that square, so the size must exist before the holder is built.
 * onBindViewHolder binds the row's data and attaches a TimeLimitPrivilegeClickListener with the
 * product id, SKU and title. The package-visible context field is what that listener uses to start
 * activities.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.TimeLimitPrivilegeInfo;
import com.dordero.android.client.ui.CornerImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TimeLimitPrivilegeRecyclerAdapter extends RecyclerView.Adapter<TimeLimitPrivilegeRecyclerAdapter.TimeLimitPrivilegeViewHolder> {
    Context context;
    private final LayoutInflater inflater;

    private List<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData> privileges;
    private ImageOptions imageOptions;

    /**
     * Zero marks it as not measured; only the first created holder triggers the measurement.
     */
    private int itemSize = 0;

    public TimeLimitPrivilegeRecyclerAdapter(Context context, List<TimeLimitPrivilegeInfo.HomeTimeLimitPrivilegeData> privileges) {
        this.privileges = privileges;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public TimeLimitPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (itemSize == 0) {
            // At density 2, a 720 px parent gives 64 px of padding and tiles of (720 − 64) / 2 =
            // 328 px.
            int padding = (int) (parent.getResources().getDisplayMetrics().density * 32);
            itemSize = (parent.getWidth() - padding) / 2;
        }

        // Unlike itemSize, the options are rebuilt for every created holder, and they use a
        // different default drawable from the list version.
        imageOptions = new ImageOptions.Builder()
                .setSize(itemSize, itemSize)
                .setCrop(true)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.home_icon_default_lucency)
                .setFailureDrawableId(R.drawable.home_icon_default_lucency)
                .build();
        return new TimeLimitPrivilegeViewHolder(inflater.inflate(R.layout.item_home_time_limit_privilege_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeLimitPrivilegeViewHolder holder, int position) {
        String mobileImageUrl = privileges.get(position).getMobileImageUrl();
        String title = privileges.get(position).getTitle();
        String price = privileges.get(position).getPrice();
        String productId = privileges.get(position).getProductId();
        String sku = privileges.get(position).getSku();

        x.image().bind(holder.image, mobileImageUrl, imageOptions);
        if (title != null && title.length() > 0) {
            holder.details.setText(title);
        } else {
            holder.details.setText("");
        }
        // A null or empty title or price clears the holder's text.
        if (price != null && price.length() > 0) {
            holder.price.setText("价格：¥" + price);
        } else {
            holder.price.setText("");
        }

        // A fresh listener on each bind keeps the captured id, SKU and title matched to the row
        // now shown.
        holder.itemView.setOnClickListener(new TimeLimitPrivilegeClickListener(this, productId, sku, title));
    }

    @Override
    public int getItemCount() {
        return privileges == null ? 0 : privileges.size();
    }


    public class TimeLimitPrivilegeViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private CornerImageView image;
        private TextView details, price;

        private TimeLimitPrivilegeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (CornerImageView) itemView.findViewById(R.id.iv_home_time_limit_privilege_pic);
            details = (TextView) itemView.findViewById(R.id.tv_home_time_limit_privilege_details);
            price = (TextView) itemView.findViewById(R.id.tv_home_time_limit_privilege_price);

            // Reads the outer itemSize, which onCreateViewHolder sets before calling this
            // constructor, so the image is sized once per holder rather than on every bind.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            image.setLayoutParams(layoutParams);
        }
    }
}
