/*
 * Opens or closes the sliding menu unless bIsAutoclean is set, the same rule as the menu button in
 * MenuClickListener.
 */
package com.tutk.P2PCam264;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    ToggleClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.bIsAutoclean) {
            this.activity.slidingMenu.toggle();
        }
    }
}
