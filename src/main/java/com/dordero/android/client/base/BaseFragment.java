/*
 * Base fragment that locks its host activity to portrait and registers the host in ActivityStack
 * once created, then removes it on destroy. Pause, resume, hidden and visibility-hint changes are
 * each forwarded to VdsAgent after the framework call.
 */
package com.dordero.android.client.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dordero.android.client.util.ActivityStack;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 所有Fragment的基类
 */
@Instrumented
public abstract class BaseFragment extends Fragment {
	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because onCreate and onDestroy need the host, and onAttach runs before onCreate, so
		// the field is already set when they use it.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The host activity is passed, not the fragment, so a host that registers itself too
		// receives a second addActivity call.
		ActivityStack.getInstance().addActivity(activity);
	}

	/**
	 * Undoes the registration made in onCreate by removing the host activity from ActivityStack.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(activity);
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
