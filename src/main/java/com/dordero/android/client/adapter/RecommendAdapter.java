/*
 * Shows Recommend entries as image-and-title cards and opens the tapped product in a native
 * screen. onCreateViewHolder keeps the parent, works out the image box from the parent width, and
 * builds options that later binds reuse. The holder's constructor reads the same parent to size
 * its card. onBindViewHolder stores the entry's URL on the holder, loads the image through xUtils,
 * and attaches a RecommendClickListener, which parses a product id out of that URL on click.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.Recommend;
import com.dordero.android.client.ui.CornerImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    static final String TAG = RecommendAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    private ViewGroup parent;

    private List<Recommend> recommends;
    private ImageOptions imageOptions;

    public RecommendAdapter(Context context, List<Recommend> recommends) {
        this.recommends = recommends;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Has to be set before new RecommendViewHolder runs, because its constructor calls
        // parent.getWidth().
        this.parent = parent;

        // Truncated twice: a 1080 px parent gives 413 px wide, then 413 / 1.31 = 315 px high.
        int imageWidth = (int) (this.parent.getWidth() / 2.61);
        int imageHeight = (int) (imageWidth / 1.31);

        // Replaced each time a holder is created; binds use whichever options were built last.
        imageOptions = new ImageOptions.Builder()
                .setSize(imageWidth, imageHeight)
                .setCrop(true)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.home_icon_default)
                .setFailureDrawableId(R.drawable.home_icon_default)
                .build();
        RecommendViewHolder recommendViewHolder = new RecommendViewHolder(inflater.inflate(R.layout.item_home_everyday_recommend_list, parent, false));
        // Gives the image view the exact decode size, so the picture and its view share one box.
        recommendViewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        return recommendViewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        String s_title = recommends.get(position).getTitle();
        String s_image = recommends.get(position).getImage();
        // The listener reads this at click time; it is not passed in.
        holder.url = recommends.get(position).getUrl();

        x.image().bind(holder.image, s_image, imageOptions);
        // A null or empty title clears the text and leaves the colour the view already shows.
        if (s_title != null && s_title.length() > 0) {
            holder.title.setTextColor(0xff009cff);
            holder.title.setText(s_title);
        } else {
            holder.title.setText("");
        }
        holder.itemView.setOnClickListener(new RecommendClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return recommends == null ? 0 : recommends.size();
    }


    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays unset until the listener parses it from url on a click.
         */
        String productId;
        String url;
        private View itemView;
        private CornerImageView image;
        private TextView title;

        private RecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            int width = parent.getWidth();
            // The card is as wide as the image and fills the parent's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width / 2.61), LinearLayout.LayoutParams.FILL_PARENT);

            // Converts 8 dp to pixels, for example 16 px at density 2.
            int margin = (int) (8 * itemView.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(params);

            image = (CornerImageView) itemView.findViewById(R.id.iv_home_everyday_recommend_pic);
            title = (TextView) itemView.findViewById(R.id.tv_home_everyday_recommend_title);
        }
    }
}
