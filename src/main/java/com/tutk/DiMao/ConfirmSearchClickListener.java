/*
 * Runs a search over the custom range held in startCalendar and endCalendar. It then dismisses the
 * dialog it was built with and slides the search bar away. Those calendars were already kept in
 * order by the start and end date and time listeners.
 */
package com.tutk.DiMao;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

class ConfirmSearchClickListener implements View.OnClickListener {
    final NewEventListActivity activity;
    final AlertDialog dialog;

    ConfirmSearchClickListener(NewEventListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // These are epoch milliseconds, so the calendars' time zone does not change the values
        // passed on.
        activity.searchStartTime = activity.startCalendar.getTimeInMillis();
        activity.searchEndTime = activity.endCalendar.getTimeInMillis();
        // Same all-channels rule as the channel wheel: channelIndex on the last name, such as 4 of
        // 5 names, searches every channel.
        if (activity.channelIndex + 1 == activity.channelNames.size()) {
            activity.searchAllChannels(activity.searchStartTime, activity.searchEndTime, activity.eventType);
        } else {
            activity.searchChannel(activity.searchStartTime, activity.searchEndTime, activity.eventType,
                    activity.channelIndex);
        }
        // After the dialog closes, the hide steps match those in TimeRangeConfirmListener.
        this.dialog.dismiss();
        activity.bottomBarOverlay.setEnabled(false);
        activity.bottomBarShown = false;
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide);
        translateAnimation.setAnimationListener(new ConfirmSearchHideAnimationListener(this));
        activity.searchBar.startAnimation(translateAnimation);
        activity.searchBar.setVisibility(View.GONE);
    }
}
