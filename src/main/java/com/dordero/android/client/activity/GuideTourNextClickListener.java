/*
 * Click handler that moves the guide pager one page forward with a smooth scroll; ViewPager clamps
 * an index past the last page, so a click there stays on the same page.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 下一个点击监听
 */
class GuideTourNextClickListener implements View.OnClickListener {
    final GuideTourActivity activity;

    GuideTourNextClickListener(GuideTourActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
    }
}
