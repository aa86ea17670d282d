/*
 * Centres the hardware monitor horizontally by padding its layout on the left with half of the
 * leftover width.
 */
package com.tutk.P2PCam264;

class LayoutPaddingTask implements Runnable {
    final LiveViewActivity activity;
    final int containerWidth;
    final int contentWidth;

    LayoutPaddingTask(LiveViewActivity activity, int containerWidth, int contentWidth) {
        this.activity = activity;
        this.containerWidth = containerWidth;
        this.contentWidth = contentWidth;
    }

    @Override
    public void run() {
        int identifier = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            this.activity.getResources().getDimensionPixelSize(identifier);
        }
        // Example: containerWidth 1280 and contentWidth 960 give a left padding of 160. Integer
        // division drops an odd remainder.
        this.activity.hardMonitorLayout.setPadding((this.containerWidth - this.contentWidth) / 2, 0, 0, 0);
    }
}
