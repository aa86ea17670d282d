/*
 * Centers the video horizontally by setting videoContainer's left padding to half the spare width,
 * and sets the other paddings to zero.
 */
package com.tutk.P2PCam264;

class HorizontalPaddingTask implements Runnable {

	final PlaybackActivity activity;
	final int parentWidth;
	final int contentWidth;

	HorizontalPaddingTask(PlaybackActivity activity, int parentWidth, int contentWidth) {
		this.activity = activity;
		this.parentWidth = parentWidth;
		this.contentWidth = contentWidth;
	}

	public void run() {
		int statusBarHeight = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		// Example: parentWidth 1920 and contentWidth 1280 give (1920 - 1280) / 2 = 320 pixels.
		int leftPadding = (parentWidth - contentWidth) / 2;
		activity.videoContainer.setPadding(leftPadding, 0, 0, 0);
	}
}
