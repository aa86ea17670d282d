package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 3: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger3 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger3(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask3(this), 300L);
	}
}
