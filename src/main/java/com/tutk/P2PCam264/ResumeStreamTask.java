/*
 * Second half of StopAndResumeStreamTask: starts the display again at playbackPosition with both
 * flags true and shows the controls.
 */
package com.tutk.P2PCam264;

class ResumeStreamTask implements Runnable {

	final StopAndResumeStreamTask parentTask;

	ResumeStreamTask(StopAndResumeStreamTask parentTask) {
		this.parentTask = parentTask;
	}

	public void run() {
		parentTask.activity.player.startShow(parentTask.activity.playbackPosition, true, true);
		parentTask.activity.showControls(true);
	}
}
