/*
 * On a click, reads the hardware monitor's position in its window and subtracts it from a second
 * location array. No activity state is changed.
 */
package com.tutk.P2PCam264;

import android.view.SurfaceView;
import android.view.View;

class ViewOffsetClickListener implements View.OnClickListener {
   final LiveViewActivity activity;

   ViewOffsetClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int[] monitorLocation = new int[2];
      // The cast below requires hardMonitor to be a SurfaceView; otherwise the click throws
      // ClassCastException.
      int[] targetLocation = new int[2];
      ((SurfaceView)this.activity.hardMonitor).getLocationInWindow(monitorLocation);
      // the offsets are computed but not used
      int offsetX = targetLocation[0] - monitorLocation[0];
      int offsetY = targetLocation[1] - monitorLocation[1];
   }
}
