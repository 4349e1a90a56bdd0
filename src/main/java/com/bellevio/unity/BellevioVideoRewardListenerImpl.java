/*
 * Relays reward video callbacks for one spot to Unity. BellevioPlugin creates one listener per
 * spot on the first _BellevioVideoReward_load and registers it on that spot's BellevioVideoReward.
 * Each callback wraps the spot in a one-entry map, serializes it with BelleVio.ltsvString (spot 2
 * gives "spot:2") and sends it to the same GameObject. Unity tells spots apart only by this
 * payload, because error and result codes are not forwarded.
 */
package com.bellevio.unity;

import com.ad_stir.videoreward.BellevioVideoRewardListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Forwards reward video events to the Unity GameObject "BellevioVideoReward" as the LTSV string
 * "spot:N". Unity method names differ from the callbacks, e.g. onReward sends Internal_OnComplete
 * and onRewardCanceled sends Internal_OnCancel.
 */
class BellevioVideoRewardListenerImpl implements BellevioVideoRewardListener {

	/**
	 * Set at construction; it is the only data in every message.
	 */
	private final int spot;

	public BellevioVideoRewardListenerImpl(int spot) {
		this.spot = spot;
	}

	@Override
	public void onFailed(int errorCode) {
	    // A load failure arrives as Internal_OnFailToLoad, kept apart from a start failure.
	    UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnFailToLoad", BelleVio.ltsvString(new HashMap<String, String>() {{
            put("spot", Integer.toString(spot));
        }}));
	}

	@Override
	public void onFinished(int code) {
	  // Unlike the interstitial listener, this one forwards finish, as Internal_OnFinish,
	  // separately from the reward event.
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnFinish", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	@Override
	public void onClose(int code) {
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnClose", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	@Override
	public void onLoad(int code) {
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnLoad", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	@Override
	public void onReward(int code) {
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnComplete", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	@Override
	public void onRewardCanceled(int code) {
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnCancel", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	@Override
	public void onStart(int code) {
	  UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnStart", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
	}

	  @Override
	  public void onStartFailed(int code) {
	    // A failed start is reported as Internal_OnFailToStart.
	    UnityPlayer.UnitySendMessage("BellevioVideoReward", "Internal_OnFailToStart", BelleVio.ltsvString(new HashMap<String, String>() {{
          put("spot", Integer.toString(spot));
        }}));
	  }
}
