package com.tutk.Kalay.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

/**
 * Changes the device's password (818): the old one must be the one stored and the new one must be
 * typed twice. Returns the new password as "new".
 */
public class SecurityPasswordActivity extends SettingsActivity {
	private String newPassword;

	@Override
	int layout() {
		return R.layout.security_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtSecuritySetting);
		findViewById(R.id.btnOK).setOnClickListener(v -> {
			String old = text(R.id.edtOldPassword);
			newPassword = text(R.id.edtNewPassword);
			int error = !old.equals(device.View_Password) ? R.string.tips_old_password_is_wrong
					: newPassword.isEmpty() || !newPassword.equals(text(R.id.edtConfirmPassword)) ? R.string.tips_new_passwords_do_not_match : 0;
			if (error != 0)
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			else
				camera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(old, newPassword));
		});
	}

	@Override
	void onReply(int type, byte[] data) {
		if (type == 819)
			done(Packet.byteArrayToInt_Little(data) == 0, new Intent().putExtra("new", newPassword));
	}
}
