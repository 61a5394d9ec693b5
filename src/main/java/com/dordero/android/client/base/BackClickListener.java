/*
 * ProfileHeader installs this click listener as the default back button. A click reports to
 * VdsAgent and then finishes the activity that owns the header.
 */
package com.dordero.android.client.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
	final ProfileHeader header;

	BackClickListener(ProfileHeader profileHeader) {
		header = profileHeader;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);				    
		header.activity.finish();
	}
}
