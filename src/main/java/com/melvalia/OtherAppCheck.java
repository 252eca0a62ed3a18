/*
 * Tells Unity, through IsRunnAPP, whether another installed app is currently running. It resolves
 * the package's uid through PackageManager, then scans ActivityManager's running processes twice:
 * once for a process named exactly like the package and once for any process with that uid. True
 * is returned if either scan matches. Logging is limited to debuggable builds, except for the
 * not-installed and exception messages.
 */
package com.melvalia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class OtherAppCheck {
    static String TAG ="Unity";
    /**
     * The comparison is exact and case-sensitive, so passing a package name finds only the process
     * named after it and not ones with a ":suffix".
     */
    public static boolean isAppRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        int flag = context.getApplicationInfo().flags;
        for (int i = 0; i < runningAppProcessInfo.size(); i++) {
            if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Log.i(TAG, "processName:" + runningAppProcessInfo.get(i).processName);
            }
            if (runningAppProcessInfo.get(i).processName.equals(processName)) {
                if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.i(TAG, "processName------->>:" + runningAppProcessInfo.get(i).processName);
                }
                return true;
            }
        }

        return false;
    }
    /**
     * 根据包名获取Uid System 进程为0
     * @param context
     * @param packageName
     * @return
     */
    public static int getPackageUid(Context context, String packageName) {
        try {
            final PackageManager pm = context.getPackageManager();
            // An uninstalled package makes this throw NameNotFoundException, which is caught below
            // and turned into -1.
            final ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            int flag = context.getApplicationInfo().flags;
            if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Log.i(TAG, "getPackageUid:" + (appInfo == null) + " processName:" + appInfo.processName);
            }
            if (appInfo != null) {
                return appInfo.uid;
            }
        } catch (Exception e) {
            Log.i(TAG,"getPackageUid:"+e.toString());
        }

        // -1 means the package could not be resolved.
        return -1;
    }
    /**
     * 检测Uid是否启动
     * @param context
     * @param uid
     * @return
     */
    public static boolean isProcessRunning(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // An empty list goes straight to false.
        if (runningAppProcesses.size() > 0){
            int flag = context.getApplicationInfo().flags;
            if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Log.i(TAG, "isProcessRunning: szie" + runningAppProcesses.size());
            }
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.i(TAG, "isProcessRunning:" + process.uid + " name " + process.processName);
                }
                // Any process with this uid counts, whatever its name, so this finds processes
                // that the name check in isAppRunning misses.
                if (uid ==process.uid) {
                    if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        Log.i(TAG, "isProcessRunning:" + uid);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean IsRunnAPP(String packageName){
        Context context = UnityPlayer.currentActivity;
        int flag = context.getApplicationInfo().flags;
        if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.i(TAG, "isRunnAPP:" + packageName);
        }
        int uid = getPackageUid(UnityPlayer.currentActivity,packageName);
        // Uid 0 is rejected along with -1, so per the note above, system-uid packages are reported
        // as not running.
        if(uid <= 0){
            Log.i(TAG, "应用未安装:");
            return  false;

        }

        boolean rstA = isAppRunning(context,packageName);
        boolean rstB = isProcessRunning(context,uid);
        if((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.i(TAG, "rstA:" + rstA + " rstB: " + rstB );
        }
        // Either check is enough to report the app as running.
        return (rstA || rstB);
    }
}
