// Stand-in for the ad SDK's reward video callbacks.
package com.ad_stir.videoreward;

public interface BellevioVideoRewardListener {
	void onFailed(int code);
	void onFinished(int code);
	void onClose(int code);
	void onLoad(int code);
	void onReward(int code);
	void onRewardCanceled(int code);
	void onStart(int code);
	void onStartFailed(int code);
}
