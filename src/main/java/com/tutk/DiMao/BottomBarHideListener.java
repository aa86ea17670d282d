/*
 * Closes whichever bottom bar is open when clicked. It reads the shared bottomBarMode to choose
 * between the channel bar and the search bar, and clears bottomBarShown and disables the overlay.
 * It then slides that bar out with a hide animation, whose listener is a
 * BottomBarHideAnimationListener.
 */
package com.tutk.DiMao;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

class BottomBarHideListener implements View.OnClickListener {
    final NewEventListActivity activity;

    BottomBarHideListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBarOverlay.setEnabled(false);
        activity.bottomBarShown = false;
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide);
        translateAnimation.setAnimationListener(new BottomBarHideAnimationListener(this));
        // Any mode other than CHANNEL, which here is SEARCH, hides the search bar.
        if (activity.bottomBarMode == EventListMode.CHANNEL) {
            activity.channelBar.startAnimation(translateAnimation);
            activity.channelBar.setVisibility(View.GONE);
            return;
        }
        activity.searchBar.startAnimation(translateAnimation);
        activity.searchBar.setVisibility(View.GONE);
    }
}
