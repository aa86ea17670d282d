/*
 * Ends the removal flow: OK on the success notice opens qr_codeActivity, then releases and exits
 * the live view. The activity is reached through the two outer references.
 */
package com.tutk.P2PCam264;

import addition.TUTK.qr_codeActivity;

import android.content.DialogInterface;
import android.content.Intent;

class RemoveCameraSuccessListener implements DialogInterface.OnClickListener {
	final RemoveCameraOkListener outer;
	
	RemoveCameraSuccessListener(RemoveCameraOkListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.outer.outer.activity,
				qr_codeActivity.class);
		this.outer.outer.activity.startActivity(intent);
		// Called after startActivity, so the next screen is already launched when the live view
		// exits.
		this.outer.outer.activity.releaseAndExit();
	}
}
