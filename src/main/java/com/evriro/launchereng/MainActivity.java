/*
 * Shows memory in use, then animates it toward the value expected after cleaning while showing
 * icons of running processes. loadProcesses takes the process list from ProcessUtils and derives
 * usedPercent and usedPercentAfterClean. It then either signals the handler with message 5 when
 * the list is empty, or starts the countdown timer, sends message 1, lays out the icons and starts
 * InitThread. The timer, the handler and InitThread all get this activity and share its counter
 * fields.
 */
package com.evriro.launchereng;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends Activity {

	TextView percentText;
	TextView clearMemoryText;
	TextView clearCountText;

	RelativeLayout processListLayout;
	RelativeLayout resultLayout;

	/**
	 * This is the period between CountdownTask runs, so a full countdown takes about this many
	 * milliseconds for each percent it counts.
	 */
	private int timerPeriod = 23;// 百分比计时器周期(毫秒)

	private int iconSize;
	int iconCount;
	int iconStep;
	int displayPercent;

	private int usedPercent;
	int totalProcessMem;
	int usedPercentAfterClean;
	private int iconMarginStart;
	private int iconMarginTop;

	Handler handler = new MainHandler(this);
	List<AppItem> processList;
	int baseHeight;

	ImageView circleView;
	int baseWidth;

	boolean isFirstRun;
	boolean countingDown;

	ValueAnimator rotateAnimator;
	private Timer timer;
	private int iconMarginRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initViews();
		loadProcesses();
	}

	private void initViews() {
		processList = new ArrayList<AppItem>();
		baseWidth = 420;
		baseHeight = 453;
		iconMarginStart = 11;
		iconMarginRow = 7;

		isFirstRun = true;
		countingDown = false;

		circleView = (ImageView) findViewById(R.id.iv_circle);
		percentText = (TextView) findViewById(R.id.tv_percent);
		clearMemoryText = (TextView) findViewById(R.id.tv_clear_memory);
		clearCountText = (TextView) findViewById(R.id.tv_clear_count);
		processListLayout = (RelativeLayout) findViewById(R.id.rl_process_list);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_result);

		// This turns the circle one full turn counter-clockwise (359 to 0 degrees) every 670 ms,
		// forever and at a steady speed. It is only set up here and is not started.
		rotateAnimator = ObjectAnimator
				.ofFloat(circleView, "rotation", 359f, 0)
				.setDuration(670);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
	}

	private void loadProcesses() {
		processList = ProcessUtils.listProcesses(getApplicationContext());

		for (AppItem appItem : processList) {
			totalProcessMem += appItem.getCount();
		}

		long availableMemory = getAvailableMemory();
		long totalMemory = getTotalMemory();
		// Both values are in kilobytes. The after-clean percentage adds the summed process counts
		// to the available memory before dividing.
		usedPercent = Math.abs(100 - (int) (availableMemory * 100 / totalMemory));
		usedPercentAfterClean = Math.abs(100 - (int) ((availableMemory + totalProcessMem) * 100 / totalMemory));

		// The step is spread over one more than the number of processes, and its lower limit is 7.
		// For example, 60 and 40 with 9 processes gives 100 / 10 = 10, while with 20 processes it
		// gives 100 / 21 = 4, which is raised to 7.
		iconStep = (usedPercent + usedPercentAfterClean) / (processList.size() + 1);
		if (iconStep < 7)
			iconStep = 7;

		// A one-digit value gets a leading space, so 7 shows as " 7%", keeping the text close to
		// the width of two digits.
		if (usedPercent < 10)
			percentText.setText(" " + usedPercent + "%");
		else
			percentText.setText("" + usedPercent + "%");

		if (processList.size() < 1) {
			handler.sendEmptyMessage(5);
		} else {
			if (isFirstRun) {
				startPercentTimer();
				Message msg = handler.obtainMessage();
				msg.what = 1;
				// The 700 ms delay matches the timer's initial delay, so message 1 arrives when
				// the countdown starts.
				handler.sendMessageDelayed(msg, 700);
			}

			addProcessIcons();

			new InitThread(this).start();
		}
	}

	private void startPercentTimer() {
		displayPercent = usedPercent;
		countingDown = true;
		timer = new Timer();
		// Timer runs its tasks on its own thread, which is why onDestroy cancels it. Without that,
		// CountdownTask would keep firing after the activity is gone.
		timer.schedule(new CountdownTask(this), 700, timerPeriod);
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	private long getAvailableMemory() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo out = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(out);
		return out.availMem / 1024;
	}

	private static long getTotalMemory() {
		long totalMemory = 0;

		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String line = reader.readLine();
			// The first line of /proc/meminfo reads like "MemTotal: N kB", so the second field is
			// N in kilobytes. Multiplying by 1024 and then dividing by 1024 brings the result back
			// to kilobytes.
			String[] fields = line.split("\\s+");
			for (String num : fields) {
				Log.i(line, num + "\t");
			}

			totalMemory = Integer.parseInt(fields[1]) * 1024L;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Math.abs(totalMemory / 1024);// kb
	}

	private void addProcessIcons() {
		RelativeLayout.LayoutParams layoutParams = null;
		ImageView iconImage = null;
		int imageId = 10;
		Drawable drawable = null;

		// Fewer than eight processes get larger icons with a bigger top margin. These sizes are
		// raw pixels passed to LayoutParams.
		if (processList.size() < 8) {
			iconSize = 26;// icon_size
			iconMarginTop = 18;
		} else {
			iconSize = 20;// icon_size
			iconMarginTop = 7;
		}

		for (int index = 0; index < processList.size(); index++) {
			iconImage = new ImageView(getApplicationContext());
			// Icon ids are the index plus 10, so hideIcon and the relative rules below can find an
			// icon from its index.
			imageId = index + 10;
			iconImage.setId(imageId);
			AppItem appItem = processList.get(index);
			drawable = ProcessUtils.loadIconDrawable(getPackageManager(), appItem.getIconPath());
			if (drawable != null) {
				iconImage.setBackgroundDrawable(drawable);
				// iconCount only counts icons whose drawable loaded; an icon without one is still
				// added to the layout.
				iconCount++;
			}
			if (index == 0) {
				layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.setMargins(0, iconMarginTop, 0, 0);
				processListLayout.addView(iconImage, layoutParams);
			} else if (index < 7) {
				layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, imageId - 1);
				layoutParams.setMargins(iconMarginStart, iconMarginTop, 0, 0);
				processListLayout.addView(iconImage, layoutParams);
			} else if (index == 7) {
				layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
				layoutParams.addRule(RelativeLayout.BELOW, imageId - 7);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.setMargins(0, iconMarginRow, 0, 0);
				processListLayout.addView(iconImage, layoutParams);
			} else {
				layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
				layoutParams.addRule(RelativeLayout.BELOW, imageId - 7);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, imageId - 1);
				layoutParams.setMargins(iconMarginStart, iconMarginRow, 0, 0);
				processListLayout.addView(iconImage, layoutParams);
			}
		}
	}

	final void hideIcon(int iconIndex) {
		int iconId = iconIndex + 10;
		try {
			// If no view has this id, the resulting exception is only logged.
			View icon = findViewById(iconId);
			icon.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String formatSize(int size) {
		if (size < 1024)
			return "7M";
		else
			return (size / 1024 + 7) + "M";
	}
}
