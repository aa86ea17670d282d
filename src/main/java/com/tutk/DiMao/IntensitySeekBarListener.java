/*
 * Acts only when the user releases the intensity seek bar, posting IntensitySeekBarRunnable with
 * that bar to the editor's handler; changes during the drag do nothing.
 */
package com.tutk.DiMao;

import android.widget.SeekBar;

class IntensitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditDeviceSpeedAndIntensity editor;

    IntensitySeekBarListener(EditDeviceSpeedAndIntensity editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        editor.handler.post(new IntensitySeekBarRunnable(this, seekBar));
    }
}
