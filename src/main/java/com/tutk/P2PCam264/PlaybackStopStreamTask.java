/*
 * Stops the display for playbackPosition and posts PlaybackResumeStreamTask one second later to
 * restart it; nothing happens without a player.
 */
package com.tutk.P2PCam264;

class PlaybackStopStreamTask implements Runnable {

	final PlaybackActivity activity;

	PlaybackStopStreamTask(PlaybackActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.player != null) {
			activity.player.stopShow(activity.playbackPosition);
			activity.handler.postDelayed(new PlaybackResumeStreamTask(this), 1000L);
		}
	}
}
