/*
 * Holds the attribute array that the tile loaders pass when they read a tile's attributes. Each
 * attribute's position in this array is the index the loaders read, so reordering it changes what
 * every index returns.
 */
package com.evriro.launchereng;

/**
 * The attributes of a tile in R.xml.desktop and R.xml.shortcut, in the index order the loaders
 * read: 0 tag, 1 title, 2 icon, 3 background, 4 type, 5 package, 6 activity.
 */
public final class DesktopStyleable {

	public static final int[] Desktop = { R.attr.tag, R.attr.title, R.attr.icon,
			R.attr.background, R.attr.type, R.attr.packageName, R.attr.className };
}
