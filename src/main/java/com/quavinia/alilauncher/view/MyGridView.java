/*
 * A grid view that hands its key presses to the hosting AppsActivity when its context is one, and
 * otherwise handles them as GridView does.
 */
package com.quavinia.alilauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;

import com.evriro.launchereng.AppsActivity;

public class MyGridView extends GridView{
    /**
     * Set only by the three-argument constructor; the other two call GridView's constructor
     * directly, so with them context stays null and keys go to GridView.
     */
    private Context context;
	
	public MyGridView(Context context) {
		super(context,null,0);
		
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs,0);
		
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 this.context=context;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeydown", "MyGridView onkeydown");
		// instanceof is false for null, so an unset context falls back to GridView's own key
		// handling.
		if(context instanceof AppsActivity){
			return ((AppsActivity)context).onKeyDown(keyCode, event);
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
