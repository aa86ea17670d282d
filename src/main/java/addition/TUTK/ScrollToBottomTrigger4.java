package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 4: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger4 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger4(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask4(this), 300L);
	}
}
