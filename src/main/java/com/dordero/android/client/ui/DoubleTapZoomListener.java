/*
 * Double-tap handler for a ClipZoomImageView. It animates toward doubleTapScale when the image is
 * below that scale, and otherwise back to initScale, centred on the tap point.
 */
package com.dordero.android.client.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {

	final ClipZoomImageView view;

	DoubleTapZoomListener(final ClipZoomImageView view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {

		// 自动缩放进行中时忽略双击
		if (view.isAutoScaling) {
			return true;
		}

		final float x = e.getX();
		final float y = e.getY();

		if (view.getScale() < ClipZoomImageView.doubleTapScale) {
			// Posts the first step of the AutoScaleRunnable after 16 ms. isAutoScaling is set so
			// that later double taps return early at the check above.
			view.postDelayed(view.new AutoScaleRunnable(ClipZoomImageView.doubleTapScale, x, y), 16);
			view.isAutoScaling = true;
		} else {
			view.postDelayed(view.new AutoScaleRunnable(view.initScale, x, y), 16);
			view.isAutoScaling = true;
		}

		return true;
	}

}
