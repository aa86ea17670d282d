package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask3 implements Runnable {
    final ScrollToBottomTrigger3 activity3;
    
    ScrollToBottomTask3( ScrollToBottomTrigger3 t ) {
    	activity3 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity3.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity3.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
