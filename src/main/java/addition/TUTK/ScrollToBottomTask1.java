package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask1 implements Runnable {
    final ScrollToBottomTrigger1 activity1;
    
    ScrollToBottomTask1( ScrollToBottomTrigger1 t ) {
    	activity1 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity1.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity1.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
