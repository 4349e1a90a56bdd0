/*
 * Loads images bundled in the app's assets as bitmaps and keeps them in a static map keyed by
 * asset path, so repeated requests for one path share one decoded bitmap. ImagePaths holds the
 * asset paths that callers pass in. On a cache miss, loadBitmap decodes the asset with reduced
 * colour depth and sampling. If decoding runs out of memory, it empties the cache and tries once
 * more.
 */
package com.igaworks.adpopcorn.pluslock.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.igaworks.adpopcorn.pluslock.PlusLockConfig;

import java.io.InputStream;
import java.util.WeakHashMap;

public class AssetBitmapCache {
	/**
	 * The map holds its keys weakly, so an entry lasts only while its path string is still
	 * reachable elsewhere, such as from an ImagePaths field. The map holds the bitmaps themselves
	 * strongly.
	 */
	private static WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>();
	
	/**
	 * These are paths relative to the assets folder. The same string becomes the cache key, so
	 * every load through one field hits one entry.
	 */
	public static class ImagePaths{
		public static String backgroundImage = "igaworks/pluslock/res/bg_360x640.png";
		public static String videoBackgroundImage = "igaworks/pluslock/res/plusLock_video_bg.jpg";
		public static String pointBoxIcon = "igaworks/pluslock/res/icon_pointBox.9.png";
		public static String pointBoxIconXxhdpi = "igaworks/pluslock/res/icon_pointBox_xxhdpi.9.png";
		public static String cardDropShadowXhdpi = "igaworks/pluslock/res/card-dropshadow_xhdpi.9.png";
		public static String cardDropShadowXxhdpi = "igaworks/pluslock/res/card-dropshadow_xxhdpi.9.png";
		public static String gradationImage = "igaworks/pluslock/res/img_gradation.png";
		public static String slideRightIcon = "igaworks/pluslock/res/icon_slideRight.png";
		public static String slideLeftIcon = "igaworks/pluslock/res/icon_slideLeft.png";
		public static String lockIcon = "igaworks/pluslock/res/icon_lock.png";
		public static String unlockIconLarge = "igaworks/pluslock/res/icon_unlock_large.png";
		public static String installActionIcon = "igaworks/pluslock/res/icon_action_install.png";
		public static String installActionIconLarge = "igaworks/pluslock/res/icon_action_install_large.png";
		public static String linkActionIcon = "igaworks/pluslock/res/icon_action_link.png";
		public static String linkActionIconLarge = "igaworks/pluslock/res/icon_action_link_large.png";
		public static String memberActionIcon = "igaworks/pluslock/res/icon_action_member.png";
		public static String memberActionIconLarge = "igaworks/pluslock/res/icon_action_member_large.png";
		public static String videoActionIconLarge = "igaworks/pluslock/res/icon_action_video_large.png";
		public static String slideUpIcon = "igaworks/pluslock/res/icon_slideUp.png";
		public static String arrowDownIcon = "igaworks/pluslock/res/icon_arrow_down.png";
		public static String searchIcon = "igaworks/pluslock/res/ic_search.png";
		public static String moreIcon = "igaworks/pluslock/res/icon_more.png";
		public static String backButtonIcon = "igaworks/pluslock/res/ic_back_btn.png";
		public static String refreshIcon = "igaworks/pluslock/res/icon_refresh.png";
		
		public static String replayButtonIcon = "igaworks/pluslock/res/mov_re_btn.png";
		public static String downloadButtonIcon = "igaworks/pluslock/res/mov_down_btn.png";
		public static String linkButtonIcon = "igaworks/pluslock/res/mov_link_btn.png";
		
		public static String appIconRemoveIcon = "igaworks/pluslock/res/icon_appicon_remove.png";
		public static String appIconDownloadIcon = "igaworks/pluslock/res/icon_appicon_download.png";
		
		public static String muteIcon = "igaworks/pluslock/res/icon_mute.png";
		
	}
	
	/**
	 * Returns the cached or freshly decoded bitmap for imageName, or null if the asset can't be
	 * opened or decoded. Callers pass is_retry as false; the method sets it to true only for its
	 * own retry.
	 */
	public static Bitmap loadBitmap(Context context, String imageName, int required_width, int required_height, boolean is_retry){
		Bitmap resultBitmap = null;

		try{
			if(bitmapCache == null || !bitmapCache.containsKey(imageName)){
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, which halves
				// the memory but drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// With a sample size of 2, the 360x640 background decodes to 180x320, a quarter of
				// the pixels.
				options.inSampleSize = PlusLockConfig.Settings.imageSampleSize;
				
				InputStream in = context.getResources().getAssets().open(imageName);
				try{
					resultBitmap = BitmapFactory.decodeStream(in, null, options);
				}finally{
					if(in != null){
						in.close();
					}
				}
				
				// A failed decode is not cached, so the next call for that path tries decoding
				// again.
				if(resultBitmap != null){
					if(bitmapCache == null){
						bitmapCache = new WeakHashMap<String, Bitmap>();
					}
					
					bitmapCache.put(imageName, resultBitmap);
				}
			}else{
				resultBitmap = bitmapCache.get(imageName);
			}
		}catch(OutOfMemoryError oom){
			oom.printStackTrace();
			
			// Free the cached bitmaps and retry once
			try{
				// Cached bitmaps may still be shown by views, so none is recycled. Clear drops them
				// all and leaves them to the garbage collector.
				bitmapCache.clear();
				System.gc();
				
				// The retry passes true, so there is at most one retry; a second OutOfMemoryError
				// returns null.
				if(is_retry == false){
					resultBitmap = loadBitmap(context, imageName, required_width, required_height, true);
				}else{
					resultBitmap = null;
				}
					
			}catch(Exception ex){
				System.gc();
				resultBitmap = null;
			}
		}catch(Exception ex){}
		
		return resultBitmap;
	}
}
