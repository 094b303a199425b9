package com.quavinia.alilauncher.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.a.s;

import java.io.ByteArrayOutputStream;
import java.io.File;

class BitmapDiskCache implements s {
	private com.a.a.a.d cache;

	public BitmapDiskCache() {
		File imageFile = new File(ImageLoaderFactory.imageDir);
		if (!imageFile.exists()) {
			imageFile.mkdir();
		}
		cache = new com.a.a.a.d(imageFile, 1024 * 1024 * 10);
		cache.a();
	}

	@Override
	public Bitmap a(String key) {
		Bitmap bitmap = null;
		if (key != null && cache != null) {
			com.a.a.c entry = cache.a(key);
			if (entry != null) {
				Logger.log("getBitmap=======================Bytes2Bimap==================", "");
				if (entry != null)
					try {
						if (entry.a != null) {
							Bitmap value = bytesToBitmap(entry.a);
							if (value != null) {

								bitmap = value;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
		return bitmap;
	}

	@Override
	public void a(String key, Bitmap bitmap) {
		try {
			com.a.a.c entry = new com.a.a.c();
			entry.a = bitmapToBytes(bitmap);
			Logger.log("putBitmap=========================================", "");
			cache.a(key, entry);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public Bitmap bytesToBitmap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		return null;
	}
}
