/*
 * Lays out home-menu entries as icon-and-title cells, each a quarter of the screen width after
 * padding. onCreateViewHolder builds options for a 45 dp square icon and inflates a cell whose
 * holder sizes itself from the display metrics. onBindViewHolder stores the entry's URL on the
 * holder, loads the icon through xUtils, and attaches a MenuClickListener carrying the title. The
 * userModel field is filled in by that listener when it checks for a saved user.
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
import com.dordero.android.client.bean.Menu;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.ui.RoundedImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    static final String TAG = MenuAdapter.class.getSimpleName();

    private final LayoutInflater inflater;

    private List<Menu> menus;
    private ImageOptions imageOptions;

    /**
     * Package-visible so MenuClickListener can store the loaded user here; it stays null until
     * such a click, and it is null again when no user is saved.
     */
    UserModel userModel;

    public MenuAdapter(Context context, List<Menu> menus) {
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DensityUtil.dip2px converts 45 dp into device pixels; the options are rebuilt for each
        // created holder.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(45), DensityUtil.dip2px(45))
                .setCrop(true)
                .setPlaceholderScaleType(ImageView.ScaleType.MATRIX)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.home_icon_default)
                .setFailureDrawableId(R.drawable.home_icon_default)
                .build();
        return new MenuViewHolder(inflater.inflate(R.layout.item_home_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        String s_title = menus.get(position).getTitle();
        String s_image = menus.get(position).getImage();
        // Kept on the holder so the click listener reads it when the cell is tapped.
        holder.url = menus.get(position).getUrl();

        x.image().bind(holder.image, s_image, imageOptions);
        // A null or empty title clears the view's previous text.
        if (s_title != null && s_title.length() > 0) {
            holder.title.setText(s_title);
        } else {
            holder.title.setText("");
        }
        holder.itemView.setOnClickListener(new MenuClickListener(this, holder,s_title));
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder {
        String url;
        private View itemView;
        private RoundedImageView image;
        private TextView title;

        private MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            int screenWith = itemView.getResources().getDisplayMetrics().widthPixels;
            // The cast applies after multiplying, so fractional densities are kept:
            // 2.75 gives 44 px.
            int padding = (int) (itemView.getResources().getDisplayMetrics().density * 16);
            screenWith = screenWith - padding;
            // Integer division drops the remainder: a 1080 px screen at density 3 loses 48 px,
            // leaving 1032 / 4 = 258 px per cell.
            int width = screenWith / 4;
            // The cell width comes from the whole screen width, not from the RecyclerView's own
            // width.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = (RoundedImageView) itemView.findViewById(R.id.iv_home_menu_pic);
            title = (TextView) itemView.findViewById(R.id.tv_home_menu_title);
        }
    }
}
