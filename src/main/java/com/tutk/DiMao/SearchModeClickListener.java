/*
 * Opens the search bottom bar in the same way ChannelModeClickListener opens the channel bar. It
 * sets the mode to SEARCH, slides the bar in, places the range wheel on the last confirmed range
 * and enables the overlay.
 */
package com.tutk.DiMao;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

class SearchModeClickListener implements View.OnClickListener {
    final NewEventListActivity activity;

    SearchModeClickListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBarMode = EventListMode.SEARCH;
        activity.bottomBarLayout.setVisibility(View.VISIBLE);
        activity.searchBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
        activity.searchBar.setVisibility(View.VISIBLE);
        // searchRangeIndex changes only when TimeRangeConfirmListener confirms, so a range
        // scrolled to but not confirmed is forgotten on reopening.
        NewEventListActivity.currentItem = activity.searchRangeIndex;
        activity.searchRangeWheel.setCurrentItem(NewEventListActivity.currentItem);
        activity.searchRangeWheelAdapter.notifyDataChangedEvent();
        activity.bottomBarOverlay.setEnabled(true);
        activity.bottomBarShown = true;
    }
}
