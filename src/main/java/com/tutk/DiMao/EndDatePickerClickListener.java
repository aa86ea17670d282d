/*
 * Opens a date picker that reports the chosen date to the listener it was built with.
 */
package com.tutk.DiMao;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class EndDatePickerClickListener implements View.OnClickListener {
    final NewEventListActivity activity;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    EndDatePickerClickListener(NewEventListActivity activity, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.activity = activity;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
        // today rather than on the stored end date.
        new DatePickerDialog(activity, dateSetListener, calendar.get(1), calendar.get(2), calendar.get(5)).show();
    }
}
