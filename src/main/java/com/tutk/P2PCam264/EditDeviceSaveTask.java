/*
 * Finishes an edit. If a camera exists, it restarts the session with the stored view password and
 * re-sends the device queries. Then, with or without a camera, it shows a success toast, returns
 * result code 5 with an empty intent, and closes the screen.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

class EditDeviceSaveTask implements Runnable {

    private final EditDeviceActivity activity;

    EditDeviceSaveTask(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.camera != null) {
            activity.camera.setPassword(activity.device.View_Password);
            // The session steps match the reconnect task: stop, disconnect, connect, start, then
            // queue the queries. The schedule list is not requested here.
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
        Toast.makeText(activity, activity.getText(R.string.tips_edit_camera_ok).toString(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        activity.setResult(5, intent);
        activity.finish();
        // Called after finish, this sets the slide-right animation for leaving the screen.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
