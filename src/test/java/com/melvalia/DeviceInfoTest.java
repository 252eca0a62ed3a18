/*
 * Checks that DeviceInfo reports the faked memory figures and sorts the device into a level by
 * total memory and CPU speed. Only the memory is faked, so the expected level is worked out from
 * the host's real maximum CPU frequency.
 */
package com.melvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * One mebibyte, 1024 × 1024 bytes.
     */
    private static final long MB = 1048576;

    @Test
    public void deviceLevelFollowsMemoryAndCpu() {
        FunActivity game = Robolectric.buildActivity(FunActivity.class).setup().get();
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(DeviceInfo.getNumberOfCPUCores() >= 1);
        // The frequency is read in kHz and turned into MHz, so 2400000 kHz gives 2400 MHz.
        int mhz = DeviceInfo.getCPUMaxFreqKHz() / 1000;
        int slowCpuLevel = mhz <= 1600 ? DeviceInfo.DEVICE_LEVEL_LOW : DeviceInfo.DEVICE_LEVEL_MID;

        setMemory(am, 8000 * MB, 3000 * MB);
        assertEquals(8000 * MB, DeviceInfo.getTotalMemory(game));
        assertEquals(8000 * MB, DeviceInfo.getTotalMemory_meminfo());
        assertEquals(3000 * MB, DeviceInfo.getAvailMemory(game));
        // With 8000 MB the level is high only above 2000 MHz. At 1800 MHz the level falls back to
        // mid, and at 1600 MHz or less it is low.
        assertEquals(mhz <= 2000 ? slowCpuLevel : DeviceInfo.DEVICE_LEVEL_HIGH, DeviceInfo.judgeDeviceLevel(game));

        setMemory(am, 3500 * MB, 1000 * MB);
        // With 3500 MB the level follows the CPU alone and is never high.
        assertEquals(slowCpuLevel, DeviceInfo.judgeDeviceLevel(game));

        setMemory(am, 2500 * MB, 1000 * MB);
        // With 2500 MB the level is low whatever the CPU speed is.
        assertEquals(DeviceInfo.DEVICE_LEVEL_LOW, DeviceInfo.judgeDeviceLevel(game));
    }

    private static void setMemory(ActivityManager am, long total, long available) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowOf(am).setMemoryInfo(memoryInfo);
    }
}
