/*
 * Stops the current channel's stream and schedules ChannelRetryRestartTask on frameHandler one
 * second later. The channel label updates even when there is no camera.
 */
package com.tutk.P2PCam264;

class ChannelSwitchRetryTask implements Runnable {
    final LiveViewActivity activity;

    ChannelSwitchRetryTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mCamera != null) {
            this.activity.mCamera.stopShow(this.activity.channelIndex);
            this.activity.frameHandler.postDelayed(new ChannelRetryRestartTask(this), 1000L);
        }
        // The label is one-based, so channelIndex 0 reads "CH1".
        this.activity.channelText.setText("CH" + (this.activity.channelIndex + 1));
    }
}
