/*
 * Click handler that forwards each click to ForciblePwdChangingActivity.submitNewPassword, where
 * validation and sending happen.
 */
package addition.TUTK;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final ForciblePwdChangingActivity activity;
	
	SubmitClickListener( ForciblePwdChangingActivity a)
	{
		activity = a;
	}
	
	public void onClick(View v) {
		activity.submitNewPassword();
	}

}
