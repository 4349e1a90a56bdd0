package com.igaworks.adpopcorn.pluslock;

/**
 * Settings read by the asset bitmap cache.
 */
public class PlusLockConfig {
	public static class Settings {
		// BitmapFactory's inSampleSize: 1 decodes images at full size.
		public static int imageSampleSize = 1;
	}
}
