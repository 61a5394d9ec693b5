/*
 * Item click handler for one filter attribute's option list. It marks the clicked option, removes
 * the fragment with slide-right animations, then broadcasts the choice locally with action
 * broad_cast_all. The extras carry the fragment's stored position with the option's attribute id,
 * option id and display value.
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

class SearchFilterOptionItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFilterOptionFragment fragment;

    SearchFilterOptionItemClickListener(SearchFilterOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);             /*VdsAgent*/
        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();

        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        fragmentTransaction.remove(fragment);
        // commit only schedules the removal, so fragment.attr and the context can still be read
        // below.
        fragmentTransaction.commit();

        fragment.broadcastManager = LocalBroadcastManager.getInstance(fragment.getContext());
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SelectMainFragment.class);
        intent.setAction("broad_cast_all");
        // fragment.position is the position stored on the fragment. It is not the option position
        // clicked in this list.
        intent.putExtra("position", fragment.position);
        // The clicked position indexes getIstAttributeOptions() directly, so the adapter's rows
        // must follow that list's order.
        intent.putExtra("attr_id", fragment.attr.getIstAttributeOptions().get(position).getAttrId());
        intent.putExtra("option_id", fragment.attr.getIstAttributeOptions().get(position).getId());
        intent.putExtra("option_name", fragment.attr.getIstAttributeOptions().get(position).getOptionValue());
        fragment.broadcastManager.sendBroadcast(intent);
    }
}
