package com.tutk.IOTC;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom taps and touches handed on from a scrolling parent.
 */
public interface Zoom_Listener {

	void OnClick_Zoom();

	void HorizontalScrollTouch(View v, MotionEvent event);
}
