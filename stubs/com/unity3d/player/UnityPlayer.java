// Stand-in for the game engine's UnityPlayer, which the game brings: it holds the game's Activity
// and logs each message sent to the engine (tag "Unity") instead of delivering it to a scene.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		android.util.Log.i("Unity", gameObject + " " + method + " " + message);
	}
}
