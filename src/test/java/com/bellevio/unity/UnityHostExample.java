/*
 * Runs every plug-in call once, in the order a game script would, and prints what comes of it
 * rather than asserting it. The output is the screen size in dp, the banner's pixel bounds after
 * layout, the engine and SDK log lines echoed to stdout, and one cached asset bitmap's size. The
 * Activity is created and set on UnityPlayer before the plug-in is built, since every later call
 * needs it.
 */
package com.bellevio.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.igaworks.adpopcorn.pluslock.core.AssetBitmapCache;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game engine's part under Robolectric, as a game script would call the plug-in, then
 * loads one cached asset bitmap. Run: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnityHostExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Runs posted main-thread work before the screen size is read.
		shadowOf(Looper.getMainLooper()).idle();
		UnityPlayer.currentActivity = activity;
		BellevioPlugin plugin = new BellevioPlugin();
		System.out.println("screen: " + BellevioPlugin._BellevioPlugin_width() + " x " + BellevioPlugin._BellevioPlugin_height() + " dp");

		plugin._BellevioPlugin_show("media1", 1, 20, 40, 320, 50);
		// The banner's width, height and position come from a layout pass, which this idle lets
		// run before they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View banner = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		System.out.println("banner: " + banner.getWidth() + " x " + banner.getHeight() + " px at " + banner.getLeft() + ", " + banner.getTop());

		// From here on, every log line, tagged Unity or AdSDK, is also written to stdout.
		ShadowLog.stream = System.out;
		plugin._BellevioVideoAds_setMediaUserID("user1");
		// Init follows the user id and precedes every load; only spots 1 and 2 can load.
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		plugin._BellevioVideoReward_load(1);
		System.out.println("reward video canShow(1): " + plugin._BellevioVideoReward_canShow(1));
		plugin._BellevioVideoReward_show(1);
		plugin._BellevioInterstitial_load(1);
		System.out.println("interstitial canShow(1): " + plugin._BellevioInterstitial_canShow(1));
		plugin._BellevioInterstitial_show(1);
		plugin._BellevioVideoReward_pause();
		plugin._BellevioVideoReward_resume();
		plugin._BellevioInterstitial_pause();
		plugin._BellevioInterstitial_resume();
		plugin._BellevioPlugin_hide();
		// Hide removes the banner from the view tree, so this is expected to print false.
		System.out.println("banner shown after hide: " + (banner.getParent() != null));

		// Loads an image from the app's assets through the cache; the test expects this image to
		// be 360 x 640.
		Bitmap background = AssetBitmapCache.loadBitmap(activity, AssetBitmapCache.ImagePaths.backgroundImage, 0, 0, false);
		System.out.println("backgroundImage: " + background.getWidth() + " x " + background.getHeight());
	}
}
