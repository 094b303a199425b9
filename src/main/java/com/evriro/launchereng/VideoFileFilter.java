/*
 * Accepts file names ending in .mp4 or .3gp, case-sensitively; the directory and the stored player
 * are not consulted.
 */
package com.evriro.launchereng;

import java.io.File;
import java.io.FilenameFilter;

class VideoFileFilter implements FilenameFilter {
	final Videoplayer player;
	
	VideoFileFilter(final Videoplayer player) {
		this.player = player;
	}
	
	@Override
	public boolean accept(File dir, String fileName) {
		return fileName.endsWith(".mp4") || fileName.endsWith(".3gp");
	}
}
