/*
 * Handles the connect button. It restarts the camera session for the stored UID and view account,
 * then queues the device queries whose replies EditDeviceMessageHandler turns into visible
 * settings. The views are reset first unless they were already reset since the last connected
 * message. refreshDeviceStatus runs last, after every request has been queued.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

class EditDeviceConnectClickListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceConnectClickListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // viewsReset is cleared by the handler's connected case, so this reset runs at most once
        // between two successful connections.
        if (!this.activity.viewsReset) {
            this.activity.resetViews();
        }
        this.activity.statusText.setText(R.string.connstus_connecting);
        // Disconnecting before connecting drops any earlier session, so a repeated click starts
        // from a fresh connection.
        this.activity.camera.disconnect();
        this.activity.camera.connect(activity.device.UID);
        this.activity.camera.start(0, activity.device.View_Account, activity.device.View_Password);
        this.activity.camera.sendIOCtrl(0, 816,
            AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        this.activity.camera.sendIOCtrl(0, 808,
            AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
        this.activity.camera.sendIOCtrl(0, 810,
            AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
        this.activity.camera.sendIOCtrl(0, 928,
            AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());

        this.activity.camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSCHEDULELIST_REQ,
            CustomCommand.SMsgAVIoctrlGetScheduleListReq.parseContent());
        this.activity.camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_REQ,
            CustomCommand.SMsgAVIoctrlGetSpeedIntensityReq.parseContent());

      this.activity.refreshDeviceStatus();
    }
}
