/*
 * Runs five seconds after a play-record request from PlayPauseClickListener. If playbackPosition
 * is still negative and playState is still 3, it resets the state to 0, shows a timeout toast and
 * restores the play button.
 */
package com.tutk.P2PCam264;

import android.widget.Toast;

import com.tutk.P2PCamLive.SDG.R;

class PlayRecordTimeoutResetTask implements Runnable {

	final PlayPauseClickListener parentTask;

	PlayRecordTimeoutResetTask(PlayPauseClickListener parentTask) {
		this.parentTask = parentTask;
	}

	public void run() {
		// If either value has changed, the request has moved on, so nothing is reset.
		if (parentTask.activity.playbackPosition < 0 && parentTask.activity.playState == 3) {
			parentTask.activity.playState = 0;
			Toast timeoutToast = Toast.makeText(parentTask.activity, parentTask.activity.getText(R.string.tips_play_record_timeout), Toast.LENGTH_SHORT);
			timeoutToast.show();
			if (parentTask.activity.playButton != null)
				parentTask.activity.playButton.setBackgroundResource(R.drawable.btn_play);
		}
	}
}
