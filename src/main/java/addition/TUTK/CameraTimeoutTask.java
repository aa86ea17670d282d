/*
 * Timer task run when the camera reply times out: it disconnects the camera, removes the
 * activity's listener, then posts TimeoutDialogTask to the UI thread.
 */
package addition.TUTK;

import java.util.TimerTask;

class CameraTimeoutTask extends TimerTask{

	final ForciblePwdChangingActivity activity;
	
	CameraTimeoutTask( ForciblePwdChangingActivity a )
	{
		activity = a;
	}
	
	public void run()
	{
		if( activity.camera!=null )
		{
			activity.camera.disconnect();
			if( activity.camera!=null )
				activity.camera.unregisterIOTCListener( activity );
		}
		
		activity.runOnUiThread( new TimeoutDialogTask(this) );
	}
}
