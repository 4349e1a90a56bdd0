// Stand-in for the ad SDK's reward video: loads when init served its media and spot, and "plays"
// by firing the callbacks in order, the reward included. No network, nothing drawn.
package com.ad_stir.videoreward;

import android.app.Activity;

import com.ad_stir.common.Log;
import com.ad_stir.interstitial.BellevioVideoAds;

public class BellevioVideoReward {
	private final String media;
	private final int spot;
	private BellevioVideoRewardListener listener;
	private boolean loaded;

	public BellevioVideoReward(Activity activity, String media, int spot) {
		this.media = media;
		this.spot = spot;
	}

	public void setBellevioVideoRewardListener(BellevioVideoRewardListener listener) {
		this.listener = listener;
	}

	public void load() {
		loaded = BellevioVideoAds.serves(media, spot);
		if (loaded) listener.onLoad(0);
		else listener.onFailed(1);
	}

	public boolean canShow() {
		return loaded;
	}

	public void showRewardVideo() {
		if (!loaded) {
			listener.onStartFailed(1);
			return;
		}
		loaded = false;
		listener.onStart(0);
		listener.onFinished(0);
		listener.onReward(0);
		listener.onClose(0);
	}

	public void pause(Activity activity) {
		Log.d("video reward pause spot:" + spot);
	}

	public void resume(Activity activity) {
		Log.d("video reward resume spot:" + spot);
	}
}
