/*
 * Closes the activity's shared dialog field; the same field is also dismissed after a snapshot is
 * saved.
 */
package com.tutk.P2PCam264;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final PhotoOptionsClickListener holder;

	DismissDialogClickListener(PhotoOptionsClickListener holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		holder.activity.dialog.dismiss();
	}
}
