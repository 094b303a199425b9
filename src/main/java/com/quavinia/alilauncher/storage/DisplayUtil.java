/*
 * Converts density-independent pixels to screen pixels with the display's density, for layout code
 * that works in dp.
 */
package com.quavinia.alilauncher.storage;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Density-independent pixels to whole screen pixels, rounded to the nearest.
	 */
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the cast rounds positive results: 10 dp at density 1.5 gives 15.5,
		// cast to 15; at 1.33 it gives 13.8, cast to 13.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
