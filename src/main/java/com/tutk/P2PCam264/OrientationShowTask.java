package com.tutk.P2PCam264;

import android.content.res.Configuration;

/**
 * Starts the stream, then applies the layout for the current orientation.
 */
class OrientationShowTask implements Runnable {
    final LiveViewActivity activity;

    OrientationShowTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mCamera.startShow(this.activity.channelIndex, true, this.activity.useSoftwareMode);
        Configuration configuration = this.activity.getResources().getConfiguration();
        // Orientation 2 is landscape and 1 is portrait. Any other value leaves the layout as it
        // is.
        if (configuration.orientation == 2) {
            this.activity.setupLandscapeLayout(this.activity.useSoftwareMode);
        } else if (configuration.orientation == 1) {
            this.activity.setupPortraitLayout(this.activity.useSoftwareMode);
        }
    }
}
