/*
 * Chooses the first screen after the splash. With no saved device it opens qr_codeActivity.
 * Otherwise it loads the first saved device, adds it to MultiViewActivity's shared camera and
 * device lists, and opens live view for it. The splash activity then finishes, so Back does not
 * return to it.
 */
package com.tutk.P2PCam264;

import addition.TUTK.qr_codeActivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;

import general.DatabaseManager;

class SplashLoadDeviceTask implements Runnable {

	final SplashScreenActivity activity;

	SplashLoadDeviceTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	public void run() {
		DatabaseManager dbManager = new DatabaseManager(activity);
		SQLiteDatabase db = dbManager.getReadableDatabase();
		Cursor cursor = db.query("device", 
				new String[] { "_id", "dev_nickname", "dev_uid", "dev_name", "dev_pwd", "view_acc", "view_pwd", "event_notification", "camera_channel", "snapshot", "ask_format_sdcard" }, 
				null, null, null, null, "_id LIMIT 4");
		cursor.moveToFirst();
		Intent liveViewIntent;
		// The count is checked before any column is read, because an empty table has no first row.
		if (cursor.getCount() == 0) {
			liveViewIntent = new Intent(activity, qr_codeActivity.class);
		} else {
			long _id = cursor.getLong(0);
			String dev_nickname = cursor.getString(1);
			String dev_uid = cursor.getString(2);
			String view_acc = cursor.getString(5);
			String view_pwd = cursor.getString(6);
			int event_notification = cursor.getInt(7);
			int camera_channel = cursor.getInt(8);
			byte[] blob = cursor.getBlob(9);
			int ask_format_SDcard = cursor.getInt(10);
			Bitmap bitmap = null;
			// A null or zero-length blob leaves bitmap null instead of decoding an empty image.
			if (blob != null && blob.length > 0)
				bitmap = DatabaseManager.getBitmapFromByteArray(blob);
			MyCamera camera = new MyCamera(dev_nickname, dev_uid, view_acc, view_pwd);
			DeviceInfo device = new DeviceInfo(_id, camera.getUUID(), dev_nickname, dev_uid, view_acc, view_pwd, "", event_notification, camera_channel, bitmap);
			// Only a stored value of 1 turns the SD-card format tip on.
			device.ShowTipsForFormatSDCard = (ask_format_SDcard == 1);
			MultiViewActivity.CameraList.add(camera);
			MultiViewActivity.DeviceList.add(device);

			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", device.UID);
			bundle.putString("dev_uuid", device.UUID);
			bundle.putString("dev_nickname", device.NickName);
			bundle.putString("conn_status", device.Status);
			bundle.putString("view_acc", device.View_Account);
			bundle.putString("view_pwd", device.View_Password);
			// Live view opens on channel 0 with MonitorIndex -1, and the "Originally" fields
			// repeat the same UID and channel 0.
			bundle.putInt("camera_channel", 0);
			bundle.putInt("MonitorIndex", -1);
			bundle.putString("OriginallyUID", device.UID);
			bundle.putInt("OriginallyChannelIndex", 0);
			liveViewIntent = new Intent();
			liveViewIntent.putExtras(bundle);
			liveViewIntent.setClass(activity, LiveViewActivity.class);
		}
		// Cursor and database are both closed before the next screen starts.
		cursor.close();
		db.close();
		activity.startActivity(liveViewIntent);
		activity.finish();
		activity.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}
}
