/*
 * Keeps the parsed desktop configuration in two maps keyed by screen number: one for screen
 * titles, one for each screen's items keyed by their "tag" value. RequestData calls load from its
 * own thread while the screens read items and titles, so every access to the maps is synchronized
 * on this model. An item can be looked up on one screen or across all screens; the item maps are
 * handed out as they are, not copied.
 */
package com.quavinia.launchercustom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The operator's desktop configuration: numbered screens with a title, each with its items by tag.
 * An item is the map of its keys, such as "title", "pushname", "icon", "img_url", "lock", "hold",
 * "pkg", "intent" and "way".
 */
public class DesktopModel {

	private final Map<Integer, String> titles = new HashMap<Integer, String>();
	private final Map<Integer, Map<String, Map<String, String>>> screens = new HashMap<Integer, Map<String, Map<String, String>>>();

	/**
	 * Replaces the content with the "screens" of a configuration document, and returns the tags of
	 * all their items.
	 */
	synchronized ArrayList<String> load(JSONArray screenList) throws JSONException {
		ArrayList<String> tags = new ArrayList<String>();
		// Clearing comes first, so a document that fails halfway leaves only the screens read
		// before the failure, not the old content.
		titles.clear();
		screens.clear();
		for (int i = 0; i < screenList.length(); i++) {
			JSONObject screen = screenList.getJSONObject(i);
			Map<String, Map<String, String>> items = new HashMap<String, Map<String, String>>();
			JSONArray itemList = screen.getJSONArray("items");
			for (int j = 0; j < itemList.length(); j++) {
				JSONObject item = itemList.getJSONObject(j);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = item.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString turns non-string values such as numbers into their text, so every
					// value in an item map is a string.
					map.put(key, item.getString(key));
				}
				// An item without a "tag" key is stored under null, and a tag repeated on one
				// screen keeps only its last item, although both copies go into the returned list.
				items.put(map.get("tag"), map);
				tags.add(map.get("tag"));
			}
			// Two screens with the same number: the later one replaces the earlier one's title and
			// items.
			titles.put(screen.getInt("screen"), screen.getString("title"));
			screens.put(screen.getInt("screen"), items);
		}
		return tags;
	}

	public synchronized Map<String, String> getMap(int screen, String tag) {
		Map<String, Map<String, String>> items = screens.get(screen);
		return items == null ? null : items.get(tag);
	}

	public synchronized Map<String, String> getMap(String tag) {
		// Screens are searched in HashMap order, so a tag used on two screens may give either
		// screen's item.
		for (Map<String, Map<String, String>> items : screens.values()) {
			if (items.containsKey(tag))
				return items.get(tag);
		}
		// No screen has the tag, so the caller gets null, as it does from the screen-specific
		// lookup.
		return null;
	}

	/**
	 * The item, whose "intent", "pkg" and "way" tell how it starts.
	 */
	public Map<String, String> getIntent(int screen, String tag) {
		return getMap(screen, tag);
	}

	public Map<String, String> getIntent(String tag) {
		return getMap(tag);
	}

	public synchronized String getTitle(int screen) {
		// Null when no screen with that number was loaded.
		return titles.get(screen);
	}
}
