/*
 * Starts the stream on the current channel again with the activity's decoding mode. It then
 * rebuilds the layout for the orientation in the current configuration, passing the same mode.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;

class OrientationShowTask implements Runnable {
    final LiveViewActivity activity;

    OrientationShowTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The same useSoftwareMode value also decides the last startShow flag in ShowCameraTask.
        this.activity.mCamera.startShow(this.activity.channelIndex, true, this.activity.useSoftwareMode);
        Configuration configuration = this.activity.getResources().getConfiguration();
        // An undefined orientation leaves the layout as it is.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.setupLandscapeLayout(this.activity.useSoftwareMode);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.activity.setupPortraitLayout(this.activity.useSoftwareMode);
        }
    }
}
