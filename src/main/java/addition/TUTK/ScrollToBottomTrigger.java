package addition.TUTK;

import android.view.View;

/**
 * Focus on a form field: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask(this), 300L);
	}
}
