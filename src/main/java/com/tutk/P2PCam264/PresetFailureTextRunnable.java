/*
 * Puts the default preset tip back in presetTipsText; CameraStateHandler posts this 2 s after it
 * shows a failed preset.
 */
package com.tutk.P2PCam264;

import com.tutk.P2PCamLive.SDG.R;

class PresetFailureTextRunnable implements Runnable {
   final CameraStateHandler handler;

   PresetFailureTextRunnable(CameraStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      this.handler.activity.presetTipsText.setText(this.handler.activity.getText(R.string.tips_preset));
   }
}
