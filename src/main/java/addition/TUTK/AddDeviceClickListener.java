/*
 * Click listener that opens AddDeviceActivity from the QR-code screen for a result with request
 * code 0, then plays the slide-left transition.
 */
package addition.TUTK;

import android.content.Intent;
import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class AddDeviceClickListener implements View.OnClickListener {
	final qr_codeActivity activity;
	
    AddDeviceClickListener(qr_codeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent().setClass(activity, AddDeviceActivity.class);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
