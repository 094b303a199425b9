/*
 * Holds one launcher tile's data in public, mutable fields. Resource ids and the hold and lock
 * flags start at -1 to mean unset, and toString prints every field.
 */
package com.quavinia.alilauncher.ent;

public class Item  {
	public String tag;
	public int type;
	public String action;
	public String title;
	public int bgResid = -1;
	public String bgUrl;
	public int iconResid = -1;
	public String iconUrl;
	public String pkgName;
	public String actName;
	public int isHold = -1;
	public int isLock = -1;
	public String pushName;

	public Item() {
		super();
	}

	@Override
	public String toString() {
		return "Item [tag=" + tag + ", type=" + type + ", action=" + action
				+ ", title=" + title + ", bg_resid=" + bgResid + ", bg_url="
				+ bgUrl + ", icon_resid=" + iconResid + ", icon_url=" + iconUrl
				+ ", pkgName=" + pkgName + ", actName=" + actName + ", isHold="
				+ isHold + ", isLock=" + isLock + ", pushName=" + pushName
				+ "]";
	}

}
