// Stand-in for xUtils3's image manager (x.image()): hands image binding on to Universal Image
// Loader, which the application class initialises.
package org.xutils.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class ImageManager {

    /**
     * Without options, Universal Image Loader's own default display options apply here, not
     * xUtils3's image defaults.
     */
    public void bind(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public void bind(ImageView view, String url, final ImageOptions options) {
        if (options.placeholderScaleType != null) {
            view.setScaleType(options.placeholderScaleType);
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(options.loadingDrawableId)
                .showImageForEmptyUri(options.failureDrawableId)
                .showImageOnFail(options.failureDrawableId);
        ImageLoader.getInstance().displayImage(url, view, builder.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View target, Bitmap loadedImage) {
                if (options.imageScaleType != null) {
                    ((ImageView) target).setScaleType(options.imageScaleType);
                }
            }
        });
    }
}
