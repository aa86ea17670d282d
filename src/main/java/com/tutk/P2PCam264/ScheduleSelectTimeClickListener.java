/*
 * Opens ScheduleSelectTimeActivity for the schedule's device, passing deviceUid and deviceUuid as
 * "dev_uid" and "dev_uuid". It uses startActivity, so this launch returns no result to
 * ScheduleActivity.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ScheduleSelectTimeClickListener implements View.OnClickListener {

	final ScheduleActivity.Schedule_list_adapter adapter;

	ScheduleSelectTimeClickListener(ScheduleActivity.Schedule_list_adapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Intent timeSelectionIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("dev_uid", adapter.activity.deviceUid);
		bundle.putString("dev_uuid", adapter.activity.deviceUuid);
		timeSelectionIntent.putExtras(bundle);
		timeSelectionIntent.setClass(adapter.activity, ScheduleSelectTimeActivity.class);
		adapter.activity.startActivity(timeSelectionIntent);
	}
}
