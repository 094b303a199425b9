/*
 * An ImageView whose setImageUrl hands the URL to a Volley ImageLoader together with an
 * ImageLoadCallback built on this view, so what the view shows after the fetch is up to that
 * callback.
 */
package com.quavinia.alilauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Tile image that can also show a picture fetched from a URL.
 */
public class MyImageView extends ImageView {

	/**
	 * Resources shown while the picture loads and when it fails; 0 keeps the current image.
	 */
	int defaultImageId;
	int errorImageId;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		// The request goes through the caller's loader, so any caching it does is shared with
		// every other view that uses the same loader.
		imageLoader.get(url, new ImageLoadCallback(this, true));
	}
}
