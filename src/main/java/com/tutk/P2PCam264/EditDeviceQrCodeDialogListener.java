/*
 * Dialog button handler that opens qr_codeActivity with NEW_TASK and CLEAR_TOP, so an existing
 * instance in the task has the activities above it cleared, then finishes the edit screen.
 */
package com.tutk.P2PCam264;

import addition.TUTK.qr_codeActivity;

import android.content.DialogInterface;
import android.content.Intent;

class EditDeviceQrCodeDialogListener implements DialogInterface.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceQrCodeDialogListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, qr_codeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
