/*
 * Bridges Unity calls to the Android ad SDK: a banner placed over the game by dp coordinates, plus
 * per-spot reward video and interstitial ads. View and SDK work is posted to the UI thread with
 * runOnUiThread, while spot checks, canShow and the pause flags run on the caller's thread.
 * _BellevioVideoAds_init must come first, because it fills videoAdsSpots and the per-spot maps
 * that the video and interstitial methods read. Ad objects are created on the first load of a spot
 * and reused afterward.
 */
package com.bellevio.unity;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad_stir.common.Log;
import com.ad_stir.interstitial.BellevioInterstitial;
import com.ad_stir.interstitial.BellevioVideoAds;
import com.ad_stir.videoreward.BellevioVideoReward;
import com.ad_stir.webview.BellevioMraidView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class BellevioPlugin {

  /**
   * Outer overlay frame; it is added to the activity once and stays attached after hide.
   */
  private ViewGroup adLayout;
  /**
   * Positioned container holding the MRAID view; null means no banner is shown.
   */
  private ViewGroup view;
  private ViewGroup iconAdLayout;
  private ViewGroup iconView;
  
  // デバイスピクセル値からdp値へ変換
  public static float _BellevioPlugin_width () {
      // Decor view width in pixels divided by density gives dp, so 1080 px at density 3.0 returns
      // 360. Before the first layout the width is 0.
      Activity playerActivity = UnityPlayer.currentActivity;
      View view = playerActivity.getWindow().getDecorView();
      Resources resource                      = playerActivity.getResources();
      DisplayMetrics dm                       = resource.getDisplayMetrics();
      return view.getWidth() / dm.density;
  }
  
  public static float _BellevioPlugin_height () {
      // Same conversion for height: 1920 px at density 3.0 returns 640.
      Activity playerActivity = UnityPlayer.currentActivity;
      View view = playerActivity.getWindow().getDecorView();
      Resources resource                      = playerActivity.getResources();
      DisplayMetrics dm                       = resource.getDisplayMetrics();
      return view.getHeight() / dm.density;
  }
  
	// 広告を表示
	public void _BellevioPlugin_show(final String media, final int spot, final int dpPx, final int dpPy, final int dpWidth, final int dpHeight) {
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The overlay is created on the first show only, and addContentView places it at
				// the top-left over the game.
				if(adLayout == null) {
    				// Create the AD frame
    				adLayout = new FrameLayout(activity);
    				activity.addContentView(adLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
				}
				
				// AD View の作成
				if(view == null) {
    				// While a banner exists, further show calls do nothing, so a new position or
    				// size takes effect only after hide.
    				int pixelPadX;
    				int pixelPadY;
    				int pixelWidth;
    				int pixelHeight;
    
    				// Convert DP to pixel
    				Resources r = activity.getResources();
    				// applyDimension multiplies dp by density and the cast truncates: 50 dp at
    				// density 2.625 is 131.25, stored as 131.
    				pixelPadX  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpPx,  r.getDisplayMetrics());
    				pixelPadY  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpPy,  r.getDisplayMetrics());
    				pixelWidth  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, r.getDisplayMetrics());
    				pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight, r.getDisplayMetrics());
    				
    				view = new FrameLayout(activity);
    				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pixelWidth, pixelHeight, Gravity.TOP | Gravity.LEFT);
    				// Only the left and top margins are set, so dpPx and dpPy are offsets from the
    				// overlay's top-left corner.
    				lp.setMargins(pixelPadX, pixelPadY, 0, 0);
    				view.setLayoutParams(lp);
    				
    				// The MRAID view receives its size in dp, while the converted pixel size is
    				// set on its container.
    				final BellevioMraidView bellevioView = new BellevioMraidView(activity, media, spot, new BellevioMraidView.AdSize(dpWidth, dpHeight), 60L);
    				bellevioView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    				view.addView(bellevioView);
    				adLayout.addView(view);
				}
			}
		});
	}

	// 広告を閉じる
	public void _BellevioPlugin_hide() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing the container and nulling view lets the next show rebuild it at the new
				// position.
				if(adLayout != null && view != null) {
					adLayout.removeView(view);
					view = null;
				}
			}
		});
	}
	
	/**
	 * Makes init run once; later calls with other media or spots are ignored.
	 */
	private boolean videoAdsInitialized = false;
	private String videoAdsMedia;
	/**
	 * Spots passed to init. Load, canShow and show return early for any spot not in this list.
	 */
	private ArrayList<Integer> videoAdsSpots;
	/**
	 * The maps are keyed by spot, created in init and filled on the UI thread by the load methods.
	 */
	private SparseArray<BellevioVideoReward> videoRewardInstances;
	private SparseArray<BellevioVideoRewardListenerImpl> videoRewardListeners;
	private SparseArray<BellevioInterstitial> interstitialInstances;
	private SparseArray<BellevioInterstitialListenerImpl> interstitialListeners;
	
	// 動画ユーザのIDを渡します
	public void _BellevioVideoAds_setMediaUserID(String media_user_id) {
		BellevioVideoAds.setMediaUserID(media_user_id);
	}
	
	// 指定したメディアとスポットで動画広告を初期化します。
	public void _BellevioVideoAds_init(final String media, final int[] spots) {
		if (videoAdsInitialized == false) {
			videoAdsInitialized = true;
			videoAdsMedia = media;
			Log.d("spot = " + media);
			// The int array is copied into a list so that contains can check spots by value.
			videoAdsSpots = new ArrayList<Integer>();
			for (int spot : spots) {
				videoAdsSpots.add(spot);
				Log.d("  spot = " + spot);
			}
			
			final Activity activity = UnityPlayer.currentActivity;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The SDK init runs later on the UI thread, while the maps below are created
					// at once on the calling thread.
					BellevioVideoAds.init(activity, media, spots);
				}
			});
			videoRewardInstances = new SparseArray<BellevioVideoReward>();
			videoRewardListeners = new SparseArray<BellevioVideoRewardListenerImpl>();
			interstitialInstances = new SparseArray<BellevioInterstitial>();
			interstitialListeners = new SparseArray<BellevioInterstitialListenerImpl>();
		}
	}

	// リワード動画を読み込みます。
	public void _BellevioVideoReward_load(final int spot) {
		if (videoAdsSpots.contains(spot) == false) return;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first load of a spot creates the reward object and its listener; later loads
				// reuse that object and only call load again.
				BellevioVideoReward bellevioVideoReward = videoRewardInstances.get(spot);
				if (bellevioVideoReward == null) {
					bellevioVideoReward = new BellevioVideoReward(activity, videoAdsMedia, spot);
					BellevioVideoRewardListenerImpl l = new BellevioVideoRewardListenerImpl(spot);
					bellevioVideoReward.setBellevioVideoRewardListener(l);
					videoRewardListeners.put(spot, l);
					videoRewardInstances.put(spot, bellevioVideoReward);
				}
				bellevioVideoReward.load();
			}
		});
	}
	
	// リワード動画の再生可否を取得します。
	public boolean _BellevioVideoReward_canShow(final int spot) {
		// Runs on the caller's thread. It returns false for an unknown spot, and also until the
		// posted load has created the spot's object.
		if (videoAdsSpots.contains(spot) == false) return false;
		BellevioVideoReward bellevioVideoReward = videoRewardInstances.get(spot);
		if (bellevioVideoReward == null) return false;
		return bellevioVideoReward.canShow();
	}
	
	// リワード動画を再生します。
	public void _BellevioVideoReward_show(final int spot) {
		if (videoAdsSpots.contains(spot) == false) return;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BellevioVideoReward bellevioVideoReward = videoRewardInstances.get(spot);
				// Showing a spot that was never loaded does nothing.
				if (bellevioVideoReward == null) return;
				bellevioVideoReward.showRewardVideo();
			}
		});
	}

	private boolean videoRewardPaused = false;
	
	//一時停止
	public void _BellevioVideoReward_pause() {
	    // The flag makes repeated pause calls no-ops until resume. It is set at once, while the
	    // SDK calls run later on the UI thread.
	    if(videoRewardPaused == true) { return; }
		videoRewardPaused = true;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only objects that exist when this runs are paused; a spot loaded afterwards is
				// not.
				for(int i = 0; i < videoRewardInstances.size(); i++) {
					videoRewardInstances.valueAt(i).pause(activity);
				}
			}
		});
	}
	//再開
	public void _BellevioVideoReward_resume() {
	    // Resume does nothing unless a pause came before it.
	    if(videoRewardPaused == false) { return; }
		videoRewardPaused = false;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < videoRewardInstances.size(); i++) {
					videoRewardInstances.valueAt(i).resume(activity);
				}
			}
		});
	}
	
	// インタースティシャル広告を読み込みます。
	public void _BellevioInterstitial_load(final int spot) {
		if (videoAdsSpots.contains(spot) == false) return;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the same lazy per-spot creation as reward video, with an interstitial
				// listener that reports to Unity.
				BellevioInterstitial bellevioInterstitial = interstitialInstances.get(spot);
				if (bellevioInterstitial == null) {
					bellevioInterstitial = new BellevioInterstitial(activity, videoAdsMedia, spot);
					BellevioInterstitialListenerImpl l = new BellevioInterstitialListenerImpl(spot);
					bellevioInterstitial.setBellevioInterstitialListener(l);
					interstitialListeners.put(spot, l);
					interstitialInstances.put(spot, bellevioInterstitial);
				}
				bellevioInterstitial.load();
			}
		});
	}
	
	// インタースティシャル広告の再生可否を取得します。
	public boolean _BellevioInterstitial_canShow(final int spot) {
		// Returns false until a load for this spot has created its object on the UI thread.
		if (videoAdsSpots.contains(spot) == false) return false;
		BellevioInterstitial bellevioInterstitial = interstitialInstances.get(spot);
		if (bellevioInterstitial == null) return false;
		return bellevioInterstitial.canShow();
	}

	// インタースティシャル広告を再生します。
	public void _BellevioInterstitial_show(final int spot) {
		if (videoAdsSpots.contains(spot) == false) return;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BellevioInterstitial bellevioInterstitial = interstitialInstances.get(spot);
				if (bellevioInterstitial == null) return;
				bellevioInterstitial.show();
			}
		});
	}
	
	private boolean interstitialPaused = false;
	
	//一時停止
	public void _BellevioInterstitial_pause() {
	    // Interstitials keep their own pause flag, separate from the reward video one.
	    if(interstitialPaused == true) { return; }
		interstitialPaused = true;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < interstitialInstances.size(); i++) {
					interstitialInstances.valueAt(i).pause(activity);
				}
			}
		});
	}
	//再開
	public void _BellevioInterstitial_resume() {
	    if(interstitialPaused == false) { return; }
		interstitialPaused = false;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < interstitialInstances.size(); i++) {
					interstitialInstances.valueAt(i).resume(activity);
				}
			}
		});
	}
}
