// Stand-in for the ad SDK's banner view: a placeholder filled with one solid colour, keeping what
// it was given. No network, no ad content.
package com.ad_stir.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BellevioMraidView extends View {
	public final String media;
	public final int spot;
	public final AdSize size;
	public final long interval;

	public BellevioMraidView(Context context, String media, int spot, AdSize size, long interval) {
		super(context);
		this.media = media;
		this.spot = spot;
		this.size = size;
		this.interval = interval;
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public static class AdSize {
		public final int width;
		public final int height;

		public AdSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
