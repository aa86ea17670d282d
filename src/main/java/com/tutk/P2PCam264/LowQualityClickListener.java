/*
 * Requests quality value 1, the counterpart of the high-quality listener's 4. It checks only the
 * left toggle, so the pair stays mutually exclusive.
 */
package com.tutk.P2PCam264;

import android.view.View;

class LowQualityClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    LowQualityClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.btn_change_quality(1);
        this.activity.rightToggle.setChecked(false);
        this.activity.leftToggle.setChecked(true);
    }
}
