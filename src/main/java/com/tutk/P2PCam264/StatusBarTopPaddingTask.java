/*
 * Centers the video vertically with a top padding of half the height left over once the status bar
 * and the content are taken out.
 */
package com.tutk.P2PCam264;

class StatusBarTopPaddingTask implements Runnable {

	final PlaybackActivity activity;
	final int parentHeight;
	final int contentHeight;

	StatusBarTopPaddingTask(PlaybackActivity activity, int parentHeight, int contentHeight) {
		this.activity = activity;
		this.parentHeight = parentHeight;
		this.contentHeight = contentHeight;
	}

	public void run() {
		int statusBarHeight = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		// Example: parentHeight 1080, a 60-pixel status bar and contentHeight 720 give 150; with
		// no such resource the bar counts as 0.
		int topPadding = (parentHeight - statusBarHeight - contentHeight) / 2;
		activity.videoContainer.setPadding(0, topPadding, 0, 0);
	}
}
