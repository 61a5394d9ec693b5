package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "Select goods" on the publish page: opens the page's goods picker (#addProduct) over the story
 * form, the reverse of StoryEditorActivity.showStoryScript.
 */
class AddGoodClickListener implements View.OnClickListener {
    final StoryEditorActivity activity;

    AddGoodClickListener(StoryEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.loadUrl("javascript:$('#storyDiv').hide();$('#addProduct').show();");
    }
}
