/*
 * Click handler that closes a SearchFilterOptionFragment with slide-right animations. It
 * broadcasts nothing, so the filter choice stays unchanged.
 */
package com.dordero.android.client.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchFilterOptionBackClickListener implements View.OnClickListener {

    final SearchFilterOptionFragment fragment;

    SearchFilterOptionBackClickListener(SearchFilterOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);                                           /*VdsAgent*/
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        // Animations must be set before remove so they apply to the removal.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        fragmentTransaction.remove(fragment);
        // No back stack entry is added, so the removal is final once committed.
        fragmentTransaction.commit();
    }
}
