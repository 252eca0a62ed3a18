/*
 * Stores string values by name through FunnyContentProvider, one row per entry in its ShareInfo
 * table with shareName and shareValue columns, using the current Unity activity's ContentResolver.
 * setShareValue first asks hasShareValue whether the name exists, then updates the rows with that
 * name or inserts a new one. Both lookups fetch every row and compare names in Java instead of
 * passing a selection to the provider. getShareValue returns "" when the name is absent or the
 * query fails, so a stored empty value looks the same as a missing one.
 */
package com.melvalia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ProviderHelper {
    /**
     * The path segment must be a table name that the provider's UriMatcher accepts; otherwise
     * queries return null and nothing is found.
     */
    final static String authPath = "content://"+FunnyContentProvider.AUTHORITY+"/ShareInfo";
    final static Uri shareInfoUri = Uri.parse(authPath);

    static boolean hasShareValue(String shareName) {

        // No selection is passed, so every row comes back and the name check happens in the loop.
        Cursor cursor = UnityPlayer.currentActivity.getContentResolver().query(shareInfoUri,
                new String[] {"shareName", "shareValue"}, null, null, null);
        if(cursor == null){
            return false;
        }
        while(cursor.moveToNext()){
            String tempShareName = cursor.getString(0);
            int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
            if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                Log.d("Unity","tempShareName:"+tempShareName+" shareName:"+shareName);
            }
            // Exact, case-sensitive match on the name column.
            if(tempShareName.equals(shareName)){
                // Closed here because the early return skips the close after the loop.
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }
    public static void setShareValue (String shareName,String shareValue) {
        try {
            int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
            if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                Log.d("Unity","java setShareValue:"+shareName);
            }
            ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("shareName",shareName);
            values.put("shareValue",shareValue);
            if(hasShareValue(shareName)) {
                if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                    Log.d("Unity","存在数据:"+shareName);
                }
                // The where clause rewrites every row with this name, not just the first.
                cr.update(shareInfoUri, values, "shareName=?", new String[] {shareName});
            }else {
                if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
                    Log.d("Unity","不存在数据:"+shareName);
                }
                // Reached when the name is absent or the query returned no cursor.
                cr.insert(shareInfoUri, values);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the value is silently not stored.
            Log.d("Unity","不存在数据:"+e.toString());

        }
    }
    public static String getShareValue (String shareName) {
        int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
        if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            Log.d("Unity","java getShareValue:"+shareName);
        }
        Cursor cursor = null;
        try {
            cursor = UnityPlayer.currentActivity.getContentResolver().query(shareInfoUri,
                    new String[] {"shareName", "shareValue"}, null, null, null);
            if(cursor == null){
                return "";
            }
            // If several rows share the name, the first one the cursor returns wins.
            while(cursor.moveToNext()){
                String tempShareName = cursor.getString(0);
                if(tempShareName.equals(shareName)){
                    String value = cursor.getString(1);
                    cursor.close();
                    return value;
                }
            }
            // Closes the cursor when the name was not found.
            cursor.close();
        } catch (Exception e) {
            Log.d("Unity","java getShareValue:"+e.toString());
            // Closes the cursor if the exception came after the query opened it.
            if(cursor != null){
                cursor.close();
            }
        }
        return "";
    }
}
