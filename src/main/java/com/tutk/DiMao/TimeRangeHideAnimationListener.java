package com.tutk.DiMao;

/**
 * The hide animation of the bar that TimeRangeConfirmListener closes.
 */
class TimeRangeHideAnimationListener extends BarHideAnimationListener {

	TimeRangeHideAnimationListener(TimeRangeConfirmListener parent) {
		super(parent.activity);
	}
}
