/*
 * Shows the event settings passed in the intent. On OK it sends the motion sensitivity (804) and
 * the guard settings (1058); the 1058 request also carries the g-sensor and FTP values received in
 * the intent. Replies 805 and 1059 are counted: a non-zero result calls done with false, and two
 * zero results call done with true and the intent's extras updated with the choices.
 */
package com.tutk.Kalay.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

/**
 * The event settings it is given: motion detection sensitivity (804), and the main, mail and
 * preset event settings (1058); the g-sensor and FTP values are kept. Returns them as given.
 */
public class EventSettingsActivity extends SettingsActivity {
	/**
	 * Spinner position i stands for sensitivity SENSITIVITIES[i].
	 */
	static final int[] SENSITIVITIES = { 0, 25, 50, 75, 100 };
	private int replies;
	private Intent values;

	@Override
	int layout() {
		return R.layout.event_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtEventSetting);
		Bundle in = getIntent().getExtras();
		Spinner sensitivity = spinner(R.id.spSens, R.array.sensitivities);
		int sens = in.getInt("sens");
		// Selects the last entry not above the given value; for example, 60 selects 50 at index 2.
		// A negative value leaves the spinner's default.
		for (int i = 0; i < SENSITIVITIES.length; i++)
			if (sens >= SENSITIVITIES[i])
				sensitivity.setSelection(i);
		Spinner preset = spinner(R.id.spPreset, R.array.presets);
		// Clamps the preset into the spinner's range 0 to 4.
		preset.setSelection(Math.max(0, Math.min(4, in.getByte("preset"))));
		((CompoundButton) findViewById(R.id.swMain)).setChecked(in.getByte("main") != 0);
		((CompoundButton) findViewById(R.id.swMail)).setChecked(in.getByte("mail") != 0);
		findViewById(R.id.btnOK).setOnClickListener(v -> {
			int sens2 = SENSITIVITIES[sensitivity.getSelectedItemPosition()];
			byte main = (byte) (((CompoundButton) findViewById(R.id.swMain)).isChecked() ? 1 : 0);
			byte mail = (byte) (((CompoundButton) findViewById(R.id.swMail)).isChecked() ? 1 : 0);
			byte point = (byte) preset.getSelectedItemPosition();
			// "major" is true exactly when detection is on, that is, when the sensitivity is above
			// 0.
			values = new Intent().putExtras(in).putExtra("major", sens2 > 0).putExtra("sens", sens2).putExtra("main", main)
					.putExtra("mail", mail).putExtra("preset", point);
			// Restarts the count for this press, so two fresh zero replies are needed.
			replies = 0;
			camera.sendIOCtrl(0, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, sens2));
			camera.sendIOCtrl(0, 1058, AVIOCTRLDEFs.SMsgAVIoctrlSetGuardReq.parseContent(0, main, in.getByte("g_sens"), point, mail,
					in.getInt("ftp")));
		});
	}

	@Override
	void onReply(int type, byte[] data) {
		// values is null until OK is pressed, so earlier replies are ignored.
		if ((type == 805 || type == 1059) && values != null) {
			// The result is the first four bytes, little-endian; 0 means accepted.
			if (Packet.byteArrayToInt_Little(data) != 0)
				done(false, null);
			else if (++replies == 2)
				done(true, values);
		}
	}
}
