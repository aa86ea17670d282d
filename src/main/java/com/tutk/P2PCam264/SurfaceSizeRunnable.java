/*
 * Sizes the live video SurfaceView to softMonitorLayout's measured height and stores that height
 * as the maximum view height. It then has the live view adjust the surface.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;

class SurfaceSizeRunnable implements Runnable {
	final LiveViewActivity activity;
	final SurfaceView sfv;
	
	SurfaceSizeRunnable(LiveViewActivity activity, SurfaceView sfv) {
		this.activity = activity;
		this.sfv = sfv;
	}
	
	@Override
	public void run() {
		// Retry until the layout has been measured
		if (this.activity.softMonitorLayout.getMeasuredHeight() == 0) {
			// Re-posts itself every 200 ms on frameHandler for as long as the measured height
			// stays 0.
			this.activity.frameHandler.postDelayed(this, 200);
		} else {
			this.activity.maxViewHeight = this.activity.softMonitorLayout.getMeasuredHeight();
			sfv.getLayoutParams().height = this.activity.softMonitorLayout.getMeasuredHeight();
			this.activity.viewHeight = sfv.getLayoutParams().height;
			// Copies the layout-param width as it stands; for MATCH_PARENT that is -1, not a pixel
			// count.
			this.activity.viewWidth = sfv.getLayoutParams().width;

			// Reassigning the same params makes the view lay itself out again with the new height.
			sfv.setLayoutParams(sfv.getLayoutParams());
			this.activity.adjustSurfaceSize();
		}
	}
}
