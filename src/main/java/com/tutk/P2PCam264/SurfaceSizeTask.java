/*
 * Waits for the monitor layout to be measured, then gives the surface that height, records the
 * size on the activity and lets the activity adjust the surface.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;

class SurfaceSizeTask implements Runnable {
    final LiveViewActivity activity;
    final SurfaceView surfaceView;

    SurfaceSizeTask(LiveViewActivity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        // Retry until the layout has been measured
        if (this.activity.hardMonitorLayout.getMeasuredHeight() == 0) {
            this.activity.frameHandler.postDelayed(this, 200L);
            return;
        }
        this.activity.maxViewHeight = this.activity.hardMonitorLayout.getMeasuredHeight();
        this.surfaceView.getLayoutParams().height = this.activity.hardMonitorLayout.getMeasuredHeight();
        this.activity.viewHeight = this.surfaceView.getLayoutParams().height;
        // The width is recorded unchanged; only the height comes from the layout.
        this.activity.viewWidth = this.surfaceView.getLayoutParams().width;
        this.surfaceView.setLayoutParams(this.surfaceView.getLayoutParams());
        this.activity.adjustSurfaceSize();
    }
}
