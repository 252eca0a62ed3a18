package com.melvalia;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launch activity. Unity's player runs in it, and the game's Android calls reach it
 * through UnityPlayer.currentActivity.
 */
public class FunActivity extends UnityPlayerActivity {
}
