/*
 * Item click handler for the price interval list. It marks the clicked row in priceAdapter,
 * removes the fragment with slide-right animations, then sends the clicked interval's name and
 * value in a local broadcast with action broad_cast_all. It reads priceIntervals and
 * fragmentManager from the fragment and stores the broadcast manager back into it.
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

class PriceIntervalItemClickListener implements AdapterView.OnItemClickListener {

    final PriceIntervalFragment fragment;

    PriceIntervalItemClickListener(PriceIntervalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);             /*VdsAgent*/
        fragment.priceAdapter.setSelectedPosition(position);
        // notifyDataSetChanged redraws the rows so the new selection shows, even though the
        // fragment is about to go.
        fragment.priceAdapter.notifyDataSetChanged();
        FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();

        // commit only schedules the removal, so the fragment's fields and context can still be
        // read here. priceIntervals must still hold the clicked position.
        fragment.broadcastManager = LocalBroadcastManager.getInstance(fragment.getContext());
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SelectMainFragment.class);
        intent.setAction("broad_cast_all");
        intent.putExtra("price_interval_name", fragment.priceIntervals.get(position).getName());
        intent.putExtra("price_interval_value", fragment.priceIntervals.get(position).getValue());
        fragment.broadcastManager.sendBroadcast(intent);
    }
}
