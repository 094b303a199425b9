/*
 * Backs Volley's ImageLoader with a disk cache: bitmaps are stored as PNG bytes in a
 * DiskBasedCache under ImageLoaderFactory.imageDir. putBitmap encodes an image and stores it;
 * getBitmap reads the entry back and decodes it, returning null for a miss, empty data or a decode
 * failure.
 */
package com.quavinia.alilauncher.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;

class BitmapDiskCache implements ImageCache {
	private DiskBasedCache cache;

	public BitmapDiskCache() {
		File imageDir = new File(ImageLoaderFactory.imageDir);
		if (!imageDir.exists()) {
			// mkdir creates only the last directory, so the parent directory must already exist.
			imageDir.mkdir();
		}
		// 1024 * 1024 * 10 = 10,485,760 bytes is the most the cache keeps on disk before it prunes
		// entries.
		cache = new DiskBasedCache(imageDir, 1024 * 1024 * 10);
		// initialize scans the directory, so entries written by earlier runs are found again.
		cache.initialize();
	}

	@Override
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		if (key != null && cache != null) {
			Cache.Entry entry = cache.get(key);
			if (entry != null) {
				Logger.log("getBitmap=======================Bytes2Bimap==================", "");
				try {
					if (entry.data != null) {
						bitmap = bytesToBitmap(entry.data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		try {
			Cache.Entry entry = new Cache.Entry();
			entry.data = bitmapToBytes(bitmap);
			Logger.log("putBitmap=========================================", "");
			cache.put(key, entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the stored bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public Bitmap bytesToBitmap(byte[] b) {
		// An empty array returns null without calling the decoder.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		return null;
	}
}
