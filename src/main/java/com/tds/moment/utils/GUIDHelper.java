package com.tds.moment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id. It is made once and kept in the app's preferences, so it stays the same across
 * restarts of the app.
 */
public enum GUIDHelper {
    INSTANCE;

    private static final String PREFERENCES_NAME = "tds_moment_guid";
    private static final String KEY_UID = "uid";

    private String uid;

    public synchronized void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        uid = preferences.getString(KEY_UID, null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UID, uid).apply();
        }
    }

    public synchronized String getUID() {
        return uid;
    }
}
