/*
 * Polls every 200 ms until videoContainer has been measured. It then stores that height in
 * containerHeight, sizes the surface to it and calls updateVideoLayout.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;

class WaitForLayoutTask implements Runnable {

	final PlaybackActivity activity;
	final SurfaceView view;

	WaitForLayoutTask(PlaybackActivity activity, SurfaceView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		// A zero height means layout has not run yet, so the task posts itself again.
		if (activity.videoContainer.getMeasuredHeight() == 0) {
			activity.handler.postDelayed(this, 200L);
		} else {
			activity.containerHeight = activity.videoContainer.getMeasuredHeight();
			view.getLayoutParams().height = activity.videoContainer.getMeasuredHeight();
			view.setLayoutParams(view.getLayoutParams());
			activity.updateVideoLayout();
		}
	}
}
