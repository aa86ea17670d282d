/*
 * Run by ScrollToBottomTrigger 300 ms after a form field gains focus, it scrolls the activity's
 * scroll view down by the display height.
 */
package addition.TUTK;

import android.util.DisplayMetrics;

class ScrollToBottomTask implements Runnable {
    final ScrollToBottomTrigger trigger;
    
    ScrollToBottomTask( ScrollToBottomTrigger t ) {
    	trigger = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		// The metrics are read on each run, so the offset follows the current display size.
		trigger.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		trigger.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
