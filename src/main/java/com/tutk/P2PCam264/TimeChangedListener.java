/*
 * Shows the picker's time in timeText as hour:minute, padding only the minute to two digits.
 */
package com.tutk.P2PCam264;

import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {

	final ScheduleSelectTimeActivity activity;

	TimeChangedListener(ScheduleSelectTimeActivity activity) {
		this.activity = activity;
	}

	public void onTimeChanged(TimePicker picker, int hour, int minute) {
		// Example: hour 9 and minute 5 give "9:05"; hour 14 and minute 30 give "14:30".
		if (minute < 10)
			activity.timeText.setText(hour + ":0" + minute);
		else
			activity.timeText.setText(hour + ":" + minute);
	}
}
