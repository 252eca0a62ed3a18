/*
 * Reads the data URI of the current Unity activity's launch Intent and keeps its encoded query
 * string in the static zpParams field, which getParams hands back. refreParams must run before
 * getParams returns anything but the initial empty string. clearParams drops the activity's intent
 * and empties the field, so a later refreParams finds no intent and leaves the field empty.
 * showParams logs the same query without storing it, and all logging happens only in debuggable
 * builds.
 */
package com.melvalia;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ArouseParams {
    static  public void refreParams(){
        Intent intent = UnityPlayer.currentActivity.getIntent();
        // With no intent, zpParams keeps whatever value it already had.
        if(intent == null){
            return ;
        }

        String scheme = intent.getScheme();
        Uri data = intent.getData();
        String getQueryStr = data != null ? data.getQuery() : null;
        int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
        if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            Log.i("Unity","getQueryStr:"+getQueryStr);
            Log.i("Unity","scheme:"+scheme);
        }
        if(data != null){
            data.getHost();
            // The encoded form keeps percent-escapes, so "a=1&b=x%20y" is stored as is; a URI with
            // no query sets zpParams to null rather than "".
            zpParams = data.getEncodedQuery();
            if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ){
                Log.i("Unity","zpParams:"+zpParams);
            }
        }

    }
    static public void showParams(){
        Intent intent = UnityPlayer.currentActivity.getIntent();
        if(intent == null){
            return ;
        }
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
        if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            Log.i("Unity","scheme:"+scheme);
        }
        if(data != null){
            data.getHost();
            // Local only: unlike refreParams, this leaves zpParams untouched.
            String param = data.getEncodedQuery();
            if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ){
                Log.i("Unity","zpParams:"+param);
            }
        }
    }

    public  static String getParams(){
        return zpParams;
    }

    static public void clearParams(){
        int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
        if( (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            Log.i("Unity","clearParams:");
        }

        // Once the intent is null, getIntent yields null, so refreParams returns early until a new
        // intent is set on the activity.
        UnityPlayer.currentActivity.setIntent(null);
        zpParams = "";
    }

    /**
     * Shared by every method here; it starts as "" but can become null after refreParams.
     */
    static String zpParams="";

}
