/*
 * Copies the device identifiers and the current FTP settings of EditDeviceActivity into extras and
 * opens FTPSettingsActivity for a result under request code 5.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tutk.Kalay.settings.FTPSettingsActivity;
import com.tutk.P2PCamLive.SDG.R;

class FtpSettingsClickListener implements View.OnClickListener {
    final EditDeviceActivity activity;

    FtpSettingsClickListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, FTPSettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dev_uuid", this.activity.device.UUID);
        bundle.putString("dev_uid", this.activity.device.UID);
        // "port" and "mode" are ints and the other keys are strings, so the settings screen must
        // read them with matching getters.
        bundle.putString("server", this.activity.server);
        bundle.putInt("port", this.activity.port);
        bundle.putString("usr", this.activity.user);
        bundle.putString("pwd", this.activity.password);
        bundle.putString("path", this.activity.path);
        bundle.putInt("mode", this.activity.mode);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 5);
        // Called right after starting the activity so the slide-in animation replaces the default
        // transition.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
