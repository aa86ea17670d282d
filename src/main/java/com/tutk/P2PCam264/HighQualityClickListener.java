/*
 * Requests quality value 4, the counterpart of the low-quality listener's 1. It checks only the
 * right toggle, so the pair stays mutually exclusive.
 */
package com.tutk.P2PCam264;

import android.view.View;

class HighQualityClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    HighQualityClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.btn_change_quality(4);
        this.activity.rightToggle.setChecked(true);
        this.activity.leftToggle.setChecked(false);
    }
}
