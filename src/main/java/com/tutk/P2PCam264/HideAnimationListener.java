package com.tutk.P2PCam264;

import com.tutk.DiMao.BarHideAnimationListener;

/**
 * The hide animation of the bar that EventListTimeFilterListener closes.
 */
class HideAnimationListener extends BarHideAnimationListener {

	HideAnimationListener(EventListTimeFilterListener parent) {
		super(parent.activity);
	}
}
