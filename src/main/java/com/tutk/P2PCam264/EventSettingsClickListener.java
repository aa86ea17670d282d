/*
 * Packs the device's identifiers and current event settings from EditDeviceActivity into extras
 * and opens EventSettingsActivity. Its result returns to the activity under request code 4.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tutk.Kalay.settings.EventSettingsActivity;
import com.tutk.P2PCamLive.SDG.R;

class EventSettingsClickListener implements View.OnClickListener {
    final EditDeviceActivity activity;

    EventSettingsClickListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, EventSettingsActivity.class);
        Bundle bundle = new Bundle();
        // The receiving screen must read each key with the type it was put with: "sens" and "ftp"
        // are ints, the rest are bytes, a boolean or strings. A Bundle getter of the wrong type
        // returns its default.
        bundle.putString("dev_uuid", this.activity.device.UUID);
        bundle.putString("dev_uid", this.activity.device.UID);
        bundle.putBoolean("major", this.activity.major);
        bundle.putInt("sens", this.activity.sensitivity);
        bundle.putByte("main", this.activity.mainEvent);
        bundle.putByte("g_sens", this.activity.gSensitivity);
        bundle.putByte("preset", this.activity.preset);
        bundle.putByte("mail", this.activity.mailEvent);
        bundle.putInt("ftp", this.activity.ftpEvent);
        intent.putExtras(bundle);
        // Code 4 tells this result apart from the FTP screen's code 5.
        this.activity.startActivityForResult(intent, 4);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
