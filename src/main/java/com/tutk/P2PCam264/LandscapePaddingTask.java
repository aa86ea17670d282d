/*
 * Centres the hardware monitor in landscape by padding its layout: vertically in column-major
 * mode, horizontally in row-major mode, and not at all otherwise.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;
import android.widget.LinearLayout;

class LandscapePaddingTask implements Runnable {
    final LiveViewActivity activity;
    final int height;
    final int width;

    LandscapePaddingTask(LiveViewActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public void run() {
        int statusBarHeight = 0;
        // The cast assumes the monitor sits in a LinearLayout; any other parent layout throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((SurfaceView) this.activity.hardMonitor).getLayoutParams();
        int paddingTop = 0;
        int paddingLeft = 0;
        if (this.activity.screenOrientation == ScreenLayoutMode.LANDSCAPE_COL_MAJOR) {
            // The status bar height comes from the platform dimension; if the lookup fails it
            // stays 0.
            int identifier = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = this.activity.getResources().getDimensionPixelSize(identifier);
            }
            // Example: height 1080, status bar 60 and surface 900 leave 120 spare pixels, so
            // paddingTop is 60.
            int availableHeight = (this.height - statusBarHeight) - layoutParams.height;
            paddingTop = availableHeight / 2;
            // A surface taller than the space would give negative padding, so the padding becomes
            // 0.
            if (availableHeight < 0) {
                paddingTop = 0;
            }
        } else if (this.activity.screenOrientation == ScreenLayoutMode.LANDSCAPE_ROW_MAJOR) {
            int availableWidth = this.width - layoutParams.width;
            paddingLeft = availableWidth / 2;
            if (availableWidth < 0) {
                paddingLeft = 0;
            }
        }
        // Only one side gets padding here; right and bottom always stay 0.
        this.activity.hardMonitorLayout.setPadding(paddingLeft, paddingTop, 0, 0);
    }
}
