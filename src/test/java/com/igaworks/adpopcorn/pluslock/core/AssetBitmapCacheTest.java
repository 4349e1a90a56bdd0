package com.igaworks.adpopcorn.pluslock.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetBitmapCacheTest {

	@Test
	public void everyImageDecodesOnceAndAMissingOneGivesNull() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Field path : AssetBitmapCache.ImagePaths.class.getFields()) {
			assertNotNull(path.getName(), AssetBitmapCache.loadBitmap(context, (String) path.get(null), 0, 0, false));
		}
		Bitmap background = AssetBitmapCache.loadBitmap(context, AssetBitmapCache.ImagePaths.backgroundImage, 0, 0, false);
		assertEquals(360, background.getWidth());
		assertEquals(640, background.getHeight());
		assertSame(background, AssetBitmapCache.loadBitmap(context, AssetBitmapCache.ImagePaths.backgroundImage, 0, 0, false));
		assertNull(AssetBitmapCache.loadBitmap(context, "igaworks/pluslock/res/missing.png", 0, 0, false));
	}
}
