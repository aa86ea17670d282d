/*
 * Starts the current channel's stream and attaches the camera to the monitor that matches
 * useSoftwareMode. It then sends IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ with first argument 0 and an
 * 8-byte all-zero payload.
 */
package com.tutk.P2PCam264;

import android.graphics.Color;

import com.tutk.customized.command.CustomCommand;

class ShowCameraTask implements Runnable {
    final LiveViewActivity activity;

    ShowCameraTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.useSoftwareMode) {
            this.activity.mCamera.startShow(this.activity.channelIndex, true, true);
            // Only the software monitor gets a white background.
            this.activity.softMonitor.setMonitorBackgroundColor(Color.WHITE);
            this.activity.softMonitor.attachCamera(this.activity.mCamera, this.activity.channelIndex);
        } else {
            this.activity.mCamera.startShow(this.activity.channelIndex, true, false);
            this.activity.hardMonitor.attachCamera(this.activity.mCamera, this.activity.channelIndex);
        }
        this.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ, new byte[8]);
    }
}
