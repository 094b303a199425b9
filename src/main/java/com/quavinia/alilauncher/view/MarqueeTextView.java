/*
 * A text view that reports itself as focused while roll is true, so text that relies on focus,
 * such as marquee scrolling, keeps running without real focus. Focus events are passed to TextView
 * with roll in place of the real state, and are dropped entirely while roll is false.
 */
package com.quavinia.alilauncher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	
	  private boolean roll =true;
	

	   
	    public MarqueeTextView(Context context) {
	        super(context);
	    }

	    public MarqueeTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }
	    
	     @Override
	    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	        // While roll is true, TextView is always told it gained focus, even on a focus loss;
	        // while roll is false, the event never reaches TextView.
	        if (roll) {
	            super.onFocusChanged(roll, direction, previouslyFocusedRect);
	        }
	    }

	    @Override
	    public void onWindowFocusChanged(boolean focused) {
	        if (roll) {
	            super.onWindowFocusChanged(roll);
	        }
	    }

	    /**
	     * Returns roll instead of the real focus state, so any TextView logic that checks
	     * isFocused follows roll.
	     */
	    @Override
	    public boolean isFocused() {
	        return roll;
	    }
	    
	    
	    /**
	     * A change takes effect on the next focus event or the next isFocused call.
	     */
	    public void setRoll(boolean roll){
	    	this.roll=roll;
	    }
	    
	    
	    
	    

	}
