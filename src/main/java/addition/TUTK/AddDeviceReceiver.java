/*
 * Broadcast receiver tied to the AddDeviceActivity given at construction; its onReceive takes no
 * action on incoming intents.
 */
package addition.TUTK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddDeviceReceiver extends BroadcastReceiver{
	final AddDeviceActivity activity;
	
	AddDeviceReceiver( AddDeviceActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
