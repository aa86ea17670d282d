/*
 * Applies a picked start date, keeping the start's hour and minute. When the new start passes the
 * end, it pushes the end forward and refreshes both end buttons.
 */
package com.tutk.DiMao;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewEventListActivity activity;
    final Button startDateButton;
    final SimpleDateFormat dateFormat;
    final Button endDateButton;
    final Button endTimeButton;
    final SimpleDateFormat timeFormat;

    StartDateSetListener(NewEventListActivity activity, Button startDateButton, SimpleDateFormat dateFormat, Button endDateButton, Button endTimeButton, SimpleDateFormat timeFormat) {
        this.activity = activity;
        this.startDateButton = startDateButton;
        this.dateFormat = dateFormat;
        this.endDateButton = endDateButton;
        this.endTimeButton = endTimeButton;
        this.timeFormat = timeFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Seconds are zeroed. The start is always written, unlike in the end listeners, which may
        // reject a pick.
        activity.startCalendar.set(year, monthOfYear, dayOfMonth, activity.startCalendar.get(Calendar.HOUR_OF_DAY), activity.startCalendar.get(Calendar.MINUTE), 0);
        this.startDateButton.setText(this.dateFormat.format(activity.startCalendar.getTime()));
        // keep the end no earlier than the start
        if (activity.startCalendar.after(activity.endCalendar)) {
            // The end becomes an exact copy of the start. For example, an end at 10:00 on one day
            // and a start moved to 08:00 on the next day make the end 08:00 on that next day. Both
            // end buttons are refreshed because the date and the time may both change.
            activity.endCalendar.setTimeInMillis(activity.startCalendar.getTimeInMillis());
            this.endDateButton.setText(this.dateFormat.format(activity.endCalendar.getTime()));
            this.endTimeButton.setText(this.timeFormat.format(activity.endCalendar.getTime()));
        }
    }
}
