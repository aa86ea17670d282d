package com.tutk.P2PCam264;

import com.tutk.DiMao.BarHideAnimationListener;

/**
 * The hide animation of the bar that EventListBottomBarListener closes.
 */
class EventListAnimationListener extends BarHideAnimationListener {

	EventListAnimationListener(EventListBottomBarListener parent) {
		super(parent.activity);
	}
}
