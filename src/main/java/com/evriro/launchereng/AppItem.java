/*
 * Mutable bean with a public no-argument constructor; its strings start as null and its ints as
 * zero until set, and each setter stores its argument unchanged, with no checks.
 */
package com.evriro.launchereng;

/**
 * Plain data holder. Title and rank have setters only.
 */
public class AppItem {

	private String title;
	/**
	 * Stays 0 until setCount is called.
	 */
	private int count;
	private String iconPath;
	private int rank;
	private String packageName;

	public AppItem() {

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
