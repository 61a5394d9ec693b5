/*
 * Handles a tap in the brand list: it marks the tapped row as selected, closes the brand fragment
 * with a slide animation, and announces the chosen brand through a local broadcast. The broadcast
 * carries the brand's id and name taken from the fragment's brandModels at the tapped position, so
 * that list must stay index-aligned with the adapter's rows.
 */
package com.dordero.android.client.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 品牌列表点击事件
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSelectFragment fragment;

    BrandItemClickListener(BrandSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        fragment.brandAdapter.setSelectedPosition(position);
        fragment.brandAdapter.notifyDataSetChanged();
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        // commit only schedules the removal, so the fragment's context is still usable for the
        // broadcast built below.
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        fragment.loader = LocalBroadcastManager.getInstance(fragment.getContext());
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SelectMainFragment.class);
        intent.setAction("broad_cast_all");
        intent.putExtra("brand_id", fragment.brandModels.get(position).getId());
        intent.putExtra("brand_name", fragment.brandModels.get(position).getBrandName());
        fragment.loader.sendBroadcast(intent);
    }
}
