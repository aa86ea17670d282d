/*
 * Turns the choice on the activity's search-range wheel into a start and end time, stores them on
 * the activity, starts an event search and then slides the search bar away. Wheel positions 0 to 3
 * give fixed ranges; position 4 hands over to the activity's custom search dialog and does nothing
 * else. The listener reads and writes the activity's fields directly, so those fields are the
 * state the two share.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.DiMao.NewEventListActivity;
import com.tutk.P2PCamLive.SDG.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * 时间设置
 *
 */
class EventListTimeFilterListener implements View.OnClickListener {
	/**
	 * Activity whose wheel, channel list, search fields and search bar this listener reads and
	 * changes.
	 */
	final NewEventListActivity activity;

	EventListTimeFilterListener(NewEventListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The ranges are 1 hour, 12 hours, 1 day and 7 days back, all ending now. Epoch millis do
		// not depend on the GMT zone.
		Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// Position 4 returns before anything below runs, so a custom range neither searches nor
		// hides the bar here; a position outside 0 to 4 would leave start and end both near now.
		switch (this.activity.searchRangeWheel.getCurrentItem()) {
		case 0:
			startTime.add(Calendar.HOUR, -1);
			activity.searchRangeIndex = 0;
			break;

		case 1:
			startTime.add(Calendar.HOUR_OF_DAY, -12);
			activity.searchRangeIndex = 1;
			break;

		case 2:
			startTime.add(Calendar.DAY_OF_YEAR, -1);
			activity.searchRangeIndex = 2;
			break;

		case 3:
			startTime.add(Calendar.DAY_OF_YEAR, -7);
			activity.searchRangeIndex = 3;
			break;

		case 4:
			activity.searchRangeIndex = 4;
			activity.showCustomSearchDialog();
			return;
		}

		activity.searchStartTime = startTime.getTimeInMillis();
		activity.searchEndTime = endTime.getTimeInMillis();
		// The last channel entry goes through searchAllChannels. Any other entry searches by its
		// index.
		if (activity.channelIndex + 1 == activity.channelNames.size())
			activity.searchAllChannels(activity.searchStartTime, activity.searchEndTime, activity.eventType);
		else {
			activity.searchChannel(activity.searchStartTime, activity.searchEndTime, activity.eventType, activity.channelIndex);
		}

		// The overlay is disabled and bottomBarShown cleared before the slide-out starts, so the
		// bar counts as hidden at once; a HideAnimationListener holding this listener is attached
		// to the slide-out animation.
		activity.bottomBarOverlay.setEnabled(false);
		activity.bottomBarShown = false;
		Animation slideBottom = AnimationUtils.loadAnimation(activity,
				R.anim.bottombar_slide_hide);
		slideBottom.setAnimationListener(new HideAnimationListener(this));
		activity.searchBar.startAnimation(slideBottom);
		activity.searchBar.setVisibility(View.GONE);
	}
}
