/*
 * Cancel button handler: it only calls setRecordEditing(false) and sends nothing to the camera.
 */
package com.tutk.P2PCam264;

import android.view.View;

class EditDeviceRecordCancelListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceRecordCancelListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setRecordEditing(false);
    }
}
