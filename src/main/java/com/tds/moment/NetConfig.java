/*
 * Builds one shared set of device-identifier headers for network requests: init prepares the GUID
 * helper, then reads the Android ID and the helper's UID into a map that getCommonHeaders returns.
 */
package com.tds.moment;

import android.content.Context;
import android.text.TextUtils;

import com.tds.moment.utils.DeviceUtils;
import com.tds.moment.utils.GUIDHelper;

import java.util.HashMap;
import java.util.Map;

public class NetConfig {

    public static final String HEADER_ANDROID_ID = "Android-ID";
    public static final String HEADER_DEVICE_ID = "Device-ID";

    private boolean initialized = false;
    private Map<String, String> commonHeaders = new HashMap<>();

    public static NetConfig getInstance() {
        return Holder.INSTANCE;
    }


    private static class Holder {
        static NetConfig INSTANCE = new NetConfig();
    }

    public void init(Context application) {
        // The GUID helper must be initialized before makeCommonHeaders reads its UID.
        GUIDHelper.INSTANCE.init(application);

        initialized = true;

        makeCommonHeaders(application);
    }

    private void makeCommonHeaders(Context context) {
        String androidId = DeviceUtils.getAndroidId(context);

        String did = GUIDHelper.INSTANCE.getUID();

        // Null or empty identifiers are skipped, so the map may hold zero, one or two headers.
        if (!TextUtils.isEmpty(androidId)) commonHeaders.put(HEADER_ANDROID_ID, androidId);
        if (!TextUtils.isEmpty(did)) commonHeaders.put(HEADER_DEVICE_ID, did);
    }

    public Map<String, String> getCommonHeaders() {
        // Returns the live map rather than a copy, and it stays empty until init has run.
        return commonHeaders;
    }

}
