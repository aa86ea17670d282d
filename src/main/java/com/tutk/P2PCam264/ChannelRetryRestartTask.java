/*
 * Second half of the retry channel switch: starts the stream on the current channel again, passing
 * true for the last flag, then rebuilds the landscape layout.
 */
package com.tutk.P2PCam264;

class ChannelRetryRestartTask implements Runnable {
    final ChannelSwitchRetryTask parent;

    ChannelRetryRestartTask(ChannelSwitchRetryTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.mCamera.startShow(this.parent.activity.channelIndex, true, true);
        this.parent.activity.setupLandscapeLayout(true);
    }
}
