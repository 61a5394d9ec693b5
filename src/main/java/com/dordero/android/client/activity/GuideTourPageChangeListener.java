/*
 * Reacts to guide pager movement. Page index 3 shows only the done button, earlier pages show skip
 * and next, and selecting index 4 closes the guide. While scrolling beyond index 3, the pager
 * background turns transparent.
 */
package com.dordero.android.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordero.android.client.R;

/**
 * 页面切换
 */
class GuideTourPageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideTourActivity activity;

    GuideTourPageChangeListener(GuideTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: at position 3 with offset 0.4 the background is set to color 0, fully
        // transparent; back at offset 0 the primary color returns. The enabled flag keeps each
        // color from being set again on every scroll frame.
        if (position == 3 && positionOffset > 0) {
            if (activity.enabled) {
                activity.pager.setBackgroundColor(0);
                activity.enabled = false;
            }
        } else {
            if (!activity.enabled) {
                activity.pager.setBackgroundColor(activity.getResources().getColor(R.color.primary_material_light));
                activity.enabled = true;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicators(position);
        if (position == 3) {
            activity.skipButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.GONE);
            activity.doneButton.setVisibility(View.VISIBLE);
        } else if (position < 3) {
            activity.skipButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.doneButton.setVisibility(View.GONE);
        } else if (position == 4) {
            activity.exitWithFade();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
