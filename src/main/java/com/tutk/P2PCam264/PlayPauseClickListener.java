/*
 * Toggles record playback. A negative playbackPosition sends a start command; otherwise a pause
 * command is sent. Both use command 794 on channel 0 with recordChannel and recordData. Starting
 * sets playState to 3 and posts PlayRecordTimeoutResetTask, which reverts the state to 0 if it is
 * unchanged.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class PlayPauseClickListener implements View.OnClickListener {

	final PlaybackActivity activity;

	PlayPauseClickListener(PlaybackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.playbackPosition < 0) {
			if (activity.player != null) {
				// send the play-record command and give the device 5 s to answer
				activity.player.sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(activity.recordChannel, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 0, activity.recordData.toByteArray()));
				activity.playState = 3;
				activity.handler.postDelayed(new PlayRecordTimeoutResetTask(this), 5000L);
			}
		} else {
			if (activity.player != null) {
				activity.player.sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(activity.recordChannel, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE, 0, activity.recordData.toByteArray()));
				// playButton may be null, so its drawable is changed only when it exists.
				if (activity.playButton != null)
					activity.playButton.setBackgroundResource(R.drawable.btn_pause);
			}
		}
	}
}
