/*
 * Dialog base class whose methods resize and position the window: at the bottom at full screen
 * width, or centred at full screen size. Each method uses the same animation style and sizes from
 * CommonUtils. Subclasses call showAtBottom at the end of onCreate, after setContentView, so the
 * window already exists.
 */
package com.dordero.android.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dordero.android.client.R;
import com.dordero.android.client.util.CommonUtils;

public class FullWidthDialog extends Dialog {
    public FullWidthDialog(Context context) {
        super(context);
    }

    public FullWidthDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 在底部显示,左右撑满屏幕,高度自适应
     */
    public void showAtBottom() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        wl.x = 0;
        wl.y = 0;
        // Width is the full screen width; the height wraps content, so the dialog is only as tall
        // as its layout.
        wl.width = new CommonUtils().getScreenWidth(getContext());
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
    }

    /**
     * 在屏幕居中显示,填充整个弹框
     */
    public void showCentered(View v) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.x = 0;
        wl.y = 0;
        wl.width = new CommonUtils().getScreenWidth(getContext());
        // The height is also the full screen height, so the window covers the whole screen rather
        // than wrapping its content.
        wl.height = (new CommonUtils().getScreenHeight(getContext()));
        // 设置显示位置
        window.setAttributes(wl);
    }

    /**
     * 全屏操作
     */
    public void showCenteredFullscreen() {
        // Applies the same gravity, animation and full-screen size as showCentered, without taking
        // a view.
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.x = 0;
        wl.y = 0;
        wl.width = new CommonUtils().getScreenWidth(getContext());
        wl.height = (new CommonUtils().getScreenHeight(getContext()));
        // 设置显示位置
        window.setAttributes(wl);
    }

}
