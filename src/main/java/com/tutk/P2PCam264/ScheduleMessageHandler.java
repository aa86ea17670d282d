/*
 * Handles device replies for ScheduleActivity, and each message carries its payload under "data".
 * A get-list reply is parsed into deviceInfo's schedule and the list is refreshed. A set reply
 * shows its result code in a toast, and other message types fall through to the base Handler.
 */
package com.tutk.P2PCam264;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tutk.IOTC.Packet;
import com.tutk.customized.command.CustomCommand;

class ScheduleMessageHandler extends Handler {

	final ScheduleActivity activity;

	ScheduleMessageHandler(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		byte[] buf = bundle.getByteArray("data");

		switch (msg.what) {
		// The device's schedule: shown, and from now on written back on leaving.
		case CustomCommand.IOTYPE_ATOBO_GETSCHEDULELIST_RESP:
			activity.deviceInfo.mAotoSchedule.parase_atobo_schedule(buf);
			activity.scheduleRead = true;
			activity.refreshScheduleList();
			break;
		case CustomCommand.IOTYPE_ATOBO_SETSCHEDULELIST_RESP:
			// The reply is read as a little-endian int, so bytes 01 00 00 00 show "result 1".
			int result = Packet.byteArrayToInt_Little(buf);
			Toast.makeText(activity, "result "+ result, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
