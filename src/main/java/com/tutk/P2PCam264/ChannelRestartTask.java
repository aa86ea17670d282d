/*
 * Second half of a channel switch: starts the stream on the current channel again after the stop,
 * then rebuilds the portrait layout.
 */
package com.tutk.P2PCam264;

class ChannelRestartTask implements Runnable {
    final ChannelSwitchTask parent;

    ChannelRestartTask(ChannelSwitchTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.mCamera.startShow(this.parent.activity.channelIndex, true, true);
        this.parent.activity.setupPortraitLayout(true);
    }
}
