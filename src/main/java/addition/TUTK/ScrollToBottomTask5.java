package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask5 implements Runnable {
    final ScrollToBottomTrigger5 activity5;
    
    ScrollToBottomTask5( ScrollToBottomTrigger5 t ) {
    	activity5 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity5.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity5.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
