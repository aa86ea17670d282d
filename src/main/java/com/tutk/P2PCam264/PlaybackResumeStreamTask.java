/*
 * Second half of PlaybackStopStreamTask: restarts the display at playbackPosition with both flags
 * true and shows the controls again.
 */
package com.tutk.P2PCam264;

class PlaybackResumeStreamTask implements Runnable {

	final PlaybackStopStreamTask parentTask;

	PlaybackResumeStreamTask(PlaybackStopStreamTask parentTask) {
		this.parentTask = parentTask;
	}

	public void run() {
		parentTask.activity.player.startShow(parentTask.activity.playbackPosition, true, true);
		parentTask.activity.showControls(true);
	}
}
