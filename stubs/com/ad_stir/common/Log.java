// Stand-in for the ad SDK's logger: writes debug lines under the tag "AdSDK".
package com.ad_stir.common;

public class Log {
	public static void d(String message) {
		android.util.Log.d("AdSDK", message);
	}
}
