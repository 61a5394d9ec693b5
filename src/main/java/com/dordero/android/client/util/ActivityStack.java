/*
 * A lazily created shared list of screens. Screens are added and removed by the callers; the
 * finish methods remove each screen they finish, and exitApp finishes those not already finishing,
 * then empties the list.
 */
package com.dordero.android.client.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they opened; exitApp finishes them all.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and duplicate screens are ignored, so a screen appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the screen opened last. */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1).finish();
        }
    }

    /** Finishes every open screen of this class. */
    public void finishActivity(Class<?> type) {
        // Iterating a copy lets matching screens be removed during the loop; only the exact class
        // matches, not subclasses.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(type)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Screens already finishing are not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
