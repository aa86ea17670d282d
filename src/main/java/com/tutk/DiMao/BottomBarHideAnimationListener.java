package com.tutk.DiMao;

/**
 * The hide animation of the bar that BottomBarHideListener closes.
 */
class BottomBarHideAnimationListener extends BarHideAnimationListener {

	BottomBarHideAnimationListener(BottomBarHideListener parent) {
		super(parent.activity);
	}
}
