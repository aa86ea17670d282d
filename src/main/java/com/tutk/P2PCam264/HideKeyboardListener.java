package com.tutk.P2PCam264;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * On click, hides the soft keyboard attached to the window of activity.inputView.
 */
class HideKeyboardListener implements View.OnClickListener {
	final EditDeviceActivity activity;

	HideKeyboardListener(EditDeviceActivity paramEditDeviceActivity) {
		this.activity = paramEditDeviceActivity;
	}

	@Override
	public void onClick(View paramView) {
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		localInputMethodManager.hideSoftInputFromWindow(
				this.activity.inputView.getWindowToken(), 0);
	}
}
