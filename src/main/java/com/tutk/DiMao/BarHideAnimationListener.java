package com.tutk.DiMao;

import android.view.animation.Animation;

/**
 * Once a bottom bar has slid out, takes the masking layer behind it away too.
 */
public class BarHideAnimationListener implements Animation.AnimationListener {
	private final NewEventListActivity activity;

	public BarHideAnimationListener(NewEventListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBarLayout.setVisibility(android.view.View.GONE);
	}
}
