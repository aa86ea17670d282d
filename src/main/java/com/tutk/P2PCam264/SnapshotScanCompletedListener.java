package com.tutk.P2PCam264;

import android.media.MediaScannerConnection;
import android.net.Uri;

import general.DatabaseManager;

/**
 * Once the media scanner has the new snapshot, records it for the device and shows the
 * "snapshot ok" tip through the live view's handler (message 98).
 */
class SnapshotScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	final LiveViewActivity activity;

	SnapshotScanCompletedListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		new DatabaseManager(this.activity.appContext).addSnapshot(this.activity.deviceUid, path, System.currentTimeMillis());
		this.activity.frameHandler.sendEmptyMessage(98);
	}
}
