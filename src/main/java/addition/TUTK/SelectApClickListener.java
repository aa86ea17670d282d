/*
 * Opens SelectAPActivity with the current SSID field text as the "ssid" extra, under request code
 * 1, so AddDeviceActivity gets the choice back in onActivityResult with that code.
 */
package addition.TUTK;

import android.content.Intent;
import android.view.View;

import com.tutk.P2PCam264.DELUX.SelectAPActivity;
import com.tutk.P2PCamLive.SDG.R;

class SelectApClickListener implements View.OnClickListener
{
	final AddDeviceActivity activity;
	
	SelectApClickListener( AddDeviceActivity a )
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectAPActivity.class);
		intent.putExtra("ssid", activity.ssidField.getText().toString());
		activity.startActivityForResult(intent, 1);		
		activity.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
	}	
}
