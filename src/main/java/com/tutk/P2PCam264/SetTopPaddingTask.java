/*
 * Sets videoContainer's top padding to half of containerHeight minus topPadding, e.g. (900 - 600)
 * / 2 = 150; containerHeight is set by WaitForLayoutTask.
 */
package com.tutk.P2PCam264;

class SetTopPaddingTask implements Runnable {

	final PlaybackActivity activity;
	final int topPadding;

	SetTopPaddingTask(PlaybackActivity activity, int topPadding) {
		this.activity = activity;
		this.topPadding = topPadding;
	}

	public void run() {
		activity.videoContainer.setPadding(0, (activity.containerHeight - this.topPadding) / 2, 0, 0);
	}
}
