/*
 * Turns the clean bar's final position into one of two clean levels and sends it with the device's
 * current walkSpeed and attrIntensity. It then snaps the bar to 30 or 80.
 */
package com.tutk.DiMao;

import android.util.Log;

class CleanSeekBarRunnable implements Runnable {
    final CleanSeekBarListener parent;

    CleanSeekBarRunnable(CleanSeekBarListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int progress = parent.editor.cleanSeekBar.getProgress();
        Log.i(parent.editor.tag, "[CleanSeekBar] onStopTrackingTouch " + progress);
        // 50 and below is level 1 and above 50 is level 3; for example, 62 sends 3 and moves the
        // bar to 80.
        if (progress <= 50) {
            parent.editor.SetSpeedAndIntensity(parent.editor.device.walkSpeed, parent.editor.device.attrIntensity,
                    (byte) 1);
            // setProgress does not fire onStopTrackingTouch, so the snap does not post the
            // runnable again.
            parent.editor.cleanSeekBar.setProgress(30);
            return;
        }
        parent.editor.SetSpeedAndIntensity(parent.editor.device.walkSpeed, parent.editor.device.attrIntensity,
                (byte) 3);
        parent.editor.cleanSeekBar.setProgress(80);
    }
}
