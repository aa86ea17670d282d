/*
 * Closes the soft keyboard whenever the view this listener is attached to is clicked, using the
 * window token of the edit-device activity's inputView.
 */
package com.tutk.P2PCam264;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
	/**
	 * Activity whose inputView supplies the window token.
	 */
	final EditDeviceActivity activity;

	HideKeyboardListener(EditDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				this.activity.inputView.getWindowToken(), 0);
	}
}
