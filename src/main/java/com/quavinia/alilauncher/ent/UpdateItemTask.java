/*
 * Fetches one item's remote settings from the configuration service in the background and copies
 * them into that item's row. The params are the tag and the database, plus an optional screen.
 * Tasks lock on the database object, so concurrent runs update rows one at a time.
 */
package com.quavinia.alilauncher.ent;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.quavinia.alilauncher.storage.ItemDatabase;

import java.util.Map;

class UpdateItemTask extends AsyncTask< Object , Object, Object>{
	
		 final ServerInterLi server ;

		UpdateItemTask(ServerInterLi server){
			this.server =server;
		}
		@Override
		protected Object doInBackground(Object[] params) {
			return updateItem(params);
		}

	    protected String updateItem(Object... params) {
	    	String tag = (String)params[0];
	    	ItemDatabase database = (ItemDatabase)params[1];
	    	synchronized (database) {
	    		Map<String, String>map;
	    		try {
					// A third parameter is the screen the item is looked up on.
					map = params.length > 2 ? ServerInterLi.api.getMap((Integer) params[2], tag) : ServerInterLi.api.getMap(tag);
		        	// A map is applied only when it has a pushname entry, yet the value stored in
		        	// the pushname column comes from the title entry. The listener is told about
		        	// the tag only after updateRows has run.
		        	if(map!=null&& (map.get("pushname")!=null)){
		        		ContentValues values = new ContentValues();
		    			values.put("pushname", map.get("title"));
		    			values.put("icon_url", map.get("icon"));
		    			values.put("bg_url", map.get("img_url"));
		    			values.put("islock", map.get("lock"));
		    			values.put("ishold", map.get("hold"));
		    			database.updateRows("item", values, "tag" + "=?", new String[] { tag });
		    			ServerInterLi.listener.onItemUpdated(tag);
		        	}
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}
			
			}
	    	

	       return null;
	    }


	}
