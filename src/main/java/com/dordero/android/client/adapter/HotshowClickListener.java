/*
 * Opens a Hotshow entry in HWebViewActivity. On click it reports to the GrowingIO agent, logs the
 * holder's current URL, and starts the web view with that URL and the title captured at bind time,
 * with automatic titling off.
 */
package com.dordero.android.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HotshowClickListener implements View.OnClickListener {
    final HotshowAdapter outer;
    final HotshowAdapter.HotshowViewHolder holder;
    final String title;

    HotshowClickListener(HotshowAdapter outer, HotshowAdapter.HotshowViewHolder holder, String title) {
        this.outer = outer;
        this.holder = holder;
        this.title = title;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Logger.log(HotshowAdapter.TAG, holder.url);

        Context context = view.getContext();

        Intent intent = new Intent(context, HWebViewActivity.class);
        // holder.url is read now rather than at construction, so it reflects the latest bind of
        // this holder.
        intent.putExtra("webpage_url", holder.url);
        intent.putExtra("title", title);
        intent.putExtra("autotitle", false);
        context.startActivity(intent);
    }
}
