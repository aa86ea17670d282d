package com.tutk.DiMao;

/**
 * The hide animation of the bar that ChannelSelectConfirmListener closes.
 */
class ChannelSelectHideAnimationListener extends BarHideAnimationListener {

	ChannelSelectHideAnimationListener(ChannelSelectConfirmListener parent) {
		super(parent.activity);
	}
}
