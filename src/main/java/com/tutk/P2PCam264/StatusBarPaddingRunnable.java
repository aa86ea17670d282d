/*
 * Centres the hardware monitor layout vertically by setting its top padding from the container
 * height, the content height and the status bar height. The two heights are captured at
 * construction, and the status bar height is read when the Runnable runs.
 */
package com.tutk.P2PCam264;

class StatusBarPaddingRunnable implements Runnable {
   final LiveViewActivity activity;
   final int containerHeight;
   final int contentHeight;

   StatusBarPaddingRunnable(LiveViewActivity activity, int containerHeight, int contentHeight) {
      this.activity = activity;
      this.containerHeight = containerHeight;
      this.contentHeight = contentHeight;
   }

   @Override
   public void run() {
      // The height comes from the platform's "status_bar_height" dimen, and a missing resource
      // counts as 0.
      int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
      int statusBarHeight;
      if(resourceId > 0) {
         statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
      } else {
         statusBarHeight = 0;
      }

      // The padding is half the space left over: a 1920 container, 72 status bar and 1080 content
      // give (1920 - 72 - 1080) / 2 = 384.
      this.activity.hardMonitorLayout.setPadding(0, (this.containerHeight - statusBarHeight - this.contentHeight) / 2, 0, 0);
   }
}
