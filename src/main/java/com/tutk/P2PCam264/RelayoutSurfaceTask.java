/*
 * Gives the surface view its own layout params again, which requests a new layout so that size
 * changes made in place take effect.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;

class RelayoutSurfaceTask implements Runnable {

	final PlaybackActivity activity;
	final SurfaceView view;

	RelayoutSurfaceTask(PlaybackActivity activity, SurfaceView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		view.setLayoutParams(view.getLayoutParams());
	}
}
