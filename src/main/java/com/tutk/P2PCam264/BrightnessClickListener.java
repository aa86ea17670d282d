/*
 * Handles taps on the five brightness buttons of the live view. Each tap does four things in the
 * activity: it stores a level from 1 to 5, moves the large dot to the tapped button, sends a
 * set-brightness request for the activity's channel, and swaps the bottom bar for the landscape
 * toolbar with slide animations. All state touched here belongs to the activity, and this listener
 * only holds a reference to it. The buttons, camera, toolbar and bottom bar must therefore exist
 * before any click arrives.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

/**
 * One listener instance can serve all five buttons because it branches on the clicked view's id.
 */
class BrightnessClickListener implements View.OnClickListener {
   /**
    * Activity whose fields are read and written on every click; set once by the constructor.
    */
   final LiveViewActivity activity;

   BrightnessClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Level numbers run opposite to the labels: highest is 1, high 2, medium 3, low 4 and lowest
      // 5. CameraStateHandler uses the same mapping when it restores the dot from the camera's
      // brightness reply, so both places must change together.
      switch(view.getId()) {
      case R.id.btn_brightness_high:
         this.activity.brightnessLevel = 2;
         // The dots are cleared before the tapped button is marked, so swapping these two calls
         // would wipe the new mark.
         this.activity.clearBrightnessLevels();
         this.activity.brightnessHighButton.setImageResource(R.drawable.large_dot);
         // The level is cast to a byte for the request payload, and values 1 to 5 fit without
         // loss. The request itself goes out on IOCtrl channel 0, while the payload carries the
         // activity's channel index.
         this.activity.mCamera.sendIOCtrl(0, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(this.activity.channelIndex, (byte)this.activity.brightnessLevel));
         // After a choice the bottom bar counts as hidden: the flag is cleared, the landscape
         // toolbar slides in and becomes visible, and the bottom bar slides out and is set GONE.
         this.activity.isBottomBarShown = false;
         this.activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_show));
         this.activity.landscapeToolbar.setVisibility(View.VISIBLE);
         this.activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide));
         this.activity.bottomBar.setVisibility(View.GONE);
         break;
      case R.id.btn_brightness_medium:
         this.activity.brightnessLevel = 3;
         this.activity.clearBrightnessLevels();
         this.activity.brightnessMediumButton.setImageResource(R.drawable.large_dot);
         this.activity.mCamera.sendIOCtrl(0, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(this.activity.channelIndex, (byte)this.activity.brightnessLevel));
         this.activity.isBottomBarShown = false;
         this.activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_show));
         this.activity.landscapeToolbar.setVisibility(View.VISIBLE);
         this.activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide));
         this.activity.bottomBar.setVisibility(View.GONE);
         break;
      case R.id.btn_brightness_low:
         this.activity.brightnessLevel = 4;
         this.activity.clearBrightnessLevels();
         this.activity.brightnessLowButton.setImageResource(R.drawable.large_dot);
         this.activity.mCamera.sendIOCtrl(0, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(this.activity.channelIndex, (byte)this.activity.brightnessLevel));
         this.activity.isBottomBarShown = false;
         this.activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_show));
         this.activity.landscapeToolbar.setVisibility(View.VISIBLE);
         this.activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide));
         this.activity.bottomBar.setVisibility(View.GONE);
         break;
      case R.id.btn_brightness_lowest:
         this.activity.brightnessLevel = 5;
         this.activity.clearBrightnessLevels();
         this.activity.brightnessLowestButton.setImageResource(R.drawable.large_dot);
         this.activity.mCamera.sendIOCtrl(0, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(this.activity.channelIndex, (byte)this.activity.brightnessLevel));
         this.activity.isBottomBarShown = false;
         this.activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_show));
         this.activity.landscapeToolbar.setVisibility(View.VISIBLE);
         this.activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide));
         this.activity.bottomBar.setVisibility(View.GONE);
         break;
      case R.id.btn_brightness_highest:
         this.activity.brightnessLevel = 1;
         this.activity.clearBrightnessLevels();
         this.activity.brightnessHighestButton.setImageResource(R.drawable.large_dot);
         this.activity.mCamera.sendIOCtrl(0, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(this.activity.channelIndex, (byte)this.activity.brightnessLevel));
         this.activity.isBottomBarShown = false;
         this.activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_show));
         this.activity.landscapeToolbar.setVisibility(View.VISIBLE);
         this.activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.bottombar_slide_hide));
         this.activity.bottomBar.setVisibility(View.GONE);
      // Any other view id is ignored.
      default:
      }
   }
}
