/*
 * Shows the app version on the splash screen, then runs SplashLoadDeviceTask with this activity
 * after a delay. The static firstLaunch flag, which lasts as long as the process, makes the first
 * creation wait 2000 ms and run the pid bookkeeping once; later creations in the same process wait
 * 500 ms.
 */
package com.tutk.P2PCam264;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.tutk.P2PCamLive.SDG.R;

public class SplashScreenActivity extends SherlockActivity {
	private static boolean firstLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		String version = "";
		// If the package lookup fails, the version stays an empty string.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		TextView tvVersion=(TextView)findViewById(R.id.tvVersion);
		tvVersion.setText(version);
		((Splash) findViewById(R.id.splash)).setVersion(version);

		// on first launch, kill the process recorded by a previous run and record this one
		if (firstLaunch) {
			SharedPreferences preferences = getSharedPreferences("ProcessList", Context.MODE_PRIVATE);
			if (preferences != null) {
				// The pid saved by the previous run is killed, then this process's pid replaces
				// it, written synchronously with commit.
				int pid = preferences.getInt("pid", 0);
				Process.killProcess(pid);
				
				pid = Process.myPid();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("pid", pid);
				editor.commit();
			}
		}
		
		// firstLaunch is read for the delay before it is cleared.
		new Handler().postDelayed(new SplashLoadDeviceTask(this), firstLaunch ? 2000 : 500);
		firstLaunch = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
