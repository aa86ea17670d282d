/*
 * Applies a picked start time on the start's current date and, if the start then passes the end,
 * copies the start into the end.
 */
package com.tutk.DiMao;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewEventListActivity activity;
    final Button startTimeButton;
    final SimpleDateFormat timeFormat;
    final Button endTimeButton;

    StartTimeSetListener(NewEventListActivity activity, Button startTimeButton, SimpleDateFormat timeFormat, Button endTimeButton) {
        this.activity = activity;
        this.startTimeButton = startTimeButton;
        this.timeFormat = timeFormat;
        this.endTimeButton = endTimeButton;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Written unconditionally; this five-field set leaves the seconds as they were.
        activity.startCalendar.set(activity.startCalendar.get(Calendar.YEAR), activity.startCalendar.get(Calendar.MONTH), activity.startCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
        this.startTimeButton.setText(this.timeFormat.format(activity.startCalendar.getTime()));
        if (activity.startCalendar.after(activity.endCalendar)) {
            // While the other listeners keep the end no earlier than the start, a time change can
            // only pass an end on the same day, so only the end time text is refreshed.
            activity.endCalendar.setTimeInMillis(activity.startCalendar.getTimeInMillis());
            this.endTimeButton.setText(this.timeFormat.format(activity.endCalendar.getTime()));
        }
    }
}
