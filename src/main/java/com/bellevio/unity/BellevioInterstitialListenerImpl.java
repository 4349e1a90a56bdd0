/*
 * Relays interstitial ad callbacks for a single spot to Unity, with one listener per spot.
 * BellevioPlugin creates it the first time a spot is loaded and registers it on that spot's
 * BellevioInterstitial. Each callback builds a one-entry map and serializes it with
 * BelleVio.ltsvString, so the payload for spot 3 is "spot:3".
 */
package com.bellevio.unity;

import com.ad_stir.interstitial.BellevioInterstitialListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Forwards interstitial events to the Unity GameObject "BellevioInterstitial" as the LTSV string
 * "spot:N", so the Unity side can tell which spot fired. Callback codes are not passed on.
 */
class BellevioInterstitialListenerImpl implements BellevioInterstitialListener {
	final int spot;
	public BellevioInterstitialListenerImpl(int spot) {
	    this.spot = spot;
	}
	
	@Override
	public void onFailed(int code) {
	  // The double-brace map is an anonymous HashMap subclass filled in its initializer; a load
	  // failure is reported as Internal_OnFailToLoad.
	  UnityPlayer.UnitySendMessage("BellevioInterstitial", "Internal_OnFailToLoad", BelleVio.ltsvString(new HashMap<String, String>() {{
	    put("spot", Integer.toString(spot));
	  }}));
    }

    /**
     * Finish events are dropped, so Unity gets no message for them.
     */
    @Override
    public void onFinished(int code) {
    }

    @Override
    public void onClose(int code) {
      UnityPlayer.UnitySendMessage("BellevioInterstitial", "Internal_OnClose", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
    }

    @Override
    public void onLoad(int code) {
      UnityPlayer.UnitySendMessage("BellevioInterstitial", "Internal_OnLoad", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
    }

    @Override
    public void onStart(int code) {
      UnityPlayer.UnitySendMessage("BellevioInterstitial", "Internal_OnStart", BelleVio.ltsvString(new HashMap<String, String>() {{
        put("spot", Integer.toString(spot));
      }}));
    }

  @Override
  public void onStartFailed(int code) {
    // A failed start is reported as Internal_OnFailToStart, kept apart from a load failure.
    UnityPlayer.UnitySendMessage("BellevioInterstitial", "Internal_OnFailToStart", BelleVio.ltsvString(new HashMap<String, String>() {{
      put("spot", Integer.toString(spot));
    }}));
  }
}
