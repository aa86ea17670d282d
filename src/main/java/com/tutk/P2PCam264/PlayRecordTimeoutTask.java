/*
 * Applies the same play-record timeout check as PlayRecordTimeoutResetTask but holds the activity
 * directly. Only with a negative playbackPosition and playState 3 does it reset the state to 0,
 * show a toast and restore the play button.
 */
package com.tutk.P2PCam264;

import android.widget.Toast;

import com.tutk.P2PCamLive.SDG.R;

class PlayRecordTimeoutTask implements Runnable {

	final PlaybackActivity activity;

	PlayRecordTimeoutTask(PlaybackActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.playbackPosition < 0 && activity.playState == 3) {
			activity.playState = 0;
			Toast timeoutToast = Toast.makeText(activity, activity.getText(R.string.tips_play_record_timeout), Toast.LENGTH_SHORT);
			timeoutToast.show();
			if (activity.playButton != null)
				activity.playButton.setBackgroundResource(R.drawable.btn_play);
		}
	}
}
