package com.tutk.DiMao;

/**
 * The hide animation of the bar that ConfirmSearchClickListener closes.
 */
class ConfirmSearchHideAnimationListener extends BarHideAnimationListener {

	ConfirmSearchHideAnimationListener(ConfirmSearchClickListener parent) {
		super(parent.activity);
	}
}
