/*
 * Saves presets on long press. Each of the four preset buttons sends a set-preset request under
 * code 1088 with its slot number, 1 to 4, for the activity's current channel.
 */
package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class PresetLongClickListener implements View.OnLongClickListener {
   final LiveViewActivity activity;

   PresetLongClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

  @Override
  public boolean onLongClick(View v) {
     int presetId;
     switch (v.getId()) {
        case R.id.btn_preset_first:
           presetId = 1;
           activity.mCamera.sendIOCtrl(0, 1088, AVIOCTRLDEFs.SMsgAVIoctrlSetPresetReq.parseContent(activity.channelIndex, presetId));
           break;
        case R.id.btn_preset_second:
           presetId = 2;
           activity.mCamera.sendIOCtrl(0, 1088, AVIOCTRLDEFs.SMsgAVIoctrlSetPresetReq.parseContent(activity.channelIndex, presetId));
           break;
        case R.id.btn_preset_third:
           presetId = 3;
           activity.mCamera.sendIOCtrl(0, 1088, AVIOCTRLDEFs.SMsgAVIoctrlSetPresetReq.parseContent(activity.channelIndex, presetId));
           break;
        case R.id.btn_preset_fourth:
           presetId = 4;
           activity.mCamera.sendIOCtrl(0, 1088, AVIOCTRLDEFs.SMsgAVIoctrlSetPresetReq.parseContent(activity.channelIndex, presetId));
           break;
     }

     // Returning true consumes the long press, so Android does not also deliver a click to
     // PresetClickListener for the same touch. This also holds for ids that match no case.
     return true;
  }
}
