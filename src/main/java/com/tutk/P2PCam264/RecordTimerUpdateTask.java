/*
 * Runs on the UI thread for each timer tick and shows the elapsed text. Once 180000 ms have passed
 * during a recording, it restores the controls, stops audio and recording, clears recordingOn and
 * stops the timer.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class RecordTimerUpdateTask implements Runnable {
    final RecordTimerThread timer;

    RecordTimerUpdateTask(RecordTimerThread timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        this.timer.activity.recordingText.setText(this.timer.timeText);
        // Recording stops on its own after three minutes
        if (this.timer.elapsed >= 180000 && this.timer.activity.recordingOn) {
            this.timer.activity.snapshotButton.setEnabled(true);
            this.timer.activity.speakerButton.setEnabled(true);
            this.timer.activity.speakButton.setEnabled(true);
            this.timer.activity.presetButton.setEnabled(true);
            this.timer.activity.mirrorButton.setEnabled(true);
            this.timer.activity.mirrorRlButton.setEnabled(true);

            // The channel button comes back only for a connected camera that supports multiple
            // streams for argument 0 and offers more than one stream.
            if (this.timer.activity.mCamera != null &&
                this.timer.activity.mCamera.isSessionConnected() &&
                this.timer.activity.mCamera.getMultiStreamSupported(0) &&
                this.timer.activity.mCamera.getSupportedStream().length > 1) {
                this.timer.activity.channelButton.setEnabled(true);
            } else {
                this.timer.activity.channelButton.setEnabled(false);
            }
            this.timer.activity.recordingLayout.setVisibility(View.GONE);
            this.timer.activity.mCamera.stopListening(this.timer.activity.channelIndex);
            this.timer.activity.mCamera.stopSpeaking(this.timer.activity.channelIndex);
            this.timer.activity.recordingButton.setBackgroundResource(R.drawable.btn_recording_switch_start);
            this.timer.activity.mCamera.stopRecording();
            this.timer.activity.recordingOn = false;
            // The timer loop ends within its next sleep.
            this.timer.running = false;
        }
    }
}
