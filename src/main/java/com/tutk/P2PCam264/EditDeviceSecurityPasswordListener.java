/*
 * Opens SecurityPasswordActivity with the device's UUID and UID as extras under request code 1, so
 * its result returns to the edit screen tagged 1, and slides the new screen in from the left.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.view.View;

import com.tutk.Kalay.settings.SecurityPasswordActivity;
import com.tutk.P2PCamLive.SDG.R;

class EditDeviceSecurityPasswordListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceSecurityPasswordListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecurityPasswordActivity.class);
        intent.putExtra("dev_uuid", activity.device.UUID);
        intent.putExtra("dev_uid", activity.device.UID);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
