/*
 * Implements ViewUpdateCallback with an update method that does nothing; it only keeps the
 * activity reference.
 */
package com.evriro.launchereng;

import com.quavinia.alilauncher.view.ViewUpdateCallback;

class OldmanActionCallback implements ViewUpdateCallback {
	
	final OldmanActivity activity;
	
	OldmanActionCallback(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void update() {

	}

}
