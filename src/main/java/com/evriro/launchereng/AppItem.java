package com.evriro.launchereng;

/**
 * Plain data holder. Title and rank have setters only, and setLabel stores its argument as label.
 */
public class AppItem {

	private String title;
	private int count;
	private String iconPath;
	private int rank;
	private String label;

	public AppItem() {

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String pkgName) {
		this.label = pkgName;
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
