/*
 * Reapplies the surface view's layout parameters and copies its width and height onto the monitor
 * layout for the current mode. It then gives the other monitor layout that same parameter object,
 * so both layouts keep one size.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;

class SurfaceLayoutSyncTask implements Runnable {
    final LiveViewActivity activity;
    final SurfaceView surfaceView;

    SurfaceLayoutSyncTask(LiveViewActivity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        // Setting the view's own parameters again requests a new layout pass.
        this.surfaceView.setLayoutParams(this.surfaceView.getLayoutParams());
        if (this.activity.useSoftwareMode) {
            this.activity.softMonitorLayout.getLayoutParams().width = this.surfaceView.getLayoutParams().width;
            this.activity.softMonitorLayout.getLayoutParams().height = this.surfaceView.getLayoutParams().height;
            this.activity.softMonitorLayout.setLayoutParams(this.activity.softMonitorLayout.getLayoutParams());
            // Both layouts now hold one object, so later changes to one layout's parameters also
            // reach the other.
            this.activity.hardMonitorLayout.setLayoutParams(this.activity.softMonitorLayout.getLayoutParams());
            return;
        }
        this.activity.hardMonitorLayout.getLayoutParams().width = this.surfaceView.getLayoutParams().width;
        this.activity.hardMonitorLayout.getLayoutParams().height = this.surfaceView.getLayoutParams().height;
        this.activity.hardMonitorLayout.setLayoutParams(this.activity.hardMonitorLayout.getLayoutParams());
        this.activity.softMonitorLayout.setLayoutParams(this.activity.hardMonitorLayout.getLayoutParams());
    }
}
