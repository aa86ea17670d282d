/*
 * Restores defaults when bar_right_btn is clicked: walk 2, intensity 2 and clean 1. Each bar moves
 * to the preset those levels map to in the seek bar runnables: WALK_SB_QUICK, INTENSITY_SB_MID and
 * 30. Clicks from other views are ignored.
 */
package com.tutk.DiMao;

import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class ResetSpeedIntensityClickListener implements View.OnClickListener {
    final EditDeviceSpeedAndIntensity editor;

    ResetSpeedIntensityClickListener(EditDeviceSpeedAndIntensity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right_btn:
                editor.SetSpeedAndIntensity((byte) 2, (byte) 2, (byte) 1);
                editor.walkSeekBar.setProgress(EditDeviceSpeedAndIntensity.WALK_SB_QUICK);
                editor.intensitySeekBar.setProgress(EditDeviceSpeedAndIntensity.INTENSITY_SB_MID);
                editor.cleanSeekBar.setProgress(30);
                return;
            default:
                return;
        }
    }
}
