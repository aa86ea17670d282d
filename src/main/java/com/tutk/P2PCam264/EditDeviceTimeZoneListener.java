/*
 * Opens TimeZoneActivity with the device's UUID and UID as extras, starting it for a result under
 * request code 2 so the edit screen can tell its reply from the other sub-screens. The new screen
 * slides in from the left.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.view.View;

import com.tutk.Kalay.settings.TimeZoneActivity;
import com.tutk.P2PCamLive.SDG.R;

class EditDeviceTimeZoneListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceTimeZoneListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TimeZoneActivity.class);
        intent.putExtra("dev_uuid", activity.device.UUID);
        intent.putExtra("dev_uid", activity.device.UID);
        activity.startActivityForResult(intent, 2);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
