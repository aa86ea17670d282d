package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

/**
 * Hides whichever bar matches displayMode and records that the bar is no longer visible.
 */
class EventListBottomBarListener implements View.OnClickListener {

    private final EventListActivity activity;

    EventListBottomBarListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The filter button is disabled before the hide animation starts. The animation reports to
        // EventListAnimationListener.
        this.activity.filterButton.setEnabled(false);
        this.activity.barVisible = false;
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide);
        animation.setAnimationListener(new EventListAnimationListener(this));
        if (this.activity.displayMode == DisplayMode.CHANNEL) {
            this.activity.channelBar.startAnimation(animation);
            this.activity.channelBar.setVisibility(View.GONE);
        } else {
            this.activity.dateBar.startAnimation(animation);
            this.activity.dateBar.setVisibility(View.GONE);
        }
    }
}
