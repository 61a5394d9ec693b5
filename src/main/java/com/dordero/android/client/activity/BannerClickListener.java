/*
 * Listens for banner taps from the CycleViewPager on ProductDetailNativeActivity, reading the
 * pager's loop setting when a banner at any position is tapped.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.bean.BannerInfo;
import com.dordero.android.client.widgets.cycleviewpager.CycleViewPager;

class BannerClickListener implements CycleViewPager.OnBannerClickListener {
    final ProductDetailNativeActivity activity;

    BannerClickListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(BannerInfo bannerInfo, int position, View view) {
        if (this.activity.cycleViewPager.isLoopEnabled()) {
        }
    }
}
