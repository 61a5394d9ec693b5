package com.dordero.android.client.widgets.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends ItemDecoration {
    /**
     * The MarginProvider instance that provides left and right margins for a given DividerDecoration instance.
     */
    private MarginProvider marginProvider;

    /**
     * Instantiates the DividerDecoration instance with the given builder.
     *
     * @param builder The builder that holds values for the different instance variables.
     */
    protected DividerDecoration(final DividerBuilder builder) {
        super(builder);
        marginProvider = builder.marginProvider;
    }

    /**
     * Calculates the Rect bounds for the space surrounding the View specified by the given position.
     *
     * @param position The index of the View.
     * @param parent   The RecyclerView which holds all the Views.
     * @param child    The View to decorate.
     */
    @Override protected Rect getDividerBounds(final int position, final RecyclerView parent, final View child) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(position, parent) +
            translationX;
        bounds.right = translationX + parent.getWidth() - parent.getPaddingRight() -
            marginProvider.getRightMargin(position, parent);

        // Calculate and configure the vertical space offset
        final int size = getItemSize(position, parent);

        // Set vertical space offset based on the divider style
        if (this.drawStyle == DrawStyle.DRAWABLE) {
            bounds.top = child.getBottom() + params.topMargin + translationY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = child.getBottom() + params.topMargin + size / 2 + translationY;
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    /**
     * Configures an Rect object with the length of the space surrounding the View.
     *
     * @param outRect  The Rect object to configure with the offset values.
     * @param position The position of the View in the RecyclerView.
     * @param parent   The RecyclerView which holds all the Views.
     */
    @Override public void getItemOffsets(final Rect outRect, final int position, final RecyclerView parent) {
        outRect.set(0, 0, 0, getItemSize(position, parent));
    }

    /**
     * Gets the size (height) of the space surrounding the View specified by the position.
     *
     * @param position The index of the View.
     * @param parent   The RecyclerView which holds all the Views.
     * @return size of the space that surrounds the View specified by the position.
     */
    private int getItemSize(final int position, final RecyclerView parent) {
        final int size;
        if (paintProvider != null) {
            size = (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            size = sizeProvider.getSize(position, parent);
        } else if (drawableProvider != null) {
            size = drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return size;
    }

    /**
     * DividerBuilder instance for the DividerDecoration class.
     */
    public static class DividerBuilder extends ItemDecorationBuilder<DividerBuilder> {
        /**
         * The MarginProvider instance that provides left and right margins for a given DividerBuilder instance.
         * The default value is the ZeroMarginProvider implementation, which returns zero as the values.
         */
        private MarginProvider marginProvider = new ZeroMarginProvider(this);

        /**
         * Instantiates a DividerBuilder with the given context.
         *
         * @param context The context that is used to access the resources.
         */
        public DividerBuilder(final Context context) {
            super(context);
        }

        /**
         * Sets the left and right margins to the given values.
         *
         * @param left  The left divider margin to set.
         * @param right The right divider margin to set.
         * @return the DividerBuilder.
         */
        public DividerBuilder setMargins(final int left, final int right) {
            return setMarginProvider(new FixedMarginProvider(this, left, right));
        }

        /**
         * Sets both the left and right margins to a single value.
         *
         * @param margin The value of the left and right margins to set.
         * @return the DividerBuilder.
         */
        public DividerBuilder setMargin(final int margin) {
            return setMargins(margin, margin);
        }

        /**
         * Sets the left and right margins to the given resource values.
         *
         * @param leftRes  The resource of the left divider margin to set.
         * @param rightRes The resource of the right divider margin to set.
         * @return the DividerBuilder.
         */
        public DividerBuilder setMarginsRes(@android.support.annotation.DimenRes final int leftRes,
                                            @android.support.annotation.DimenRes final int rightRes) {
            return setMargins(
                    resources.getDimensionPixelSize(leftRes),
                    resources.getDimensionPixelSize(rightRes));
        }

        /**
         * Sets both the left and right margins to a single resource value.
         *
         * @param marginRes The resource value of the left and right margins to set.
         * @return the DividerBuilder.
         */
        public DividerBuilder setMarginRes(@android.support.annotation.DimenRes final int marginRes) {
            return setMarginsRes(marginRes, marginRes);
        }

        /**
         * Assigns the given MarginProvider to provide the margin values for this builder.
         *
         * @param marginProvider The MarginProvider implementation that provides margin values.
         * @return the DividerBuilder.
         * @see MarginProvider
         */
        public DividerBuilder setMarginProvider(final MarginProvider marginProvider) {
            this.marginProvider = marginProvider;
            return this;
        }

        /**
         * Creates a DividerDecoration instance based on the values configured in this Builder.
         *
         * @return a new DividerDecoration instance.
         */
        public DividerDecoration build() {
            validate();
            return new DividerDecoration(this);
        }
    }

    /**
     * The MarginProvider interface is used by the DividerDecoration to get the left and right margin values.
     */
    public interface MarginProvider {
        /**
         * Gets the left margin of the divider to configure.
         *
         * @param position The index of the divider's View.
         * @param parent   The RecyclerView containing the View.
         * @return the left margin of the divider.
         */
        int getLeftMargin(int position, RecyclerView parent);

        /**
         * Gets the right margin of the divider to configure.
         *
         * @param position The index of the divider's View.
         * @param parent   The RecyclerView containing the View.
         * @return the right margin of the divider.
         */
        int getRightMargin(int position, RecyclerView parent);
    }
}
