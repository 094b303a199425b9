/*
 * Background thread that runs AppInitializer.init with the application context, printing and
 * swallowing any exception.
 */
package com.evriro.launchereng;

class InitThread extends Thread {
	
	final MainActivity activity;
	
	InitThread(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			AppInitializer.init(activity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
