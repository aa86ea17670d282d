/*
 * Fills the form from the intent's FTP extras. OK sends the fields with 1062, together with the
 * mode received in the intent. Reply 1063 finishes with its result and the edited values.
 */
package com.tutk.Kalay.settings;

import android.content.Intent;
import android.os.Bundle;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

/**
 * The FTP server the device uploads to, as given; saved with 1062 and returned.
 */
public class FTPSettingsActivity extends SettingsActivity {
	private Intent values;

	@Override
	int layout() {
		return R.layout.ftp_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtFTPSettings);
		Bundle in = getIntent().getExtras();
		show(R.id.etServer, in.getString("server"));
		show(R.id.etPort, String.valueOf(in.getInt("port")));
		show(R.id.etAcc, in.getString("usr"));
		show(R.id.etPwd, in.getString("pwd"));
		show(R.id.etPath, in.getString("path"));
		findViewById(R.id.btnOK).setOnClickListener(v -> {
			// Text that is not 1 to 5 digits falls back to port 21; for example, "" or "ab" gives
			// 21 and "2121" gives 2121. Five-digit values up to 99999 still pass.
			int port = text(R.id.etPort).matches("[0-9]{1,5}") ? Integer.parseInt(text(R.id.etPort)) : 21;
			values = new Intent().putExtras(in).putExtra("server", text(R.id.etServer)).putExtra("port", port)
					.putExtra("usr", text(R.id.etAcc)).putExtra("pwd", text(R.id.etPwd)).putExtra("path", text(R.id.etPath));
			camera.sendIOCtrl(0, 1062, AVIOCTRLDEFs.SMsgAVIoctrlSetFtpReq.parseContent(0, text(R.id.etServer), port, text(R.id.etAcc),
					text(R.id.etPwd), text(R.id.etPath), in.getInt("mode")));
		});
	}

	@Override
	void onReply(int type, byte[] data) {
		// Ignored until OK has set values; a zero result in the first four bytes counts as
		// success.
		if (type == 1063 && values != null)
			done(Packet.byteArrayToInt_Little(data) == 0, values);
	}
}
