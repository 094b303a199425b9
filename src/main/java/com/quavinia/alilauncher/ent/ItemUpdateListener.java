/*
 * Callback from the configuration service: either one tag's item changed, or the full tag list
 * arrived.
 */
package com.quavinia.alilauncher.ent;

import java.util.ArrayList;

public interface ItemUpdateListener {
	void onItemUpdated(String tag);

	void onTagsReceived(ArrayList<String> taglist);
}
