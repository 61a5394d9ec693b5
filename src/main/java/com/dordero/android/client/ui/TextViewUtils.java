/*
 * Checks whether a TextView's text, measured as one unbroken line, is wider than three lines of
 * its content area.
 */
package com.dordero.android.client.ui;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    // 文字宽度是否超过三行可用宽度
    public static boolean isTextOverflow(TextView view) {
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        Paint textPaint = view.getPaint();
        String text = view.getText().toString();
        // Before layout the width is 0, so any non-empty text counts as overflowing. Word-wrapping
        // is not simulated, so the result can differ from what is actually drawn.
        if (textPaint.measureText(text) > (w * 3)) {
            return true;
        } else {
            return false;
        }
    }

}
