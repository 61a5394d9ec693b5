/*
 * Opens the target of a tapped home-page banner, but only while the banner pager reports looping
 * as enabled; otherwise taps are ignored.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.CouponsGetActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.bean.BannerInfo;

class HomeBannerClickListener implements com.dordero.android.client.widgets.cycleviewpager.CycleViewPager.OnBannerClickListener {
    final HomeFragment homeFragment;

    HomeBannerClickListener( HomeFragment homeFragment ) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onBannerClick( BannerInfo info, int position, View imageView ) {
        if ( homeFragment.bannerPager.isLoopEnabled() ) {
            // A URL containing the coupon endpoint name opens the native coupon screen instead of
            // a web page; contains() needs getUrl() to be non-null.
            if ( info.getUrl()
                    .contains( "getCanUseCoupons.json" ) ) {
                Intent intent = new Intent( homeFragment.context, CouponsGetActivity.class );
                homeFragment.startActivity( intent );
            } else {
                // The extra keys are plain strings, so they must exactly match whatever keys the
                // web activity looks up.
                Intent intent = new Intent( homeFragment.context, HWebViewActivity.class );
                intent.putExtra( "webpage_url", info.getUrl() );
                intent.putExtra( "title", info.getTitle() );
                intent.putExtra( "autotitle", false );
                intent.putExtra( "isBackClose", true );
                intent.putExtra( "isOpenNewWindow", true );
                intent.putExtra( "isAutoRefresh", false );
                intent.putExtra( "isShareThisPage", true );
                homeFragment.context.startActivity( intent );
            }
        }
    }
}
