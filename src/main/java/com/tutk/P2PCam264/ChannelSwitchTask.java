/*
 * Stops the stream on the current channel; one second later, on frameHandler, ChannelRestartTask
 * starts it again in the portrait layout.
 */
package com.tutk.P2PCam264;

class ChannelSwitchTask implements Runnable {
    final LiveViewActivity activity;

    ChannelSwitchTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no camera nothing restarts, but the label below still updates.
        if (this.activity.mCamera != null) {
            this.activity.mCamera.stopShow(this.activity.channelIndex);
            this.activity.frameHandler.postDelayed(new ChannelRestartTask(this), 1000L);
        }
        this.activity.channelText.setText("CH" + (this.activity.channelIndex + 1));
    }
}
