/*
 * Shows the app's version name, read from the package manager, next to a label under the About
 * title.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tutk.P2PCamLive.SDG.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.optAbout);
		setContentView(R.layout.about);
		// If the lookup throws, this stays empty, so the text ends in the label and a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// no version to show
		}
		((TextView) findViewById(R.id.tvVersion)).setText(getText(R.string.txt_version) + " " + version);
	}
}
