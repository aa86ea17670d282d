/*
 * Fills the form from the intent's mail extras. OK sends sender, receiver, server, port, protocol
 * and account with 1066. Reply 1067 finishes with its result and the edited values.
 */
package com.tutk.Kalay.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

/**
 * The mail account the device sends alarms from, as given; saved with 1066 and returned.
 */
public class MailSettingsActivity extends SettingsActivity {
	private Intent values;

	@Override
	int layout() {
		return R.layout.mail_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtMailSettings);
		Bundle in = getIntent().getExtras();
		show(R.id.etSender, in.getString("sender"));
		show(R.id.etReceiver, in.getString("receiver"));
		show(R.id.etServer, in.getString("server"));
		show(R.id.etPort, String.valueOf(in.getInt("port")));
		show(R.id.etAcc, in.getString("usr"));
		show(R.id.etPwd, in.getString("pwd"));
		Spinner protocol = spinner(R.id.spProtocol, R.array.mail_protocols);
		// Clamps the given protocol into the spinner's range 0 to 2.
		protocol.setSelection(Math.max(0, Math.min(2, in.getInt("protocol"))));
		findViewById(R.id.btnOK).setOnClickListener(v -> {
			// Text that is not 1 to 5 digits falls back to port 25; for example, "" gives 25 and
			// "587" gives 587.
			int port = text(R.id.etPort).matches("[0-9]{1,5}") ? Integer.parseInt(text(R.id.etPort)) : 25;
			// The spinner position itself is sent as the protocol number and returned as
			// "protocol".
			int kind = protocol.getSelectedItemPosition();
			values = new Intent().putExtras(in).putExtra("sender", text(R.id.etSender)).putExtra("receiver", text(R.id.etReceiver))
					.putExtra("server", text(R.id.etServer)).putExtra("port", port).putExtra("protocol", kind)
					.putExtra("usr", text(R.id.etAcc)).putExtra("pwd", text(R.id.etPwd));
			camera.sendIOCtrl(0, 1066, AVIOCTRLDEFs.SMsgAVIoctrlSetEmailReq.parseContent(0, text(R.id.etSender), text(R.id.etReceiver),
					text(R.id.etServer), port, kind, text(R.id.etAcc), text(R.id.etPwd)));
		});
	}

	@Override
	void onReply(int type, byte[] data) {
		// Ignored until OK has set values; a zero result in the first four bytes counts as
		// success.
		if (type == 1067 && values != null)
			done(Packet.byteArrayToInt_Little(data) == 0, values);
	}
}
