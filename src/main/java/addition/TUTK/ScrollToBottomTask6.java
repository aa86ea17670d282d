package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask6 implements Runnable {
    final ScrollToBottomTrigger6 activity6;
    
    ScrollToBottomTask6( ScrollToBottomTrigger6 t ) {
    	activity6 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity6.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity6.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
