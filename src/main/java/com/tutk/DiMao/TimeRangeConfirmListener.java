/*
 * Turns the range chosen on the search range wheel into a search that ends now and starts a fixed
 * span earlier, then closes the search bar. Position 4 hands over to showCustomSearchDialog
 * instead. searchRangeIndex records the confirmed choice, so SearchModeClickListener reopens the
 * wheel there.
 */
package com.tutk.DiMao;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

import java.util.Calendar;
import java.util.TimeZone;

class TimeRangeConfirmListener implements View.OnClickListener {
    final NewEventListActivity activity;

    TimeRangeConfirmListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Both calendars start at now and only from moves. GMT has no daylight saving, so a day
        // back is always 86,400,000 ms and a week back 604,800,000 ms; the epoch values do not
        // depend on the zone.
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        Calendar to = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        switch (activity.searchRangeWheel.getCurrentItem()) {
            case 0:
                // one hour back
                from.add(Calendar.HOUR, -1);
                activity.searchRangeIndex = 0;
                break;
            case 1:
                // twelve hours back, 43,200,000 ms before the end
                from.add(Calendar.HOUR_OF_DAY, -12);
                activity.searchRangeIndex = 1;
                break;
            case 2:
                // one day back, crossing into the previous year when needed
                from.add(Calendar.DAY_OF_YEAR, -1);
                activity.searchRangeIndex = 2;
                break;
            case 3:
                // Seven days back, 604,800,000 ms before the end.
                from.add(Calendar.DAY_OF_YEAR, -7);
                activity.searchRangeIndex = 3;
                break;
            case 4:
                // custom range: the dialog runs the search itself
                activity.searchRangeIndex = 4;
                // Returning here skips setting searchStartTime and searchEndTime and skips hiding
                // the bar, so the search bar stays open.
                activity.showCustomSearchDialog();
                return;
        }
        activity.searchStartTime = from.getTimeInMillis();
        activity.searchEndTime = to.getTimeInMillis();
        // As in ChannelSelectConfirmListener, a channelIndex on the last name searches all
        // channels; with 5 names, index 4 does.
        if (activity.channelIndex + 1 == activity.channelNames.size()) {
            activity.searchAllChannels(activity.searchStartTime, activity.searchEndTime, activity.eventType);
        } else {
            activity.searchChannel(activity.searchStartTime, activity.searchEndTime, activity.eventType,
                    activity.channelIndex);
        }
        activity.bottomBarOverlay.setEnabled(false);
        activity.bottomBarShown = false;
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide);
        translateAnimation.setAnimationListener(new TimeRangeHideAnimationListener(this));
        activity.searchBar.startAnimation(translateAnimation);
        activity.searchBar.setVisibility(View.GONE);
    }
}
