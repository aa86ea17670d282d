/*
 * Shows one switch stored as "push" in the private PushSettings preferences, and keeps the
 * activity result equal to the switch's state.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.tutk.P2PCamLive.SDG.R;

/**
 * Whether the phone is told of new events: kept in the app's settings and returned as "push".
 */
public class PushSettingActivity extends Activity {
	static final String SETTINGS = "PushSettings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txt_Noti_settings);
		setContentView(R.layout.push_setting);
		SharedPreferences settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
		CompoundButton push = (CompoundButton) findViewById(R.id.swPush);
		// When nothing has been stored yet, notifications count as on.
		push.setChecked(settings.getBoolean("push", true));
		push.setOnCheckedChangeListener((button, on) -> {
			// commit writes synchronously, so the value is saved before the result changes.
			settings.edit().putBoolean("push", on).commit();
			setResult(RESULT_OK, new Intent().putExtra("push", on));
		});
		// The result is set at once, so leaving without a toggle still returns the current state.
		setResult(RESULT_OK, new Intent().putExtra("push", push.isChecked()));
	}
}
