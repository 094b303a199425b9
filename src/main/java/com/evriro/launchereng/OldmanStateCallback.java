package com.evriro.launchereng;

import com.quavinia.alilauncher.view.LittleAppCallback;

/**
 * Implements LittleAppCallback with an empty update method, holding only the activity reference.
 */
class OldmanStateCallback implements LittleAppCallback {
	
	final OldmanActivity activity;
	
	OldmanStateCallback(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void update() {

	}

}
