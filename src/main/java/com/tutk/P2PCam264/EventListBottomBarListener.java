package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.DiMao.EventListMode;
import com.tutk.DiMao.NewEventListActivity;
import com.tutk.P2PCamLive.SDG.R;

/**
 * Hides whichever bar matches bottomBarMode and records that the bar is no longer visible.
 */
class EventListBottomBarListener implements View.OnClickListener {

    final NewEventListActivity activity;

    EventListBottomBarListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The overlay is disabled before the hide animation starts. The animation reports to
        // EventListAnimationListener.
        this.activity.bottomBarOverlay.setEnabled(false);
        this.activity.bottomBarShown = false;
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide);
        animation.setAnimationListener(new EventListAnimationListener(this));
        if (this.activity.bottomBarMode == EventListMode.CHANNEL) {
            this.activity.channelBar.startAnimation(animation);
            this.activity.channelBar.setVisibility(View.GONE);
        } else {
            this.activity.searchBar.startAnimation(animation);
            this.activity.searchBar.setVisibility(View.GONE);
        }
    }
}
