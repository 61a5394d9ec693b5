// Stand-in for xUtils3's org.xutils.image.ImageOptions: how x.image().bind shows an image.
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {

    ImageView.ScaleType placeholderScaleType;
    ImageView.ScaleType imageScaleType;
    int loadingDrawableId;
    int failureDrawableId;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        /** Universal Image Loader sizes and crops to the view: size and crop change nothing. */
        public Builder setSize(int width, int height) {
            return this;
        }

        /**
         * The flag is ignored here, whereas xUtils3 crops the image to the set size when it is
         * true.
         */
        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setPlaceholderScaleType(ImageView.ScaleType scaleType) {
            options.placeholderScaleType = scaleType;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.imageScaleType = scaleType;
            return this;
        }

        public Builder setLoadingDrawableId(int resId) {
            options.loadingDrawableId = resId;
            return this;
        }

        public Builder setFailureDrawableId(int resId) {
            options.failureDrawableId = resId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
