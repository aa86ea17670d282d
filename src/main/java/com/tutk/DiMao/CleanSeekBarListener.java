/*
 * Acts only when the user releases the clean seek bar, posting CleanSeekBarRunnable to the
 * editor's handler; progress during the drag is ignored.
 */
package com.tutk.DiMao;

import android.widget.SeekBar;

class CleanSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditDeviceSpeedAndIntensity editor;

    CleanSeekBarListener(EditDeviceSpeedAndIntensity editor) {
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
        editor.handler.post(new CleanSeekBarRunnable(this));
    }
}
