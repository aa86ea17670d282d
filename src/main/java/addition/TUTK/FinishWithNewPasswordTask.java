/*
 * Runnable that closes the forced password-change screen. It returns RESULT_OK with the new
 * password in the "new" extra, then finishes with a slide-right animation.
 */
package addition.TUTK;

import android.app.Activity;
import android.content.Intent;

import com.tutk.P2PCamLive.SDG.R;

class FinishWithNewPasswordTask implements Runnable {
	final PwdChangeSuccessTask parent;
	final String newPwd;
	FinishWithNewPasswordTask(PwdChangeSuccessTask parent_,String newPwd_) {
		parent = parent_;
		newPwd = newPwd_;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("new", newPwd);
		// setResult has to come before finish, or the caller does not get the extra.
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.finish();
		parent.activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
	
}
