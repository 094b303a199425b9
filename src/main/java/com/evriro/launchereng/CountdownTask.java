/*
 * TimerTask that drives the cleaning percentage through fields shared with MainActivity. It posts
 * what=3 so the handler redraws the text and what=2 every iconStep percent to hide an icon. At the
 * end it posts what=4 after 700 ms plus what=6, then cancels itself. Each run does nothing once
 * isFirstRun is false.
 */
package com.evriro.launchereng;

import android.os.Message;

import java.util.TimerTask;

/**
 * Counts the percentage down to zero while countingDown is true, then up toward
 * usedPercentAfterClean - 1.
 */
class CountdownTask extends TimerTask {
	
	final MainActivity activity;
	
	CountdownTask(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!activity.isFirstRun) {
			return;
		}
		try {
			Message msg = new Message();
			msg.what = 3;
			if (activity.countingDown) {
				msg.obj = activity.displayPercent;
				activity.handler.sendMessage(msg);
				activity.displayPercent -= 1;
				if (activity.displayPercent > 0) {
					activity.countingDown = true;
				} else {
					activity.countingDown = false;
				}
			} else {
				activity.displayPercent += 1;
				// Past usedPercentAfterClean - 1 no more text updates are sent; the task finishes
				// only once iconCount is below zero, and until then each run keeps incrementing.
				if (activity.displayPercent < activity.usedPercentAfterClean - 1) {
					msg.obj = activity.displayPercent;
					activity.handler.sendMessage(msg);
				} else {
					if (activity.iconCount < 0) {
						msg.what = 4;
						msg.obj = activity.displayPercent;
						activity.handler.sendMessageDelayed(msg, 700);
						activity.handler.sendEmptyMessage(6);
						cancel();
						return;
					}
				}
			}
			// This also runs while counting up, so icons keep being hidden past the threshold
			// until iconCount drops below zero; an iconStep of 0 throws here and the catch
			// swallows it.
			if(activity.displayPercent % activity.iconStep == 0){
				activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
