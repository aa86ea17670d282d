/*
 * Remove button handler that shows the remove-camera confirmation dialog. Touching outside the
 * dialog does not dismiss it, and its window animation is set before show, so the dialog opens
 * with that animation.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

class EditDeviceRemoveDialogListener implements View.OnClickListener {

    private final EditDeviceActivity activity;

    EditDeviceRemoveDialogListener(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Custom_OkCancle_Dialog dialog = new Custom_OkCancle_Dialog(
            activity,
            activity.getText(R.string.tips_remove_camera_confirm).toString());
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
        dialog.show();
    }
}
