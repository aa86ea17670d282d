package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCam264.DELUX.MultiViewActivity;

/**
 * Counts taps on the connection panel; from the tenth on it shows the full connection figures.
 */
class InfoPanelClickListener implements View.OnClickListener {
	final LiveViewActivity activity;

	InfoPanelClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MultiViewActivity.nShowMessageCount++;
		this.activity.updateConnectionInfo();
	}
}
