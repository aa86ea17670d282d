/*
 * Opens the SD-card format screen for the device being edited, passing its UUID and UID. The
 * push-left animation pair is used for the transition.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.view.View;

import com.tutk.Kalay.settings.FormatSDActivity;
import com.tutk.P2PCamLive.SDG.R;

class FormatSdClickListener implements View.OnClickListener {
	final EditDeviceActivity activity;
	
	FormatSdClickListener(EditDeviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, FormatSDActivity.class);
		intent.putExtra("dev_uuid", this.activity.device.UUID);
		intent.putExtra("dev_uid", this.activity.device.UID);
		this.activity.startActivity(intent);
		// Follows startActivity so the transition applies to the screen just started.
		this.activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

}
