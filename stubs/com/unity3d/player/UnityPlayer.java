// Stand-in for the Unity engine's player view: the engine itself is the host and is not rebuilt.
// It keeps only what the Android side reads, the activity whose player was created.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }
}
