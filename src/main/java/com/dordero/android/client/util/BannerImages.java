/*
 * Makes an image view that fills its parent with the given scale type and hands the URL to the
 * shared Universal Image Loader instance, which fills the view once the picture is loaded.
 */
package com.dordero.android.client.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image views for the banner pagers, loading their picture from a URL.
 */
public class BannerImages {

    /**
     * Center crop fills the banner and cuts off overflow; fit center shows the whole picture and
     * may leave empty bands.
     */
    public static ImageView createCenterCropBanner(Context context, String url) {
        return create(context, url, ImageView.ScaleType.CENTER_CROP);
    }

    public static ImageView createFitCenterBanner(Context context, String url) {
        return create(context, url, ImageView.ScaleType.FIT_CENTER);
    }

    static ImageView create(Context context, String url, ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(scaleType);
        ImageLoader.getInstance().displayImage(url, view);
        return view;
    }
}
