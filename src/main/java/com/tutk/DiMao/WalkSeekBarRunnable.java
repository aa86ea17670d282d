/*
 * Maps the walk bar's final position to one of two walk speeds and sends it with the device's
 * attrIntensity and cleanIntensity. It then snaps the bar to the slow or quick preset.
 */
package com.tutk.DiMao;

import android.util.Log;
import android.widget.SeekBar;

class WalkSeekBarRunnable implements Runnable {
    final SpeedIntensityController controller;
    final SeekBar seekBar;

    WalkSeekBarRunnable(SpeedIntensityController controller, SeekBar seekBar) {
        this.controller = controller;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        int progress = seekBar.getProgress();
        Log.i(controller.editor.tag, "[walkSeekBar] onStopTrackingTouch " + progress);
        // Below 50 is speed 1, and 50 or above is speed 2; unlike on the clean bar, 50 itself
        // counts as the higher level, while 49 sends 1.
        if (progress < 50) {
            controller.editor.SetSpeedAndIntensity((byte) 1, controller.editor.device.attrIntensity,
                    controller.editor.device.cleanIntensity);
            controller.editor.walkSeekBar.setProgress(EditDeviceSpeedAndIntensity.WALK_SB_SLOW);
        } else {
            controller.editor.SetSpeedAndIntensity((byte) 2, controller.editor.device.attrIntensity,
                    controller.editor.device.cleanIntensity);
            controller.editor.walkSeekBar.setProgress(EditDeviceSpeedAndIntensity.WALK_SB_QUICK);
        }
    }
}
