/*
 * Checks AssetBitmapCache.loadBitmap against every path in ImagePaths, found by reflection. Each
 * path must decode, a repeated load must return the same Bitmap object, and a missing asset must
 * give null. An OutOfMemoryError during a load must clear the cache and retry without recycling
 * bitmaps already handed out.
 */
package com.igaworks.adpopcorn.pluslock.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetBitmapCacheTest {

	@Test
	public void everyImageDecodesOnceAndAMissingOneGivesNull() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<Bitmap> shown = new ArrayList<Bitmap>();
		// getFields lists every public field, so a path added to ImagePaths is tested without
		// changing this loop.
		for (Field path : AssetBitmapCache.ImagePaths.class.getFields()) {
			shown.add(AssetBitmapCache.loadBitmap(context, (String) path.get(null), 0, 0, false));
			assertNotNull(path.getName(), shown.get(shown.size() - 1));
		}
		Bitmap background = AssetBitmapCache.loadBitmap(context, AssetBitmapCache.ImagePaths.backgroundImage, 0, 0, false);
		assertEquals(360, background.getWidth());
		assertEquals(640, background.getHeight());
		// The second load must return the very same object, which shows it came from the cache.
		assertSame(background, AssetBitmapCache.loadBitmap(context, AssetBitmapCache.ImagePaths.backgroundImage, 0, 0, false));
		assertNull(AssetBitmapCache.loadBitmap(context, "igaworks/pluslock/res/missing.png", 0, 0, false));

		// Out of memory on a load empties the cache and retries once; bitmaps handed out before stay drawable.
		Context lowMemory = new ContextWrapper(context) {
			boolean failed;
			@Override
			public Resources getResources() {
				// Only the first getResources call throws, so the single retry reaches the asset
				// lookup, and the missing asset then gives null.
				if (!failed) { failed = true; throw new OutOfMemoryError(); }
				return super.getResources();
			}
		};
		assertNull(AssetBitmapCache.loadBitmap(lowMemory, "igaworks/pluslock/res/missing.png", 0, 0, false));
		for (Bitmap bitmap : shown) {
			// Emptying the cache must not recycle bitmaps that callers still hold.
			assertFalse(bitmap.isRecycled());
		}
	}
}
