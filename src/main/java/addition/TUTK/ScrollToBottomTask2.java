package addition.TUTK;

import android.util.DisplayMetrics;

/**
 * Scrolls the scroll view to y = screen height; ScrollView clamps at its content end.
 */
class ScrollToBottomTask2 implements Runnable {
    final ScrollToBottomTrigger2 activity2;
    
    ScrollToBottomTask2( ScrollToBottomTrigger2 t ) {
    	activity2 = t;
    }
    
    @Override
    public void run() {
    	DisplayMetrics dm = new DisplayMetrics();
		activity2.activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		activity2.activity.scrollView.scrollTo( 0, dm.heightPixels  );
    }
}
