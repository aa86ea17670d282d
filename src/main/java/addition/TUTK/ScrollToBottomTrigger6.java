package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 6: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger6 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger6(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask6(this), 300L);
	}
}
