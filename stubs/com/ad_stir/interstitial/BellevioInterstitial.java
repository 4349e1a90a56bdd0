// Stand-in for the ad SDK's interstitial: loads when init served its media and spot, and "plays"
// by firing the callbacks in order. No network, nothing drawn.
package com.ad_stir.interstitial;

import android.app.Activity;

import com.ad_stir.common.Log;

public class BellevioInterstitial {
	private final String media;
	private final int spot;
	private BellevioInterstitialListener listener;
	private boolean loaded;

	public BellevioInterstitial(Activity activity, String media, int spot) {
		this.media = media;
		this.spot = spot;
	}

	public void setBellevioInterstitialListener(BellevioInterstitialListener listener) {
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

	public void show() {
		if (!loaded) {
			listener.onStartFailed(1);
			return;
		}
		loaded = false;
		listener.onStart(0);
		listener.onFinished(0);
		listener.onClose(0);
	}

	public void pause(Activity activity) {
		Log.d("interstitial pause spot:" + spot);
	}

	public void resume(Activity activity) {
		Log.d("interstitial resume spot:" + spot);
	}
}
