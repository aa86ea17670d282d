/*
 * Prepares the activity for a guard query, then sends the guard request for the device's own
 * channel index over channel 0.
 */
package com.tutk.P2PCam264;

import com.tutk.IOTC.AVIOCTRLDEFs;

class EditDeviceGuardQueryTask implements Runnable {

    private final EditDeviceActivity activity;

    EditDeviceGuardQueryTask(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareGuardRequest();
        activity.camera.sendIOCtrl(0, 1056,
            AVIOCTRLDEFs.SMsgAVIoctrlGetGuardReq.parseContent(activity.device.ChannelIndex));
    }
}
