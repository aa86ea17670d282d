/*
 * Runs when the user confirms removing the camera. It stops and disconnects the camera and deletes
 * its snapshot files and rows and its device row. It then empties MultiViewActivity's shared
 * device and camera lists and shows a notice whose OK button continues through
 * RemoveCameraSuccessListener. The live view is reached through the CameraSettingsDialogListener
 * that created it.
 */
package com.tutk.P2PCam264;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog.OkCancelDialogListener;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;

import general.DatabaseManager;

import java.io.File;

class RemoveCameraOkListener implements OkCancelDialogListener {
	final CameraSettingsDialogListener outer;
	
	RemoveCameraOkListener(CameraSettingsDialogListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void ok() {
		// Stops channel 0, disconnects, and detaches the live view as listener, so no further
		// camera callbacks reach it.
		this.outer.activity.mCamera.stop(0);
		this.outer.activity.mCamera.disconnect();
		this.outer.activity.mCamera.unregisterIOTCListener(this.outer.activity);

		DatabaseManager mgr = new DatabaseManager(this.outer.activity);
		SQLiteDatabase db = mgr.getReadableDatabase();
		
		String selection = "dev_uid = ?";

		// Snapshot files are deleted before their rows, since the rows hold the paths. The query
		// reads every row of the camera by _id.
		Cursor cursor = db.query("snapshot", new String[] { "_id", "dev_uid", "file_path", "time" }, selection,
				new String[] { String.valueOf(this.outer.activity.mDevice.UID) },
				null, null, "_id");

		while (cursor.moveToNext()) {
			String path = cursor.getString(2); //based on projection, 2 means the 3rd
			File file = new File(path);

			// Missing files are skipped; their rows are removed below either way.
			if (file.exists()) {
				file.delete();
			}
		}

		cursor.close();
		db.close();

		// Snapshot rows are removed before the device row, both keyed by the same UID.
		mgr.removeSnapshotByUID(this.outer.activity.mDevice.UID);
		mgr.removeDeviceByUID(this.outer.activity.mDevice.UID);

		// Every entry of both static lists is cleared, not only this camera's.
		MultiViewActivity.DeviceList.clear();
		MultiViewActivity.CameraList.clear();

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.outer.activity);
		dlgAlert.setIcon(android.R.drawable.ic_dialog_alert);
		dlgAlert.setTitle(this.outer.activity.getText(R.string.tips_warning));
		dlgAlert.setMessage(this.outer.activity.getText(R.string.tips_remove_camera_ok));
		dlgAlert.setPositiveButton(this.outer.activity.getText(R.string.ok), new RemoveCameraSuccessListener(this))
				.show();

	}

	/**
	 * Declining does nothing; the camera stays connected.
	 */
	@Override
	public void cancel() {
	}
}
