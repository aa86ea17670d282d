/*
 * Turns both quality toggles, leftToggle and rightToggle, back on; the low and high quality
 * listeners check these toggles.
 */
package com.tutk.P2PCam264;

class EnableButtonsTask implements Runnable {
    final LiveViewActivity activity;

    EnableButtonsTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.leftToggle.setEnabled(true);
        this.activity.rightToggle.setEnabled(true);
    }
}
