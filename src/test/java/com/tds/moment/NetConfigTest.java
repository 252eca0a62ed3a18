/*
 * Checks NetConfig's common headers. The Android ID header is present only when the secure setting
 * is non-empty, while the device id header stays the same across inits.
 */
package com.tds.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetConfigTest {

    @Test
    public void headersHoldTheAndroidIdAndAKeptDeviceId() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        NetConfig.getInstance().init(app);
        Map<String, String> headers = NetConfig.getInstance().getCommonHeaders();
        // An empty Android ID leaves its header out altogether.
        assertFalse(headers.containsKey(NetConfig.HEADER_ANDROID_ID));
        String deviceId = headers.get(NetConfig.HEADER_DEVICE_ID);
        assertNotNull(deviceId);

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        NetConfig.getInstance().init(app);
        // The map fetched before the second init already shows the new Android ID, so init updates
        // that same map.
        assertEquals("a1b2c3", headers.get(NetConfig.HEADER_ANDROID_ID));
        assertEquals(deviceId, headers.get(NetConfig.HEADER_DEVICE_ID));
    }
}
