/*
 * Handles the buttons of the live view's settings dialog for the current device. Set opens
 * EditDeviceActivity, photo opens the gallery on the device's snapshot and record folders, and
 * event opens the event list. Change-channel asks whether to remove the camera and wires the
 * answer to RemoveCameraOkListener. Delete and cancel do nothing. Set, photo and event do nothing
 * when mDevice is null. Removal reads only the activity.
 */
package com.tutk.P2PCam264;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.tutk.DiMao.NewEventListActivity;
import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCam264.DELUX.Multi_Setting_custom_Dialog.On_Dialog_button_click_Listener;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

class CameraSettingsDialogListener implements
		On_Dialog_button_click_Listener {

	/**
	 * The live view whose mDevice, mCamera and appContext each handler reads;
	 * RemoveCameraOkListener reaches the activity through this field.
	 */
	final LiveViewActivity activity;
	
	CameraSettingsDialogListener(LiveViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void btn_delete_click(DialogInterface dialog, int which) {
		
	}

	@Override
	public void cancel_click(DialogInterface dialog) {

	}

	@Override
	public void btn_set_click(DialogInterface dialog, int which) {
		if (this.activity.mDevice != null) {
			// The edit screen receives the device's identity, nickname, connection status, viewing
			// account and password, and channel index as extras under these keys.
			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", this.activity.mDevice.UID);
			bundle.putString("dev_uuid", this.activity.mDevice.UUID);
			bundle.putString("dev_nickname", this.activity.mDevice.NickName);
			bundle.putString("conn_status", this.activity.mDevice.Status);
			bundle.putString("view_acc", this.activity.mDevice.View_Account);
			bundle.putString("view_pwd", this.activity.mDevice.View_Password);
			bundle.putInt("camera_channel", this.activity.mDevice.ChannelIndex);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this.activity, EditDeviceActivity.class);
			// Started for a result with request code 2, so LiveViewActivity gets the edit outcome
			// in its result callback.
			this.activity.startActivityForResult(intent, 2);
		}

	}

	@Override
	public void btn_photo_click(DialogInterface dialog, int which) {
		if (this.activity.mDevice != null) {
			// Both folders sit under external storage and are named by the device UID, e.g.
			// Snapshot/<UID> and Record/<UID>. The gallery receives their absolute paths.
			File picDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" 
					+ this.activity.mDevice.UID);
			File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record/" 
					+ this.activity.mDevice.UID);
			
			picDir.list();
			videoDir.list();
			
			Intent intent = new Intent(this.activity, GridViewGalleryActivity.class);
			intent.putExtra("snap",this.activity.mDevice.UID);
			intent.putExtra("images_path", picDir.getAbsolutePath());
			intent.putExtra("videos_path", videoDir.getAbsolutePath());	
			this.activity.startActivity(intent);
		}

	}

	@Override
	public void btn_event_click(DialogInterface dialog, int which) {
		if (this.activity.mDevice != null) {
			// Clears the device's new-event flag before the event list opens.
			this.activity.mDevice.setHaseEventStatus(false);
			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", this.activity.mDevice.UID);
			bundle.putString("dev_uuid", this.activity.mDevice.UUID);
			bundle.putString("dev_nickname", this.activity.mDevice.NickName);
			bundle.putString("conn_status", this.activity.mDevice.Status);
			bundle.putString("view_acc", this.activity.mDevice.View_Account);
			bundle.putString("view_pwd", this.activity.mDevice.View_Password);
			bundle.putInt("camera_channel", this.activity.mDevice.ChannelIndex);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this.activity.appContext, NewEventListActivity.class);

			this.activity.startActivity(intent);
		}

	}

	@Override
	public void btn_changech_click(DialogInterface dialog, int which) {
		Custom_OkCancle_Dialog dlg;
		dlg = new Custom_OkCancle_Dialog(this.activity, this.activity.getText(R.string.tips_remove_camera_confirm).toString());
		dlg.setCanceledOnTouchOutside(true);
		// The listener is installed through a static setter on the dialog class, not on this
		// dialog instance.
		Custom_OkCancle_Dialog.SetDialogListener(new RemoveCameraOkListener(this));
       	dlg.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		dlg.show();	

	}

}
