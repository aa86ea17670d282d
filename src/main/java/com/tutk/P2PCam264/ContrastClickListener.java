/*
 * Handles taps on the five buttons of the landscape contrast bar. Each tap stores a level on the
 * shared LiveViewActivity, moves the large dot to the tapped button and sends a contrast request
 * for the activity's current channel through mCamera. It then slides the contrast bar out and the
 * landscape toolbar back in. Clearing contrastBarShown keeps the toggle in LiveViewClickListener's
 * button_contrast case in step, so the next press of that button opens the bar again.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class ContrastClickListener implements View.OnClickListener {
   final LiveViewActivity activity;

   ContrastClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

  @Override
  public void onClick(View v) {
     switch (v.getId()) {
        // Levels run opposite to the button names: lowest is 5, low 4, medium 3, high 2 and
        // highest 1. So a tap on btn_contrst_high sends 2.
        case R.id.btn_contrst_lowest:
           activity.contrastLevel = 5;
           // The reset runs before the tapped button gets its dot, so whatever it changes cannot
           // overwrite the new selection.
           activity.clearContrastLevels();
           activity.contrastLowestButton.setImageResource(R.drawable.large_dot);
           // The level is cast to a byte for the payload. Code 1544 is the same in every case;
           // only the level differs.
           activity.mCamera.sendIOCtrl(0, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(activity.channelIndex, (byte) activity.contrastLevel));
           // Set to false because the bar is being hidden; button_contrast reads this flag to
           // decide whether its next press shows or hides the bar.
           activity.contrastBarShown = false;
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           // The toolbar slides in while the contrast bar slides out, the reverse of what
           // button_contrast does when it opens the bar. The bar is set GONE, so it takes no
           // layout space.
           activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.contrastBar.setVisibility(View.GONE);
           break;

        // Same sequence as the lowest case, with level 4.
        case R.id.btn_contrst_low:
           activity.contrastLevel = 4;
           activity.clearContrastLevels();
           activity.contrastLowButton.setImageResource(R.drawable.large_dot);
           activity.mCamera.sendIOCtrl(0, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(activity.channelIndex, (byte) activity.contrastLevel));
           activity.contrastBarShown = false;
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.contrastBar.setVisibility(View.GONE);
           break;

        case R.id.btn_contrst_medium:
           activity.contrastLevel = 3;
           activity.clearContrastLevels();
           activity.contrastMediumButton.setImageResource(R.drawable.large_dot);
           activity.mCamera.sendIOCtrl(0, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(activity.channelIndex, (byte) activity.contrastLevel));
           activity.contrastBarShown = false;
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.contrastBar.setVisibility(View.GONE);
           break;

        case R.id.btn_contrst_high:
           activity.contrastLevel = 2;
           activity.clearContrastLevels();
           activity.contrastHighButton.setImageResource(R.drawable.large_dot);
           activity.mCamera.sendIOCtrl(0, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(activity.channelIndex, (byte) activity.contrastLevel));
           activity.contrastBarShown = false;
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.contrastBar.setVisibility(View.GONE);
           break;

        case R.id.btn_contrst_highest:
           activity.contrastLevel = 1;
           activity.clearContrastLevels();
           activity.contrastHighestButton.setImageResource(R.drawable.large_dot);
           activity.mCamera.sendIOCtrl(0, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(activity.channelIndex, (byte) activity.contrastLevel));
           activity.contrastBarShown = false;
           activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
           activity.landscapeToolbar.setVisibility(View.VISIBLE);
           activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
           activity.contrastBar.setVisibility(View.GONE);
           break;
     }
  }
}
