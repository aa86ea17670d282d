/*
 * Centers the playback video inside videoContainer by padding it, using the surface's current
 * layout size and the activity's displayMode. The mode picks the axis. One landscape mode pads the
 * top within the parent height minus the status bar. The other landscape mode pads the left within
 * the parent width. Any other mode pads the top within containerHeight.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;
import android.widget.LinearLayout;

class CenterVideoLayoutTask implements Runnable {

	final PlaybackActivity activity;
	final int parentHeight;
	final int parentWidth;

	CenterVideoLayoutTask(PlaybackActivity activity, int parentHeight, int parentWidth) {
		this.activity = activity;
		this.parentHeight = parentHeight;
		this.parentWidth = parentWidth;
	}

	public void run() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((SurfaceView) activity.surfaceView).getLayoutParams();

		int topPadding = 0;
		int leftPadding = 0;

		if (activity.displayMode == ScreenLayoutMode.LANDSCAPE_COL_MAJOR) {
			int statusBarHeight = 0;
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0)
				statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
			// Example: parentHeight 1080, a 60-pixel status bar and a surface height of 720 give
			// (1080 - 60 - 720) / 2 = 150.
			topPadding = (parentHeight - statusBarHeight - params.height) / 2;
		} else if (activity.displayMode == ScreenLayoutMode.LANDSCAPE_ROW_MAJOR) {
			leftPadding = (parentWidth - params.width) / 2;
		} else {
			topPadding = (activity.containerHeight - params.height) / 2;
		}

		// A surface larger than its space would give a negative padding, so both values are
		// clamped to 0.
		if (leftPadding < 0)
			leftPadding = 0;
		if (topPadding < 0)
			topPadding = 0;

		activity.videoContainer.setPadding(leftPadding, topPadding, 0, 0);
	}
}
