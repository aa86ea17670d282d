/*
 * Applies a picked end date, keeping the end's hour and minute, only if the resulting end is not
 * before the start. A rejected pick leaves endCalendar and the button unchanged.
 */
package com.tutk.DiMao;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewEventListActivity activity;
    final Button endDateButton;
    final SimpleDateFormat dateFormat;

    EndDateSetListener(NewEventListActivity activity, Button endDateButton, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.endDateButton = endDateButton;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The trial copy, with seconds zeroed, is built so that a rejected date never touches
        // endCalendar.
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.set(year, monthOfYear, dayOfMonth, activity.endCalendar.get(Calendar.HOUR_OF_DAY), activity.endCalendar.get(Calendar.MINUTE), 0);
        // For example, with the start at 14:00 and an end time of 09:30, picking the start's own
        // day gives 09:30, which is before 14:00 and is dropped; the next day passes.
        if (endDateCalendar.after(activity.startCalendar) || endDateCalendar.equals(activity.startCalendar)) {
            activity.endCalendar.set(year, monthOfYear, dayOfMonth, activity.endCalendar.get(Calendar.HOUR_OF_DAY), activity.endCalendar.get(Calendar.MINUTE), 0);
            this.endDateButton.setText(this.dateFormat.format(activity.endCalendar.getTime()));
        }
    }
}
