/*
 * Opens the device information screen for the device being edited, passing its UUID and UID as
 * "dev_uuid" and "dev_uid", then plays a push-left transition. No result is requested back by
 * EditDeviceActivity.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.view.View;

import com.tutk.Kalay.settings.DeviceInfoActivity;
import com.tutk.P2PCamLive.SDG.R;

class OpenDeviceInfoClickListener implements View.OnClickListener {

	final EditDeviceActivity activity;

	OpenDeviceInfoClickListener(EditDeviceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, DeviceInfoActivity.class);
		intent.putExtra("dev_uuid", activity.device.UUID);
		intent.putExtra("dev_uid", activity.device.UID);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
