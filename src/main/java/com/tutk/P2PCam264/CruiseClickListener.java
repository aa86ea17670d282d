/*
 * Handles the three buttons of the landscape cruise bar: two start a cruise with a one-byte mode
 * and one stops it, each for the activity's current channel. After sending, every case clears
 * cruiseBarShown and swaps the cruise bar out for the landscape toolbar. That way the cruise
 * toggle in LiveViewClickListener opens the bar on its next press.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class CruiseClickListener implements View.OnClickListener {
   final LiveViewActivity activity;

   CruiseClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

  @Override
  public void onClick(View v) {
     switch (v.getId()) {
        // Pan starts a cruise with mode byte 1 and tilt with mode byte 0, both under code 1536.
        case R.id.btn_cruise_pan:
           activity.cruiseBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1536, AVIOCTRLDEFs.SMsgAVIoctrlCruiseStart.parseContent(activity.channelIndex, (byte) 1));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.cruiseBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.cruiseBar.setVisibility(View.GONE);
           break;

        case R.id.btn_cruise_tilt:
           activity.cruiseBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1536, AVIOCTRLDEFs.SMsgAVIoctrlCruiseStart.parseContent(activity.channelIndex, (byte) 0));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.cruiseBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.cruiseBar.setVisibility(View.GONE);
           break;

        // Stop uses its own code, 1537, and a payload that carries only the channel index.
        case R.id.btn_cruise_stop:
           activity.cruiseBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1537, AVIOCTRLDEFs.SMsgAVIoctrlCruiseStop.parseContent(activity.channelIndex));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.cruiseBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.cruiseBar.setVisibility(View.GONE);
           break;
     }
  }
}
