package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 2: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger2 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger2(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask2(this), 300L);
	}
}
