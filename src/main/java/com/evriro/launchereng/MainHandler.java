/*
 * Main-thread handler that applies the cleaning animation's state to MainActivity's views, keyed
 * by msg.what. Code 1 starts and 6 cancels the rotation animator, 2 hides the next icon, and 3
 * shows displayPercent as text. Codes 4 and 5 end the first run and switch from the process list
 * to the result panel; they differ only in the memory text, the formatted totalProcessMem versus a
 * fixed "0M". Fields are read directly rather than from msg.obj, so the text reflects
 * displayPercent at handling time.
 */
package com.evriro.launchereng;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class MainHandler extends Handler {
	
	final MainActivity activity;

	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.rotateAnimator.start();
			break;
		case 2:
			activity.iconCount -= 1;
			// Icons are hidden from the highest index down: with iconCount 3, messages hide 2, 1
			// and 0, and a fourth only takes the count to -1, which CountdownTask checks before
			// finishing.
			if (activity.iconCount > -1) {
				activity.hideIcon(activity.iconCount);
			}
			break;
		case 3:
			// Single-digit values get a leading space, so 5 shows as " 5%", closer to the width of
			// two-digit values.
			if (activity.displayPercent < 10) {
				activity.percentText.setText(" " + activity.displayPercent + "%");
			} else {
				activity.percentText.setText(activity.displayPercent + "%");
			}
			break;
		case 4:
			activity.isFirstRun = false;
			activity.circleView.setVisibility(View.GONE);
			activity.percentText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams processListParams = new RelativeLayout.LayoutParams(
					activity.baseWidth, activity.baseHeight);
			processListParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			activity.processListLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			activity.clearMemoryText.setText(activity.formatSize(activity.totalProcessMem));
			// The count text is the process list size followed by a localized suffix string.
			activity.clearCountText.setText(
					activity.processList.size()
					+ activity
							.getResources()
							.getString(
									R.string.tools_flush_clear_count_suffix));
			break;
		case 5:
			activity.isFirstRun = false;
			activity.circleView.setVisibility(View.GONE);
			activity.percentText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams processListParams2 = new RelativeLayout.LayoutParams(
					activity.baseWidth, activity.baseHeight);
			processListParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
			activity.processListLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			activity.clearMemoryText.setText("0M");
			activity.clearCountText
					.setText(activity.processList.size()
							+ activity.getResources().getString(
									R.string.tools_flush_clear_count_suffix));
			break;
		case 6:
			activity.rotateAnimator.cancel();
			break;
		default:
			break;
		}
	}
}
