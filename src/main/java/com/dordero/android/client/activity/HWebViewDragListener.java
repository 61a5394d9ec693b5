/*
 * Moves activity.debugLine vertically to follow the finger, adding each move's distance from the
 * previous touch point.
 */
package com.dordero.android.client.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住后随手指上下拖动视图
 */
class HWebViewDragListener implements View.OnTouchListener {
    final HWebViewActivity activity;

    HWebViewDragListener(com.dordero.android.client.activity.HWebViewActivity webViewActivity) {
        super();
        this.activity = webViewActivity;
        this.touchY = 0;
        this.originalY = 0;
        this.currentY = 0;
    }

    float touchY;

    float originalY;

    float currentY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = event.getY();
            originalY = activity.debugLine.getY();
            currentY = originalY;
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at y=100 with the line at 400; a move to y=130 sets the line to 430,
            // and 130 becomes the new reference point.
            currentY = currentY + event.getY() - touchY;
            activity.debugLine.setY(currentY);
            touchY = event.getY();
            return true;
        }

        // Every event, including up and cancel, is reported as consumed.
        return true;
    }
};
