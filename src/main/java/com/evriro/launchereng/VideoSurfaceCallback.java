/*
 * Ties playback to the surface lifecycle: the next video starts once the surface exists and the
 * player is released when it is destroyed; size changes are ignored.
 */
package com.evriro.launchereng;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final Videoplayer player;
	
	VideoSurfaceCallback(final Videoplayer player) {
		this.player = player;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.playNextVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		player.releasePlayer();
	}
}
