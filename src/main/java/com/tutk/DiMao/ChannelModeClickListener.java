/*
 * Opens the channel bottom bar: it records the mode, slides the bar in, places the wheel on the
 * confirmed channel and enables the overlay.
 */
package com.tutk.DiMao;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

class ChannelModeClickListener implements View.OnClickListener {
    final NewEventListActivity activity;

    ChannelModeClickListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set first so that BottomBarHideListener later hides the channel bar, not the search bar.
        activity.bottomBarMode = EventListMode.CHANNEL;
        activity.bottomBarLayout.setVisibility(View.VISIBLE);
        activity.channelBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
        activity.channelBar.setVisibility(View.VISIBLE);
        // The static currentItem is shared with SearchModeClickListener, and the wheel reopens on
        // channelIndex, the last confirmed channel, rather than where it was last scrolled.
        NewEventListActivity.currentItem = activity.channelIndex;
        activity.channelWheel.setCurrentItem(NewEventListActivity.currentItem);
        activity.channelWheelAdapter.notifyDataChangedEvent();
        activity.bottomBarOverlay.setEnabled(true);
        activity.bottomBarShown = true;
    }
}
