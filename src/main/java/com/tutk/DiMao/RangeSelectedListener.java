/*
 * Stores the selected position directly as eventType, which later searches pass on; with nothing
 * selected, the previous eventType stays.
 */
package com.tutk.DiMao;

import android.view.View;
import android.widget.AdapterView;

class RangeSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewEventListActivity activity;

    RangeSelectedListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.eventType = position;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
