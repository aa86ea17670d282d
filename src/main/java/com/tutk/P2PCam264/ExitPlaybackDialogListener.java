/*
 * Closes the playback screen whichever dialog button was pressed, since the button index is
 * ignored, and slides the screen out to the right.
 */
package com.tutk.P2PCam264;

import android.content.DialogInterface;

import com.tutk.P2PCamLive.SDG.R;

class ExitPlaybackDialogListener implements DialogInterface.OnClickListener {
    final LocalPlaybackActivity activity;

    ExitPlaybackDialogListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
        // Must follow finish() directly to replace the default exit animation.
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
