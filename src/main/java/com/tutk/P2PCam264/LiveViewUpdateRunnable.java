/*
 * Re-runs the live view's portrait layout setup with its current software-mode flag, as a Runnable
 * to be posted.
 */
package com.tutk.P2PCam264;

class LiveViewUpdateRunnable implements Runnable {
	final LiveViewActivity activity;
	
	LiveViewUpdateRunnable(LiveViewActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	this.activity.setupPortraitLayout(this.activity.useSoftwareMode);
    }
}
