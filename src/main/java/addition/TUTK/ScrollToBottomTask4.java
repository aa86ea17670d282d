package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask4 implements Runnable {
    final ScrollToBottomTrigger4 activity4;
    
    ScrollToBottomTask4( ScrollToBottomTrigger4 t ) {
    	activity4 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity4.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity4.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
