/*
 * Closes the dialog and nothing else; startCalendar and endCalendar keep whatever the date and
 * time listeners already wrote to them.
 */
package com.tutk.DiMao;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final NewEventListActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(NewEventListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
