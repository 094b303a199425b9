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
		// Code 1 highlights and code 2 unhighlights the LittleAppView carried in msg.obj. Its tile
		// is rebuilt from the view's tag, which must be non-null.
		LittleAppView tmp;
		switch (msg.what) {
		case 1:
			tmp = (LittleAppView) msg.obj;
			String tmpTag = tmp.getTag().toString();
			AppTile tmpTile = new AppTile(tmpTag, OldmanActivity.appContext);
			tmp.setHighlight(true,  tmpTile);
			break;
		case 2:
			tmp = (LittleAppView) msg.obj;
			tmpTag = tmp.getTag().toString();
			tmpTile = new AppTile(tmpTag,OldmanActivity.appContext);
			tmp.setHighlight(false,  tmpTile);
			break;
		case 222:
			if (ServerInterLi.getApi() == null){
			}
			break;
		}
		
		super.handleMessage(msg);
	}

}
