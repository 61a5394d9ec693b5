/*
 * Click handler that closes a PriceIntervalFragment by removing it in a fragment transaction with
 * slide-right animations. It sends no result back, so the current price choice stays as it was.
 */
package com.dordero.android.client.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PriceIntervalBackClickListener implements View.OnClickListener {

    final PriceIntervalFragment fragment;

    PriceIntervalBackClickListener(PriceIntervalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);                                           /*VdsAgent*/
        FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
        // Animations must be set before remove, because they apply only to operations added to the
        // transaction after this call.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
        fragmentTransaction.remove(fragment);
        // No addToBackStack call is made, so Back cannot bring the removed fragment back after
        // this commit.
        fragmentTransaction.commit();
    }
}
