/*
 * Asks for confirmation before a snapshot is deleted, with an OK/Cancel dialog built on the
 * activity reached through holder.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

class DeleteSnapshotClickListener implements View.OnClickListener {

	final PhotoOptionsClickListener holder;

	DeleteSnapshotClickListener(PhotoOptionsClickListener holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		Custom_OkCancle_Dialog dialog = new Custom_OkCancle_Dialog(holder.activity, 
				holder.activity.getText(R.string.dlgAreYouSureToDeleteThisSnapshot).toString());
		
		dialog.setCanceledOnTouchOutside(true);
		// The listener is set through a static call on the dialog class, registering the activity
		// before the dialog is shown.
		Custom_OkCancle_Dialog.SetDialogListener(holder.activity);
		dialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		dialog.show();
	}
}
