/*
 * Ends an AddDeviceCheckActivity with result code 79 and a push-right exit animation; setResult
 * comes before finish so the caller receives that code.
 */
package addition.TUTK;

import com.tutk.P2PCamLive.SDG.R;

class FinishWithResultTask implements Runnable {
	final AddDeviceCheckActivity activity;
	
	FinishWithResultTask(AddDeviceCheckActivity a)
	{
		activity = a;
	}
	
	public void run() {
		activity.setResult( 79 );
		activity.finish();
		
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);					
	}
}
