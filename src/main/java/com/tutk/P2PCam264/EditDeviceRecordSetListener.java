/*
 * Set button handler that sends the chosen record mode to the camera for the device's channel and
 * marks recordChanged. It then calls setRecordEditing(true) whether or not anything was sent.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;

class EditDeviceRecordSetListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceRecordSetListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int spinner2 = this.activity.recordSpinner.getSelectedItemPosition();
        // Nothing is sent without a camera, while recordMode is still -1, or when the selection
        // equals the current mode.
        if (this.activity.camera != null && this.activity.recordMode != -1 && this.activity.recordMode != spinner2) {
            // Positions 0 to 3 pass through unchanged. Any other position, such as -1 when nothing
            // is selected, sends 0.
            int record = 0;

            if (this.activity.recordSpinner.getSelectedItemPosition() == 0) {
                record = 0;
            }else if (this.activity.recordSpinner.getSelectedItemPosition() == 1) {
                record = 1;
            }else if (this.activity.recordSpinner.getSelectedItemPosition() == 2) {
                record = 2;
            }else if (this.activity.recordSpinner.getSelectedItemPosition() == 3) {
                record = 3;
            }

            this.activity.camera.sendIOCtrl(0, 784,
                AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(this.activity.device.ChannelIndex, record));
            this.activity.recordChanged = true;
        }

        this.activity.setRecordEditing(true);
    }
}
