/*
 * Applies the channel chosen on the wheel. It labels the channel text, stores channelIndex and
 * reruns the search with the current start, end and event type, then slides the channel bar out.
 */
package com.tutk.DiMao;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tutk.P2PCamLive.SDG.R;

class ChannelSelectConfirmListener implements View.OnClickListener {
    final NewEventListActivity activity;

    ChannelSelectConfirmListener(NewEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // the last wheel entry stands for all channels
        if (activity.channelWheel.getCurrentItem() + 1 > activity.channelNames.size() - 1) {
            // The test holds only for the last index: with five names, item 4 gives 5 > 4 and all
            // channels are searched, while item 3 gives 4 > 4, which is false.
            activity.channelText.setText("ALL");
            activity.channelIndex = activity.channelWheel.getCurrentItem();
            activity.searchAllChannels(activity.searchStartTime, activity.searchEndTime, activity.eventType);
        } else {
            // Labels count from 1 and indices from 0, so item 3 shows CH4 and passes index 3.
            activity.channelText.setText("CH" + (activity.channelWheel.getCurrentItem() + 1));
            activity.channelIndex = activity.channelWheel.getCurrentItem();
            activity.searchChannel(activity.searchStartTime, activity.searchEndTime, activity.eventType,
                    activity.channelIndex);
        }
        // These steps leave the same state BottomBarHideListener leaves.
        activity.bottomBarOverlay.setEnabled(false);
        activity.bottomBarShown = false;
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide);
        translateAnimation.setAnimationListener(new ChannelSelectHideAnimationListener(this));
        activity.channelBar.startAnimation(translateAnimation);
        activity.channelBar.setVisibility(View.GONE);
    }
}
