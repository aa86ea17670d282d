/*
 * Hides the playback progress view with GONE, so it also stops taking up layout space.
 */
package com.tutk.P2PCam264;

import android.view.View;

class HideProgressViewTask implements Runnable {

	final PlaybackActivity activity;

	HideProgressViewTask(PlaybackActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressView.setVisibility(View.GONE);
	}
}
