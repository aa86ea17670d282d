/*
 * Maps the intensity bar's final position to one of three levels. It sends the level as the middle
 * value, with the device's walkSpeed and cleanIntensity around it, then snaps the bar to the
 * matching preset.
 */
package com.tutk.DiMao;

import android.util.Log;
import android.widget.SeekBar;

class IntensitySeekBarRunnable implements Runnable {
    final IntensitySeekBarListener parent;
    final SeekBar seekBar;

    IntensitySeekBarRunnable(IntensitySeekBarListener parent, SeekBar seekBar) {
        this.parent = parent;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        int progress = seekBar.getProgress();
        Log.i(parent.editor.tag, "[IntensitySeekBar] onStopTrackingTouch " + progress);
        // The bands are 0 to 30 for level 1 (INTENSITY_SB_WEAK), 31 to 75 for level 2
        // (INTENSITY_SB_MID) and above 75 for level 3 (INTENSITY_SB_HIGH); for example, 76 sends
        // 3.
        if (progress <= 30) {
            parent.editor.SetSpeedAndIntensity(parent.editor.device.walkSpeed, (byte) 1,
                    parent.editor.device.cleanIntensity);
            // Snapping with setProgress does not fire onStopTrackingTouch, so no second runnable
            // is posted.
            parent.editor.intensitySeekBar.setProgress(EditDeviceSpeedAndIntensity.INTENSITY_SB_WEAK);
            return;
        } else if (progress > 30 && progress <= 75) {
            parent.editor.SetSpeedAndIntensity(parent.editor.device.walkSpeed, (byte) 2,
                    parent.editor.device.cleanIntensity);
            parent.editor.intensitySeekBar.setProgress(EditDeviceSpeedAndIntensity.INTENSITY_SB_MID);
            return;
        } else if (progress > 75) {
            parent.editor.intensitySeekBar.setProgress(EditDeviceSpeedAndIntensity.INTENSITY_SB_HIGH);
            parent.editor.SetSpeedAndIntensity(parent.editor.device.walkSpeed, (byte) 3,
                    parent.editor.device.cleanIntensity);
        }
    }
}
