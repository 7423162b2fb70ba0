package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not served. A message sent to a Unity object
 * is written to the log under the tag "Unity", as the engine would hand it to its script.
 */
public class UnityPlayer {
    public static Activity currentActivity = null;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + " " + method + " " + message);
    }
}
