/*
 * Shows one static page whose layout id is chosen by the caller: newInstance stores the id in the
 * arguments and onCreateView inflates it. The other overrides forward pause, resume, hidden and
 * visibility-hint changes to the GrowingIO VdsAgent so the agent is told each time the page's
 * visibility changes.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class ProductTourFragment extends Fragment {

    /**
     * The key that newInstance writes and onCreateView reads; both must use it.
     */
    static final String KEY_LAYOUT_ID = "layoutid";

    public static ProductTourFragment newInstance(int layoutId) {
        ProductTourFragment pageFragment = new ProductTourFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT_ID, layoutId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the id stored by newInstance, with -1 as the fallback when it is missing. The
        // inflated root is cast to ViewGroup, so the layout's root element must be one.
        ViewGroup root = (ViewGroup) inflater.inflate(getArguments().getInt(KEY_LAYOUT_ID, -1), container, false);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);

    }

}
