// Stand-in for the ad SDK's set-up: remembers the user id, media and spots it is given, so that
// the stand-in ads load only for those. No network.
package com.ad_stir.interstitial;

import android.app.Activity;

public class BellevioVideoAds {
	public static String mediaUserID;
	public static String media;
	public static int[] spots = new int[0];

	public static void setMediaUserID(String id) {
		mediaUserID = id;
	}

	public static void init(Activity activity, String media, int[] spots) {
		BellevioVideoAds.media = media;
		BellevioVideoAds.spots = spots.clone();
	}

	/** Whether init was given this (non-empty) media and this spot. */
	public static boolean serves(String media, int spot) {
		if (media == null || media.isEmpty() || !media.equals(BellevioVideoAds.media)) return false;
		for (int s : spots) {
			if (s == spot) return true;
		}
		return false;
	}
}
