/*
 * Opens a time picker that reports the chosen time to the listener it was built with.
 */
package com.tutk.DiMao;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class StartTimePickerClickListener implements View.OnClickListener {
    final NewEventListActivity activity;
    final TimePickerDialog.OnTimeSetListener timeSetListener;

    StartTimePickerClickListener(NewEventListActivity activity, TimePickerDialog.OnTimeSetListener timeSetListener) {
        this.activity = activity;
        this.timeSetListener = timeSetListener;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at the current time;
        // false selects the 12-hour view.
        new TimePickerDialog(activity, timeSetListener, calendar.get(11), calendar.get(12), false).show();
    }
}
