package com.tutk.DiMao;

import android.widget.SeekBar;

/**
 * The walk speed bar: when a drag ends, snaps it to a level and sends it.
 */
class SpeedIntensityController implements SeekBar.OnSeekBarChangeListener {
	final EditDeviceSpeedAndIntensity editor;

	SpeedIntensityController(EditDeviceSpeedAndIntensity editor) {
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
		editor.handler.post(new WalkSeekBarRunnable(this, seekBar));
	}
}
