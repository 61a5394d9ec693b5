package com.dordero.android.client.widgets.cycleviewpager;

import android.view.View;

import com.dordero.android.client.bean.BannerInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*
 * invokes onBannerClick from CycleViewPager.OnBannerClickListener
 */
class BannerClickListener implements View.OnClickListener {
	final CycleViewPager.BannerPagerAdapter adapter;

	BannerClickListener(CycleViewPager.BannerPagerAdapter bannerPagerAdapter) {
		adapter = bannerPagerAdapter;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// The banner index is currentPosition - 1 in loop mode, where page 0 is a duplicate, and currentPosition otherwise.
		// createItemView attaches this listener only when bannerClickListener is set.
		int offset = adapter.getCount() > adapter.cycleViewPager.banners.size() ? 1 : 0;
		adapter.cycleViewPager.bannerClickListener.onBannerClick(adapter.cycleViewPager.banners
				.get(adapter.cycleViewPager.currentPosition - offset), adapter.cycleViewPager.currentPosition,
				view);
	}
}
