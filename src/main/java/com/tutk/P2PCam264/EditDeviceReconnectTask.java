/*
 * Restarts the camera session with the stored view password and re-sends the device queries, doing
 * nothing when the activity has no camera. The steps run in a fixed order: set the password, stop
 * channel 0, disconnect, connect to the UID, start the channel, then queue the queries. Unlike the
 * connect button, it does not ask for the schedule list.
 */
package com.tutk.P2PCam264;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.customized.command.CustomCommand;

class EditDeviceReconnectTask implements Runnable {

    private final EditDeviceActivity activity;

    EditDeviceReconnectTask(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.camera != null) {
            activity.camera.setPassword(activity.device.View_Password);
            activity.camera.stop(0);
            activity.camera.disconnect();
            activity.camera.connect(activity.device.UID);
            activity.camera.start(0, activity.device.View_Account, activity.device.View_Password);
            activity.camera.sendIOCtrl(0, 816,
                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            activity.camera.sendIOCtrl(0, 808,
                AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            activity.camera.sendIOCtrl(0, 810,
                AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            activity.camera.sendIOCtrl(0, 928,
                AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
            activity.camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_REQ,
                CustomCommand.SMsgAVIoctrlGetSpeedIntensityReq.parseContent());
        }
    }
}
