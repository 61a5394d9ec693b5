/*
 * Item click handler for the main filter list. It adds a SearchFilterOptionFragment over the
 * frag_shaixuan container with slide-right animations. The clicked row's position and attribute
 * object go in as arguments, and the step is added to the back stack so Back returns here.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class SelectMainItemClickListener implements AdapterView.OnItemClickListener {

    final SelectMainFragment fragment;

    SelectMainItemClickListener(SelectMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);             /*VdsAgent*/
        SearchFilterOptionFragment optionFragment;
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        optionFragment = new SearchFilterOptionFragment();
        Bundle bundle = new Bundle();
        // The same key name, position, is what SearchFilterOptionItemClickListener puts in its
        // broadcast from fragment.position.
        bundle.putInt("position", position);
        // The attribute is cast to Serializable; if its class does not implement it, the cast
        // throws ClassCastException.
        bundle.putSerializable("search_list", (Serializable) fragment.attrList.get(position));
        optionFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frag_shaixuan, optionFragment);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
