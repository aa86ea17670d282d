/*
 * Asks the device for its info (816) when created and fills the screen from reply 817. The reply
 * holds two 16-byte texts at offsets 0 and 16, a packed version at 32, and total and free storage
 * in MB at 40 and 44.
 */
package com.tutk.Kalay.settings;

import android.os.Bundle;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

/**
 * The device's model, version, maker and SD card, as reply 817 gives them.
 */
public class DeviceInfoActivity extends SettingsActivity {

	@Override
	int layout() {
		return R.layout.device_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtDeviceInfo);
		camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
	}

	@Override
	void onReply(int type, byte[] data) {
		// Reads go up to byte 47, so shorter replies are ignored.
		if (type != 817 || data.length < 48)
			return;
		int version = Packet.byteArrayToInt_Little(data, 32);
		show(R.id.txtDeviceModel, AVIOCTRLDEFs.text(data, 0, 16));
		show(R.id.txtVenderName, AVIOCTRLDEFs.text(data, 16, 16));
		// One version part per byte, highest byte first; for example, 0x01020304 shows as 1.2.3.4.
		// The >>> keeps the top part from turning negative.
		show(R.id.txtDeviceVersion, (version >>> 24) + "." + (version >> 16 & 0xff) + "." + (version >> 8 & 0xff) + "." + (version & 0xff));
		show(R.id.txtStorageTotalSize, Packet.byteArrayToInt_Little(data, 40) + " MB");
		show(R.id.txtStorageFreeSize, Packet.byteArrayToInt_Little(data, 44) + " MB");
	}
}
