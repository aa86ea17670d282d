/*
 * Applies a picked end time on the end's current date only if the end would then not be before the
 * start; otherwise nothing changes.
 */
package com.tutk.DiMao;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewEventListActivity activity;
    final Button endTimeButton;
    final SimpleDateFormat timeFormat;

    EndTimeSetListener(NewEventListActivity activity, Button endTimeButton, SimpleDateFormat timeFormat) {
        this.activity = activity;
        this.endTimeButton = endTimeButton;
        this.timeFormat = timeFormat;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar endTimeCalendar = Calendar.getInstance();
        // The trial copy is compared with startCalendar before endCalendar is written, so a
        // rejected time leaves no trace.
        endTimeCalendar.set(activity.endCalendar.get(Calendar.YEAR), activity.endCalendar.get(Calendar.MONTH), activity.endCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);
        // For example, with the start at 14:00 on the end's date, 13:45 is dropped and 15:00 is
        // written and shown.
        if (endTimeCalendar.after(activity.startCalendar) || endTimeCalendar.equals(activity.startCalendar)) {
            activity.endCalendar.set(activity.endCalendar.get(Calendar.YEAR), activity.endCalendar.get(Calendar.MONTH), activity.endCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
            this.endTimeButton.setText(this.timeFormat.format(activity.endCalendar.getTime()));
        }
    }
}
