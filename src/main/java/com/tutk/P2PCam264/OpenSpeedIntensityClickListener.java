/*
 * Opens the speed and intensity editor for the device being edited, passing its UUID and UID as
 * "dev_uuid" and "dev_uid". overridePendingTransition follows startActivity directly so the
 * push-left animation applies to that launch.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.view.View;

import com.tutk.DiMao.EditDeviceSpeedAndIntensity;
import com.tutk.P2PCamLive.SDG.R;

class OpenSpeedIntensityClickListener implements View.OnClickListener {

	final EditDeviceActivity activity;

	OpenSpeedIntensityClickListener(EditDeviceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, EditDeviceSpeedAndIntensity.class);
		intent.putExtra("dev_uuid", activity.device.UUID);
		intent.putExtra("dev_uid", activity.device.UID);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
