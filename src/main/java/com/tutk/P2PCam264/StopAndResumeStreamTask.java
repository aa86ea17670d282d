/*
 * Restarts the display by stopping it at playbackPosition and posting ResumeStreamTask one second
 * later; without a player nothing happens.
 */
package com.tutk.P2PCam264;

class StopAndResumeStreamTask implements Runnable {

	final PlaybackActivity activity;

	StopAndResumeStreamTask(PlaybackActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.player != null) {
			activity.player.stopShow(activity.playbackPosition);
			activity.handler.postDelayed(new ResumeStreamTask(this), 1000L);
		}
	}
}
