/*
 * Opens the mail settings screen with one bundle. The bundle holds the edited device's identifiers
 * and the activity's current mail fields: sender, receiver, server, port, protocol, user and
 * password.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tutk.Kalay.settings.MailSettingsActivity;
import com.tutk.P2PCamLive.SDG.R;

class OpenMailSettingsClickListener implements View.OnClickListener {

	final EditDeviceActivity activity;

	OpenMailSettingsClickListener(EditDeviceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, MailSettingsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("dev_uuid", activity.device.UUID);
		bundle.putString("dev_uid", activity.device.UID);
		bundle.putString("sender", activity.mailSender);
		bundle.putString("receiver", activity.mailReceiver);
		bundle.putString("server", activity.mailServer);
		bundle.putInt("port", activity.mailPort);
		bundle.putInt("protocol", activity.mailProtocol);
		bundle.putString("usr", activity.mailUser);
		bundle.putString("pwd", activity.mailPassword);
		intent.putExtras(bundle);
		// Request code 6 lets a returned result be matched to this launch. The transition call
		// comes right after the launch so that it applies to it.
		activity.startActivityForResult(intent, 6);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
