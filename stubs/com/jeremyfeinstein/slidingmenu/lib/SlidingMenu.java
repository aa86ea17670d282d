package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by Maven Central), with only the calls the app
 * makes: a menu on the left that toggle() slides over the activity's content, leaving the behind
 * offset of the content uncovered.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View menu;
	private int behindOffset;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	public void setFadeDegree(float degree) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setMenu(int layoutResId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		menu.setVisibility(View.GONE);
	}

	/** Puts the activity's content and the menu over it into the window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View content = parent.getChildAt(0);
			parent.removeViewAt(0);
			addView(content);
		}
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		addView(menu, new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		boolean show = !isMenuShowing();
		menu.setVisibility(show ? View.VISIBLE : View.GONE);
		if (animate) {
			TranslateAnimation slide = new TranslateAnimation(show ? -menu.getLayoutParams().width : 0,
					show ? 0 : -menu.getLayoutParams().width, 0, 0);
			slide.setDuration(250);
			menu.startAnimation(slide);
		}
	}
}
