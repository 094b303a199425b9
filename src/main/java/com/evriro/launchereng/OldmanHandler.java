/*
 * Toggles highlighting on the LittleAppView passed in msg.obj: what=1 turns it on and what=2 turns
 * it off. Each builds a fresh AppTile from the view's tag and the shared application context, so
 * the tag must be non-null. Every message then goes on to the superclass handler.
 */
package com.evriro.launchereng;

import android.os.Handler;
import android.os.Message;

import com.quavinia.alilauncher.ent.ServerInterLi;
import com.quavinia.alilauncher.view.AppTile;
import com.quavinia.alilauncher.view.LittleAppView;

class OldmanHandler extends Handler {
	
	final OldmanActivity activity;
	
	OldmanHandler(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	
	public void handleMessage(Message msg) {
		LittleAppView view;
		switch (msg.what) {
		case 1:
			view = (LittleAppView) msg.obj;
			view.setHighlight(true, new AppTile(view.getTag().toString(), OldmanActivity.appContext));
			break;
		case 2:
			view = (LittleAppView) msg.obj;
			view.setHighlight(false, new AppTile(view.getTag().toString(), OldmanActivity.appContext));
			break;
		case 222:
			if (ServerInterLi.getApi() == null){
			}
			break;
		}
		
		super.handleMessage(msg);
	}

}
