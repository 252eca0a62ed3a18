package com.tds.xdg.architecture.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * An activity that is null, finishing or destroyed is not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityNotAlive(Activity activity) {
        return !isActivityAlive(activity);
    }
}
