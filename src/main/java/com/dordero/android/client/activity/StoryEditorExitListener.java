package com.dordero.android.client.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Confirms leaving the publish page: the editor closes and the draft is dropped.
 */
class StoryEditorExitListener implements DialogInterface.OnClickListener {
    final StoryEditorActivity activity;

    StoryEditorExitListener(StoryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.finish();
    }
}
