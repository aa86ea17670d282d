/*
 * Hides the live view's progress bar with GONE, so the bar also gives up its layout space.
 */
package com.tutk.P2PCam264;

import android.view.View;

class HideViewTask implements Runnable {
    final LiveViewActivity activity;

    HideViewTask(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
