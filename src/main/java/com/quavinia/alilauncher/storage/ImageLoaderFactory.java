package com.quavinia.alilauncher.storage;

import android.content.Context;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 图片缓存
 *
 */
public class ImageLoaderFactory {

	static String imageDir = "/mnt/sdcard/diyo_uu/";
    private static BitmapDiskCache imageCache;

    public static ImageLoader createImageLoader(Context context) {
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		String cardStatus = Environment.getExternalStorageState();
		// With the card mounted the path moves to the app's internal files directory, otherwise the
		// fixed default stays.
		if (cardStatus.equals(Environment.MEDIA_MOUNTED)) {
			imageDir = context.getFilesDir() + "/diyo_uu/";
		}

		Logger.log("getImageLoader===create==================path=%s", imageDir);
        // Each call replaces the shared disk cache with a new one.
        imageCache =  new BitmapDiskCache();
		return new ImageLoader(requestQueue, imageCache);
    }
}
