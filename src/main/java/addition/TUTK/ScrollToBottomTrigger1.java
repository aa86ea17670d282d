package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 1: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger1 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger1(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask1(this), 300L);
	}
}
