// Stand-in for the ad SDK's interstitial callbacks.
package com.ad_stir.interstitial;

public interface BellevioInterstitialListener {
	void onFailed(int code);
	void onFinished(int code);
	void onClose(int code);
	void onLoad(int code);
	void onStart(int code);
	void onStartFailed(int code);
}
