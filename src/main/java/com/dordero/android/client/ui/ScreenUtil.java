/*
 * Holds screen metrics and precomputed pixel sizes as static state for layout code. initScale
 * reads the display size and density, stores the shorter and longer sides, fills a cache that
 * scales lengths from a 720-unit-wide design to the shorter side, and then fills the size fields
 * from that cache. The conversion and background helpers read this state, so initScale has to run
 * before any of them is called or any size field is read.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * 屏幕最小边像素点个数
     */
    public static int screenMinSide;
    /**
     * 屏幕最大边像素点个数
     */
    private static int screenMaxSide;

    /**
     * Display density used by dpToPx and pxToDp; it stays 0 until initScale runs.
     */
    public static float density;


    /**
     * Entry i holds screenMinSide * i / 720 for i from 0 to 719, filled by initScale.
     */
    public static int[] pxWidthCache;

    public static int dp40a;

    public static int dp28a;

    public static int dp24a;

    public static int dp24b;

    public static int dp60;

    public static int dp40b;

    public static int dp36;

    public static int dp32;

    public static int dp30;

    public static int dp28b;

    public static int dp26;

    public static int dp24c;

    public static int dp22;

    public static int dp20a;

    public static int dp18;

    public static int dp16;

    public static int dp14;

    public static int dp76;

    public static int dp100;

    public static int dp20b;
    public static int textSize12;

    public static int dp10;


    public static int colorWhite = 0xffffffff;
    /**
     * Stroke color that setRoundedBackground uses for borders.
     */
    public static int colorLightGray = 0xffcccccc;

    /**
     * Set to 10 by initScale and used as the corner radius in setRoundedBackground; it is 0 before
     * then.
     */
    public static float cornerRadius;

    /**
     * 初始化ScreenMinSide变量
     *
     * @param context 上下文，用于获得Resource
     */
    public static void initScale(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Starts by taking the width as the shorter side; the next block swaps the two when the
        // display is wider than tall.
        screenMinSide = ScreenUtil.screenMinSide = dm.widthPixels;
        screenMaxSide = dm.heightPixels;
        if (screenMinSide > screenMaxSide) {
            // XOR swap in one expression: the left operand reads the old screenMinSide before the
            // assignment in the parentheses replaces it, so a 1920 by 1080 display ends with min
            // 1080 and max 1920.
            screenMaxSide = (screenMinSide ^ screenMaxSide ^ (screenMinSide = screenMaxSide));
        }
        density = context.getResources().getDisplayMetrics().density;
        // The cache must be filled after screenMinSide is final, since computeWidthPx reads it.
        pxWidthCache = new int[720];
        for (int i = 0; i < pxWidthCache.length; i++) {
            pxWidthCache[i] = computeWidthPx(i);
        }
        // These sizes are scaled from the 720-wide design, not by density; with a 1080 px shorter
        // side, getWidthPx(40) gives 1080 * 40 / 720 = 60.
        dp40a = getWidthPx(40);
        dp28a = getWidthPx(28);
        dp24a = getWidthPx(24);
        dp24b = getWidthPx(24);
        dp60 = getWidthPx(60);
        dp40b = getWidthPx(40);
        dp36 = getWidthPx(36);
        dp32 = getWidthPx(32);
        dp30 = getWidthPx(30);
        dp28b = getWidthPx(28);
        dp26 = getWidthPx(26);
        dp24c = getWidthPx(24);
        dp22 = getWidthPx(22);
        dp20a = getWidthPx(20);
        dp18 = getWidthPx(18);
        dp16 = getWidthPx(16);
        dp14 = getWidthPx(14);
        dp76 = getWidthPx(76);
        dp100 = getWidthPx(100);
        dp20b = getWidthPx(20);
        // A plain number, not scaled by screen or density.
        textSize12=12;
        // Density-based, unlike the fields above; at density 3 this is 30.
        dp10 = dpToPx(10f);
        cornerRadius = 10f;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive input; at density 2.625,
        // 10 dp gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (density * dp + 0.5f);
    }

    public static int pxToDp(float pixel) {
        return (int) (pixel / density + 0.5f);
    }

    // Scales a length from a 720-wide layout to the screen's shorter side.
    public static final int getWidthPx(int dpWidth) {
        // Widths of 720 and up are computed on demand and smaller ones come from the cache, so a
        // negative width throws ArrayIndexOutOfBoundsException and a call before initScale hits a
        // null cache.
        return dpWidth >= 720 ? computeWidthPx(dpWidth) : pxWidthCache[dpWidth];
    }

    /**
     * No range check: only 0 to 719 are valid, and the cache must already be filled.
     */
    public static final int getCachedWidthPx(int dpWidth) {
        return pxWidthCache[dpWidth];
    }

    private static final int computeWidthPx(int dpWidth) {
        // Multiplies before dividing so integer truncation happens once; with a 1080 px side, 1
        // gives 1 and 7 gives 7560 / 720 = 10.
        return screenMinSide * dpWidth / 720;
    }

    /**
     * Builds a new GradientDrawable on each call, filled with backgroundColor, optionally rounded
     * by cornerRadius and outlined with a 1 px colorLightGray stroke, and sets it as the view's
     * background.
     */
    public static void setRoundedBackground(View view,int backgroundColor, boolean rounded, boolean border) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        if(rounded) {
            drawable.setCornerRadius(cornerRadius);
        }
        if(border) {
            drawable.setStroke(1, colorLightGray);
        }
        view.setBackgroundDrawable(drawable);
    }


}
