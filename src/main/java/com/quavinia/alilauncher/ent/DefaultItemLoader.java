/*
 * Seeds the item table from the desktop XML resource: each favorite element's styled attributes
 * become one row, and all rows are inserted in a single transaction on the writable database,
 * which is closed at the end. Attribute indices 0 to 6 follow the order of the
 * DesktopStyleable.Desktop array and map to tag, title, icon, background, type, package and
 * activity.
 */
package com.quavinia.alilauncher.ent;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.util.Xml;

import com.evriro.launchereng.DesktopStyleable;
import com.evriro.launchereng.R;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.Logger;

import org.xmlpull.v1.XmlPullParser;

public class DefaultItemLoader {
	
	/**
	 * Nothing checks for rows that already exist, so a second call inserts every favorite again.
	 */
	public static void loadDefaultItems(Context context, ItemDatabase database) {
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		XmlResourceParser parser = context.getResources().getXml(R.xml.desktop);
		AttributeSet attrs = Xml.asAttributeSet(parser);

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();

					// Styled attributes are obtained for every start tag, including tags that are
					// not favorites, so the array is recycled at the end of every start-tag case.
					TypedArray array = context.obtainStyledAttributes(attrs, DesktopStyleable.Desktop);
					if (tagName.equals("favorite")) {
						ContentValues values = new ContentValues();
						String tag = array.getString(0);
						String title = array.getString(1);
						String activity = array.getString(6);
						String app = array.getString(5);
						int bg = array.getResourceId(3, -1);
						int icon = array.getResourceId(2, -1);
						
						int type = array.getInt(4, -1);
						
						values.put("tag", tag);
						// A title equal to the app_add string is left out of the row. An icon that
						// is absent (-1) or is the add icon is also left out, so those columns are
						// never set by this insert.
						if(!title.equals(context.getResources().getString(R.string.app_add))){
							values.put("title", title);
						}
						
						values.put("activity", activity);
						values.put("package", app);
						values.put("bg_resid", bg);
						if (-1 != icon && R.drawable.icon_add != icon) {
							values.put("icon_resid", icon);
						}
						values.put("type", type);
						
						Logger.log("value:"+values.toString(), "");
						db.insert("item", null, values);
					}
					array.recycle();
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();

		// The transaction is marked successful even when parsing threw, so rows inserted before
		// the exception are kept.
		db.setTransactionSuccessful();
		db.endTransaction();
		
		db.close();
	}

}
