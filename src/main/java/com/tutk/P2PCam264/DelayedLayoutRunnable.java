/*
 * Rebuilds the landscape layout when run, reading the activity's software-mode flag at run time
 * rather than at construction.
 */
package com.tutk.P2PCam264;

class DelayedLayoutRunnable implements Runnable {
   final LiveViewActivity activity;

   DelayedLayoutRunnable(LiveViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.setupLandscapeLayout(this.activity.useSoftwareMode);
   }
}
