/*
 * Drives BellevioPlugin the way the game engine would, under Robolectric with a 360 x 640 dp xhdpi
 * screen. Results are read in two places: the view tree under the Activity's content view for the
 * banner, and log lines for the video ads. Messages to the engine go through UnityPlayer (tag
 * Unity) and SDK pause and resume lines through the SDK logger (tag AdSDK). BellevioVideoAds keeps
 * the media and spots from init in static fields, and ads load only for those, so each video test
 * calls init before any load. An empty media is how the failure tests make loads fail.
 */
package com.bellevio.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad_stir.interstitial.BellevioVideoAds;
import com.ad_stir.webview.BellevioMraidView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Plays the engine as the jobs need: the game's Activity, one plugin, the engine's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BellevioPluginTest {
	private Activity activity;
	private final BellevioPlugin plugin = new BellevioPlugin();

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// UnityPlayer keeps the game's Activity in this static field, and it is set before any
		// plugin call in every test.
		UnityPlayer.currentActivity = activity;
	}

	/** What reached the engine ("Unity") or the ad SDK ("AdSDK"), one line each. */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		// Only the message text is kept and compared, in the order logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
		return lines;
	}

	private static List<String> messages(String gameObject, String... methods) {
		List<String> lines = new ArrayList<String>();
		// For example, Load on BellevioVideoReward gives "BellevioVideoReward Internal_OnLoad
		// spot:1"; every expected message carries spot 1.
		for (String method : methods) lines.add(gameObject + " Internal_On" + method + " spot:1");
		return lines;
	}

	private ViewGroup adLayout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner's layout is taken to be the last child added to the content view.
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void screenSizeIsInDp() {
		// Runs pending main-thread work before the size is read; the expected dp size matches the
		// screen qualifiers.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(360f, BellevioPlugin._BellevioPlugin_width(), 0f);
		assertEquals(640f, BellevioPlugin._BellevioPlugin_height(), 0f);
	}

	@Test
	public void showPlacesOneBannerOverTheGame() {
		plugin._BellevioPlugin_show("media1", 7, 10, 20, 320, 50);
		// A second show while a banner is up must change nothing: there is still one child with
		// the first call's place and size.
		plugin._BellevioPlugin_show("media1", 7, 0, 0, 100, 100);
		assertEquals(1, adLayout().getChildCount());
		ViewGroup frame = (ViewGroup) adLayout().getChildAt(0);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getLayoutParams();
		// At xhdpi one dp is two px, so x 10, y 20, 320 x 50 dp become margins 20 and 40 and a 640
		// x 100 px frame.
		assertEquals(Arrays.asList(640, 100, 20, 40), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
		BellevioMraidView ad = (BellevioMraidView) frame.getChildAt(0);
		// The ad view itself gets the size in dp, unscaled, and an interval of 60.
		assertEquals(Arrays.<Object>asList("media1", 7, 320, 50, 60L),
				Arrays.<Object>asList(ad.media, ad.spot, ad.size.width, ad.size.height, ad.interval));
	}

	@Test
	public void hideRemovesTheBannerAndTheNextShowBuildsANewOne() {
		plugin._BellevioPlugin_show("media1", 7, 10, 20, 320, 50);
		ViewGroup frame = (ViewGroup) adLayout().getChildAt(0);
		plugin._BellevioPlugin_hide();
		assertEquals(0, adLayout().getChildCount());
		plugin._BellevioPlugin_show("media1", 7, 10, 20, 320, 50);
		assertEquals(1, adLayout().getChildCount());
		// The second show must build a new frame rather than reattach the removed one.
		assertNotSame(frame, adLayout().getChildAt(0));
	}

	@Test
	public void initHandsUserIdMediaAndSpotsToTheSdkOnce() {
		plugin._BellevioVideoAds_setMediaUserID("user1");
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		// Only the first init counts, so media2 and spot 3 never reach the SDK.
		plugin._BellevioVideoAds_init("media2", new int[] {3});
		assertEquals("user1", BellevioVideoAds.mediaUserID);
		assertEquals("media1", BellevioVideoAds.media);
		assertArrayEquals(new int[] {1, 2}, BellevioVideoAds.spots);
		plugin._BellevioVideoReward_load(3);
		// Spot 3 was never given to init, so loading it must send nothing to the engine, not even
		// FailToLoad.
		assertEquals(new ArrayList<String>(), logs("Unity"));
	}

	@Test
	public void rewardVideoLoadsAndPlays() {
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		assertFalse(plugin._BellevioVideoReward_canShow(1));
		plugin._BellevioVideoReward_load(1);
		assertTrue(plugin._BellevioVideoReward_canShow(1));
		plugin._BellevioVideoReward_show(1);
		assertFalse(plugin._BellevioVideoReward_canShow(1));
		// BellevioVideoReward fires Start, Finished, Reward and Close in turn; the engine is
		// expected to see these as Start, Finish, Complete and Close.
		assertEquals(messages("BellevioVideoReward", "Load", "Start", "Finish", "Complete", "Close"), logs("Unity"));
	}

	@Test
	public void rewardVideoFailuresAndCancelReachTheEngine() {
		// The empty media makes the load fail, which then drives the show into its start-failure
		// callback.
		plugin._BellevioVideoAds_init("", new int[] {1});
		plugin._BellevioVideoReward_load(1);
		plugin._BellevioVideoReward_show(1);
		// Nothing in the SDK fires a cancel, so the listener is called directly.
		new BellevioVideoRewardListenerImpl(1).onRewardCanceled(0);
		assertEquals(messages("BellevioVideoReward", "FailToLoad", "FailToStart", "Cancel"), logs("Unity"));
	}

	@Test
	public void interstitialLoadsAndPlays() {
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		assertFalse(plugin._BellevioInterstitial_canShow(1));
		plugin._BellevioInterstitial_load(1);
		assertTrue(plugin._BellevioInterstitial_canShow(1));
		plugin._BellevioInterstitial_show(1);
		assertFalse(plugin._BellevioInterstitial_canShow(1));
		// BellevioInterstitial also fires Finished, but only Load, Start and Close are expected to
		// reach the engine.
		assertEquals(messages("BellevioInterstitial", "Load", "Start", "Close"), logs("Unity"));
	}

	@Test
	public void interstitialFailuresReachTheEngine() {
		plugin._BellevioVideoAds_init("", new int[] {1});
		plugin._BellevioInterstitial_load(1);
		plugin._BellevioInterstitial_show(1);
		assertEquals(messages("BellevioInterstitial", "FailToLoad", "FailToStart"), logs("Unity"));
	}

	@Test
	public void pauseAndResumeReachEachLoadedRewardVideoOnce() {
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		plugin._BellevioVideoReward_load(1);
		plugin._BellevioVideoReward_load(2);
		// Loading spot 2 twice must still leave one ad for it, so spot 2 logs one pause and one
		// resume.
		plugin._BellevioVideoReward_load(2);
		// Drops the load messages so only the pause and resume lines are compared.
		ShadowLog.clear();
		// A resume before any pause, and a repeated pause or resume, must log nothing: each loaded
		// ad sees exactly one pause, then one resume.
		plugin._BellevioVideoReward_resume();
		plugin._BellevioVideoReward_pause();
		plugin._BellevioVideoReward_pause();
		plugin._BellevioVideoReward_resume();
		plugin._BellevioVideoReward_resume();
		assertEquals(Arrays.asList("video reward pause spot:1", "video reward pause spot:2",
				"video reward resume spot:1", "video reward resume spot:2"), logs("AdSDK"));
	}

	@Test
	public void pauseAndResumeReachEachLoadedInterstitialOnce() {
		plugin._BellevioVideoAds_init("media1", new int[] {1, 2});
		// Only spot 2 is loaded, so spot 1 gets no pause or resume.
		plugin._BellevioInterstitial_load(2);
		ShadowLog.clear();
		plugin._BellevioInterstitial_resume();
		plugin._BellevioInterstitial_pause();
		plugin._BellevioInterstitial_pause();
		plugin._BellevioInterstitial_resume();
		plugin._BellevioInterstitial_resume();
		assertEquals(Arrays.asList("interstitial pause spot:2", "interstitial resume spot:2"), logs("AdSDK"));
	}

	@Test
	public void spotsNotGivenToInitAndShowsBeforeLoadDoNothing() {
		plugin._BellevioVideoAds_init("media1", new int[] {1});
		// Spot 9 was not given to init, so both loads and both canShow calls must stay silent and
		// false.
		plugin._BellevioVideoReward_load(9);
		plugin._BellevioInterstitial_load(9);
		// Spot 1 was given to init but never loaded, so show must send nothing, not FailToStart.
		plugin._BellevioVideoReward_show(1);
		plugin._BellevioInterstitial_show(1);
		assertFalse(plugin._BellevioVideoReward_canShow(9));
		assertFalse(plugin._BellevioInterstitial_canShow(9));
		assertEquals(new ArrayList<String>(), logs("Unity"));
	}
}
