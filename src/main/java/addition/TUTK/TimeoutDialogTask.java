/*
 * Runnable that shows a modal OK dialog saying the password change timed out. It uses the activity
 * held by the owning CameraTimeoutTask, and touching outside the dialog does not dismiss it.
 */
package addition.TUTK;

import com.tutk.P2PCam264.DELUX.Custom_Ok_Dialog;
import com.tutk.P2PCamLive.SDG.R;

class TimeoutDialogTask implements Runnable {
	final CameraTimeoutTask host;
    TimeoutDialogTask(CameraTimeoutTask host_) {
		host = host_;
	}

	@Override
	public void run() {
		Custom_Ok_Dialog dlg = new Custom_Ok_Dialog( host.activity,
				host.activity.getText(R.string.tips_change_pwd_timeout).toString(), host.activity
						.getText(R.string.ok).toString(), 0);
		dlg.setCanceledOnTouchOutside(false);
		dlg.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		dlg.show();
	}
}
