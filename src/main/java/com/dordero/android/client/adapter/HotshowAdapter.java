/*
 * Shows Hotshow entries as image-and-title cards and opens the tapped entry's URL in a web view.
 * onCreateViewHolder records the parent and derives card and image sizes from its width before
 * building a holder. The holder's constructor reads that same parent, so the parent must be set
 * first. onBindViewHolder copies the entry's URL into the holder, loads the image through xUtils
 * with the shared options, and attaches a HotshowClickListener that reads the holder's URL at
 * click time.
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
import com.dordero.android.client.bean.Hotshow;
import com.dordero.android.client.ui.CornerImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HotshowAdapter extends RecyclerView.Adapter<HotshowAdapter.HotshowViewHolder> {
    static final String TAG = HotshowAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    private ViewGroup parent;

    private List<Hotshow> hotshows;
    private int itemWidth;
    private ImageOptions imageOptions;

    public HotshowAdapter(Context context, List<Hotshow> hotshows) {
        this.hotshows = hotshows;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HotshowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before the holder is constructed, because HotshowViewHolder calls
        // parent.getWidth() in its constructor.
        this.parent = parent;

        itemWidth = this.parent.getWidth();
        // Both results are truncated: a 1080 px parent gives 1080 / 2.61 = 413 px wide, then 413 /
        // 1.31 = 315 px high.
        itemWidth = (int) (itemWidth / 2.61);
        int itemHeight = (int) (itemWidth / 1.31);
        // Rebuilt each time a holder is created and used by every later bind; the default drawable
        // covers both loading and failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(itemWidth, itemHeight)
                .setCrop(true)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.home_icon_default)
                .setFailureDrawableId(R.drawable.home_icon_default)
                .build();
        HotshowViewHolder hotshowViewHolder = new HotshowViewHolder(inflater.inflate(R.layout.item_home_everyday_recommend_list, parent, false));
        // Gives the image view the same width and height that the image is decoded to.
        hotshowViewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        return hotshowViewHolder;
    }

    @Override
    public void onBindViewHolder(HotshowViewHolder holder, int position) {
        String s_title = hotshows.get(position).getTitle();
        String s_image = hotshows.get(position).getImage();
        // Stored on the holder rather than passed to the listener, so a click reads whichever URL
        // was bound to this holder last.
        holder.url = hotshows.get(position).getUrl();

        x.image().bind(holder.image, s_image, imageOptions);
        // A null or empty title clears the view's text.
        if (s_title != null && s_title.length() > 0) {
            // The fixed text colour is applied only when a title exists.
            holder.title.setTextColor(0xffff5a9b);
            holder.title.setText(s_title);
        } else {
            holder.title.setText("");
        }
        // A new listener on each bind keeps the captured title in step with the holder's current
        // URL.
        holder.itemView.setOnClickListener(new HotshowClickListener(this, holder, s_title));
    }

    @Override
    public int getItemCount() {
        return hotshows == null ? 0 : hotshows.size();
    }


    public class HotshowViewHolder extends RecyclerView.ViewHolder {
        String url;
        private View itemView;
        private CornerImageView image;
        private TextView title;

        private HotshowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            int width = parent.getWidth();
            // The card uses the same width / 2.61 ratio as the image, and its height fills the
            // parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width / 2.61), LinearLayout.LayoutParams.FILL_PARENT);

            // Converts 8 dp to pixels, for example 24 px at density 3.
            int margin = (int) (8 * itemView.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(params);

            image = (CornerImageView) itemView.findViewById(R.id.iv_home_everyday_recommend_pic);
            title = (TextView) itemView.findViewById(R.id.tv_home_everyday_recommend_title);
        }
    }
}
