/*
 * Handles the live view's sliding-menu buttons by view id. They open the gallery, Dropbox linking,
 * push settings, the event list or the about screen, or exit the app. Every item except the menu
 * button and exit first closes the menu with toggle(false), and ids not listed are ignored.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.tutk.DiMao.NewEventListActivity;
import com.tutk.P2PCam264.DELUX.AboutActivity;
import com.tutk.P2PCam264.DELUX.PushSettingActivity;
import com.tutk.P2PCam264.onDropbox.LinkDropBoxActivity;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

class MenuClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    MenuClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The menu button does nothing while bIsAutoclean is set, matching
            // ToggleClickListener.
            case R.id.bar_btn:
                if (!this.activity.bIsAutoclean) {
                    this.activity.slidingMenu.toggle();
                    return;
                }
                return;
            case R.id.btnGallery:
                this.activity.slidingMenu.toggle(false);
                // Both folders are built from the external storage root plus the device UID, for
                // example <root>/Snapshot/<UID>. They are not created here.
                File snapshotDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" + this.activity.mDevice.UID);
                File recordDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record/" + this.activity.mDevice.UID);
                snapshotDir.list();
                recordDir.list();
                Intent intent = new Intent(this.activity, GridViewGalleryActivity.class);
                intent.putExtra("snap", this.activity.mDevice.UID);
                intent.putExtra("images_path", snapshotDir.getAbsolutePath());
                intent.putExtra("videos_path", recordDir.getAbsolutePath());
                // The gallery receives the UID and both folder paths, with mode set to -1.
                intent.putExtra("mode", -1);
                this.activity.startActivity(intent);
                return;
            case R.id.btnRecording:
                this.activity.slidingMenu.toggle(false);
                Intent dropboxIntent = new Intent();
                dropboxIntent.setClass(this.activity, LinkDropBoxActivity.class);
                // Request code 6 marks the Dropbox result; push settings use the activity's named
                // constant instead.
                this.activity.startActivityForResult(dropboxIntent, 6);
                return;
            case R.id.btnPush:
                this.activity.slidingMenu.toggle(false);
                Intent pushIntent = new Intent(this.activity, PushSettingActivity.class);
                this.activity.startActivityForResult(pushIntent, LiveViewActivity.REQUEST_CODE_PUSH_SETTINGS);
                return;
            case R.id.btnEvent:
                this.activity.slidingMenu.toggle(false);
                // The event list receives the device's identity, connection status and view
                // credentials, always for camera channel 0.
                Bundle bundle = new Bundle();
                bundle.putString("dev_uid", this.activity.mDevice.UID);
                bundle.putString("dev_uuid", this.activity.mDevice.UUID);
                bundle.putString("dev_nickname", this.activity.mDevice.NickName);
                bundle.putString("conn_status", this.activity.mDevice.Status);
                bundle.putString("view_acc", this.activity.mDevice.View_Account);
                bundle.putString("view_pwd", this.activity.mDevice.View_Password);
                bundle.putInt("camera_channel", 0);
                Intent eventIntent = new Intent();
                eventIntent.putExtras(bundle);
                eventIntent.setClass(this.activity, NewEventListActivity.class);
                this.activity.startActivity(eventIntent);
                return;
            case R.id.btnAbout:
                this.activity.slidingMenu.toggle(false);
                Intent aboutIntent = new Intent(this.activity, AboutActivity.class);
                this.activity.startActivity(aboutIntent);
                return;
            case R.id.btnExit:
                // Exit leaves the menu as it is and hands release and shutdown to the activity.
                this.activity.releaseAndExit();
                return;
            default:
                return;
        }
    }
}
