/*
 * Requests device info on creation and shows the SD card's total and free size from reply 817. The
 * format button asks for confirmation. ok sends 896 for channel 0, and reply 897 shows a toast
 * with the result and requests the info again, so the sizes refresh.
 */
package com.tutk.Kalay.settings;

import android.os.Bundle;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

/**
 * Formats the device's SD card after confirming (896), showing its size and free space (817).
 */
public class FormatSDActivity extends SettingsActivity implements Custom_OkCancle_Dialog.OkCancelDialogListener {

	@Override
	int layout() {
		return R.layout.format_sd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtFormatSDCardTitle);
		findViewById(R.id.btnFormatSDCard).setOnClickListener(v -> {
			// The dialog takes its listener through a static setter, so it is set before each
			// dialog is shown.
			Custom_OkCancle_Dialog.SetDialogListener(this);
			new Custom_OkCancle_Dialog(this, getText(R.string.tips_format_sdcard_confirm).toString()).show();
		});
		camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
	}

	@Override
	public void ok() {
		camera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(0));
	}

	@Override
	public void cancel() {
	}

	@Override
	void onReply(int type, byte[] data) {
		// The sizes sit at offsets 40 and 44, so 48 bytes are required.
		if (type == 817 && data.length >= 48) {
			show(R.id.txtStorageTotalSize, Packet.byteArrayToInt_Little(data, 40) + " MB");
			show(R.id.txtStorageFreeSize, Packet.byteArrayToInt_Little(data, 44) + " MB");
		} else if (type == 897 && data.length >= 8) {
			// The format result sits at offset 4, hence the 8-byte minimum; 0 means success.
			boolean ok = Packet.byteArrayToInt_Little(data, 4) == 0;
			Toast.makeText(this, ok ? R.string.tips_format_sdcard_success : R.string.tips_format_sdcard_failed, Toast.LENGTH_SHORT).show();
			// Asks again for 817 so the shown sizes reflect the formatted card.
			camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
		}
	}
}
