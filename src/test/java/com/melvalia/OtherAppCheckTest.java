/*
 * Checks that OtherAppCheck.IsRunnAPP finds another package running, either by a process with
 * exactly that name or by a process whose uid matches the installed package's uid.
 */
package com.melvalia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OtherAppCheckTest {
    private static final String OTHER = "com.example.other";

    @Test
    public void otherAppIsRunningByProcessNameOrUid() {
        FunActivity game = Robolectric.buildActivity(FunActivity.class).setup().get();
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        // With no such package installed and no matching process faked, the check reports false.
        assertFalse(OtherAppCheck.IsRunnAPP(OTHER));

        PackageInfo info = new PackageInfo();
        info.packageName = OTHER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = OTHER;
        info.applicationInfo.uid = 10123;
        // Installing the package gives it uid 10123, which the check can then look up.
        shadowOf(game.getPackageManager()).installPackage(info);

        // The uid 1 matches nothing, so this case passes on the process name alone.
        running(am, OTHER, 1);
        assertTrue(OtherAppCheck.IsRunnAPP(OTHER));
        // A name with ":remote" differs from the package name, so this case passes only through
        // the uid 10123.
        running(am, OTHER + ":remote", 10123);
        assertTrue(OtherAppCheck.IsRunnAPP(OTHER));
        running(am, "com.example.third", 10999);
        // Neither the name nor the uid 10999 matches, so the check reports false.
        assertFalse(OtherAppCheck.IsRunnAPP(OTHER));
    }

    private static void running(ActivityManager am, String processName, int uid) {
        // A process with pid 1 and no package list; the uid is set separately.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(processName, 1, null);
        process.uid = uid;
        // setProcesses replaces the whole list, so each call leaves just this one process.
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }
}
