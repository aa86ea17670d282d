/*
 * Runs after a successful password change. It shows a toast and disconnects the camera, then 1.5
 * seconds later posts FinishWithNewPasswordTask to close the screen.
 */
package addition.TUTK;

import android.widget.Toast;

import com.tutk.P2PCamLive.SDG.R;

class PwdChangeSuccessTask implements Runnable {
	final ForciblePwdChangingActivity activity;
    PwdChangeSuccessTask(ForciblePwdChangingActivity activity_) {
		activity = activity_;
	}

	@Override
	public void run() {
		Toast.makeText(
				activity,
				activity.getText(R.string.tips_modify_security_code_ok)
						.toString(), Toast.LENGTH_SHORT).show();

		activity.camera.disconnect();
		
		// The text is read now, before the delay, so the password passed back is what the field
		// held at success.
		final String newPwd = activity.newPasswordField.getText().toString();
		activity.handler.postDelayed(new FinishWithNewPasswordTask(this,newPwd), 1500);
	}
}
