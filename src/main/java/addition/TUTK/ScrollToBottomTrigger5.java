package addition.TUTK;

import android.view.View;

/**
 * Focus on form field 5: once the keyboard is up, scrolls the form to its end.
 */
class ScrollToBottomTrigger5 implements View.OnFocusChangeListener {
	final AddDeviceActivity activity;

	ScrollToBottomTrigger5(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			v.postDelayed(new ScrollToBottomTask5(this), 300L);
	}
}
