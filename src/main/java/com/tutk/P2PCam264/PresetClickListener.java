/*
 * Handles taps on the four buttons of the landscape preset bar. Each tap sends a request under
 * code 1090, built by SMsgAVIoctrlGetPresetReq, with the button's slot number for the activity's
 * current channel. It then hides the preset bar and brings back the landscape toolbar. A long
 * press on the same buttons goes to PresetLongClickListener, which sends code 1088 with the
 * set-preset payload instead.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class PresetClickListener implements View.OnClickListener {
   final LiveViewActivity activity;

   PresetClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

  @Override
  public void onClick(View v) {
     switch (v.getId()) {
        case R.id.btn_preset_first:
           // Cleared so the preset toggle in LiveViewClickListener treats the bar as hidden and
           // opens it on its next press.
           activity.presetBarShown = false;
           // Slot numbers follow button order, from 1 for the first button to 4 for the fourth.
           // Unlike the contrast level, the slot is passed as an int, not cast to a byte.
           activity.mCamera.sendIOCtrl(0, 1090, AVIOCTRLDEFs.SMsgAVIoctrlGetPresetReq.parseContent(activity.channelIndex, 1));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           // The bar is set GONE, and the toolbar returns to VISIBLE from the INVISIBLE state it
           // was given when the bar opened.
           activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.presetBar.setVisibility(View.GONE);
           break;

        case R.id.btn_preset_second:
           activity.presetBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1090, AVIOCTRLDEFs.SMsgAVIoctrlGetPresetReq.parseContent(activity.channelIndex, 2));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.presetBar.setVisibility(View.GONE);
           break;

        case R.id.btn_preset_third:
           activity.presetBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1090, AVIOCTRLDEFs.SMsgAVIoctrlGetPresetReq.parseContent(activity.channelIndex, 3));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.presetBar.setVisibility(View.GONE);
           break;

        case R.id.btn_preset_fourth:
           activity.presetBarShown = false;
           activity.mCamera.sendIOCtrl(0, 1090, AVIOCTRLDEFs.SMsgAVIoctrlGetPresetReq.parseContent(activity.channelIndex, 4));
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.presetBar.setVisibility(View.GONE);
           break;
     }
  }
}
