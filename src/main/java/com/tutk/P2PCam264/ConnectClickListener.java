/*
 * Opens the activity's settings dialog, passing null, 0, the device's Online flag and its event
 * status as read at click time.
 */
package com.tutk.P2PCam264;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    ConnectClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSettingsDialog(null, 0, this.activity.mDevice.Online, this.activity.mDevice.getHasEventStatus());
    }
}
