/*
 * Image view that draws its drawable through a mask that subclasses supply via getBitmap. onDraw
 * renders the drawable into a view-sized bitmap, applies the mask with DST_IN, caches the result
 * behind a weak reference and draws it. invalidate drops that cache and recycles the mask, so both
 * are rebuilt on the next draw.
 */
package com.dordero.android.client.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class BaseImageView extends ImageView {
	private static final String TAG = BaseImageView.class.getSimpleName();
	private Bitmap cachedBitmap;
	private Paint paint;
	/**
	 * DST_IN keeps each destination pixel scaled by the source alpha. A mask pixel with alpha 0
	 * clears the drawable pixel, alpha 255 keeps it, and alpha 128 halves its alpha.
	 */
	private static final Xfermode XFERMODE = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	/**
	 * Weak, so the masked bitmap can be reclaimed. onDraw rebuilds it when get returns null or the
	 * bitmap was recycled.
	 */
	private WeakReference<Bitmap> cachedBitmapRef;
	protected Context context;

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BaseImageView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void invalidate() {
		this.cachedBitmapRef = null;
		if (this.cachedBitmap != null) {
			// cachedBitmap stays non-null after recycling. onDraw checks isRecycled and calls
			// getBitmap again.
			this.cachedBitmap.recycle();
		}

		super.invalidate();
	}

	@SuppressLint({ "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}

		// Offscreen layer the size of the view. It is restored in finally, so the canvas save
		// count stays balanced even when drawing throws.
		int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		try {
			Bitmap bitmap = null;

			if (this.cachedBitmapRef != null) {
				bitmap = cachedBitmapRef.get();
			}

			if ((bitmap == null) || (bitmap.isRecycled())) {

				Drawable drawable = getDrawable();

				if (drawable != null) {
					bitmap = Bitmap.createBitmap(getWidth(),
							getHeight(), Bitmap.Config.ARGB_8888);

					Canvas maskCanvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, getWidth(), getHeight());
					drawable.draw(maskCanvas);

					if ((this.cachedBitmap == null)
							|| (this.cachedBitmap.isRecycled())) {
						this.cachedBitmap = getBitmap();
					}

					this.paint.reset();

					this.paint.setFilterBitmap(false);

					this.paint.setXfermode(XFERMODE);

					maskCanvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F,
							this.paint);

					this.cachedBitmapRef = new WeakReference<Bitmap>(
							bitmap);
				}
			}

			if (null != bitmap) {
				this.paint.setXfermode(null);
				canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.paint);
			}

		} catch (Exception e) {
			System.gc();
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	public abstract Bitmap getBitmap();
}
