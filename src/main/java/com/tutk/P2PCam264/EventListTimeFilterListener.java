package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * 时间设置
 *
 */
class EventListTimeFilterListener implements View.OnClickListener {
	final EventListActivity activity;

	EventListTimeFilterListener(EventListActivity paramEventListActivity) {
		this.activity = paramEventListActivity;
	}

	@Override
	public void onClick(View paramView) {

		// Calendar fields used below: 10 is HOUR, 11 is HOUR_OF_DAY, 6 is DAY_OF_YEAR. The ranges
		// are 1 hour, 12 hours, 1 day and 7 days back, all ending now. Epoch millis do not depend
		// on the GMT zone.
		Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		switch (this.activity.timeWheel.getCurrentItem()) {
		case 0:
			startTime.add(10, -1);
			activity.selectedTimeRange = 0;
			break;

		case 1:
			startTime.add(11, -12);
			activity.selectedTimeRange = 1;
			break;

		case 2:
			startTime.add(6, -1);
			activity.selectedTimeRange = 2;
			break;

		case 3:
			startTime.add(6, -7);
			activity.selectedTimeRange = 3;
			break;

		// The custom range returns before any search starts.
		case 4:
			activity.selectedTimeRange = 4;
			activity.showCustomTimeSelector();
			return;
		}

		activity.searchStartTime = startTime.getTimeInMillis();
		activity.searchEndTime = endTime.getTimeInMillis();
		// The last filter entry goes through searchAllEvents. Any other entry searches by its
		// index.
		if (activity.selectedFilterIndex + 1 == activity.filterItems.size())
			activity.searchAllEvents(activity.searchStartTime, activity.searchEndTime, activity.searchFilter);
		else {
			activity.searchEvents(activity.searchStartTime, activity.searchEndTime, activity.searchFilter, activity.selectedFilterIndex);
		}

		activity.searchButton.setEnabled(false);
		activity.isBottomBarVisible = false;
		Animation slideBottom = AnimationUtils.loadAnimation(activity,
				R.anim.bottombar_slide_hide);
		slideBottom.setAnimationListener(new HideAnimationListener(this));
		activity.bottomBar.startAnimation(slideBottom);
		// The bar is set GONE at once while its hide animation plays.
		activity.bottomBar.setVisibility(View.GONE);
	}
}
