/*
 * Stand-in for the Google Analytics v3 EasyTracker, which no registry here serves. It only records
 * which activities are on screen; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class EasyTracker {

    private static EasyTracker instance;
    private final Set<String> startedActivities = new HashSet<String>();

    /**
     * Ignores the context, which the real EasyTracker uses to load its settings.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        startedActivities.add(activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        startedActivities.remove(activity.getClass().getName());
    }
}
