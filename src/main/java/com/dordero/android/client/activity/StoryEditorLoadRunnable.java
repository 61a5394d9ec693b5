package com.dordero.android.client.activity;

/**
 * Answer of the publish page to back: with the goods picker (#addProduct) open, back returns to
 * the story form; otherwise the exit confirmation shows.
 */
class StoryEditorLoadRunnable implements Runnable {
    final StoryEditorActivity activity;
    final boolean show;

    StoryEditorLoadRunnable(StoryEditorActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            activity.loadUrl(activity.showStoryScript);
        } else {
            activity.confirmExit();
        }
    }
}
