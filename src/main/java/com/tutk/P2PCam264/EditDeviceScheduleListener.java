/*
 * Opens ScheduleActivity for this device, passing its UID and UUID with nMode 1. It is started for
 * a result under request code 7, so its reply can be told apart from the other sub-screens, which
 * use 1 and 2.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class EditDeviceScheduleListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceScheduleListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScheduleActivity.class);
        Bundle data = new Bundle();
        data.putString("dev_uid", activity.device.UID);
        data.putString("dev_uuid", activity.device.UUID);
        data.putInt("nMode", 1);
        intent.putExtras(data);
        activity.startActivityForResult(intent, 7);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
