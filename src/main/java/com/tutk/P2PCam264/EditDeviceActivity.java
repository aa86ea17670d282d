/*
 * Finds the device and camera named by dev_uid and dev_uuid in the shared lists, wires each row to
 * its listener, and hides the sections. If channel 0 is connected, it then starts
 * EditDeviceStartupTask; otherwise it retries after a second. Session and channel results and most
 * device replies reach the handler through post, as messages whose what is the result code or the
 * reply type. The FTP (1061) and mail (1065) replies are read into fields on the UI thread. An OK
 * result from a sub-screen may update the password or the major flag, and then everything is
 * requested again.
 */
package com.tutk.P2PCam264;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

import general.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one device: its connection, name and recording mode, and the sections that
 * open its sub-screens (security password, time zone, events, FTP, mail, SD card, device
 * information, speed and intensity, schedule), shown once the device answers. Save renames it and
 * returns 5; remove deletes it and opens the QR screen.
 */
public class EditDeviceActivity extends Activity implements IRegisterIOTCListener, Custom_OkCancle_Dialog.OkCancelDialogListener {
	/**
	 * This list is static, so every instance of this screen shares it.
	 */
	static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

	DeviceInfo device;
	MyCamera camera;
	Handler handler = new EditDeviceMessageHandler(this);
	TextView statusText;
	boolean viewsReset, generalShown, wifiShown, deviceInfoShown;
	View generalLayout, wifiLayout, deviceInfoLayout;
	final int[] showAnimations = { R.anim.mainfadein, R.anim.push_left_in, R.anim.push_left_in };
	Spinner recordSpinner;
	/**
	 * The value stays -1 until the device reports a mode, and Cancel does nothing before that.
	 */
	int recordMode = -1;
	boolean recordChanged;
	TextView wifiSsidText;
	boolean wifiConnected;
	View wifiItem, alarmItem, infoItem, securityItem;
	TextView alarmText, infoText, securityText;
	int sensitivity;
	boolean major;
	byte mainEvent, gSensitivity, preset, mailEvent;
	int ftpEvent;
	boolean guardShown, guardPending;
	View guardLayout, guardBar;
	String infoSerial, infoVersion, infoVersionHw, infoIp;
	int infoAlarm, infoNetmask;
	String newPassword, oldPassword, email, cellphone, timeNotPincode;
	int emailEnabled, cellphoneEnabled;
	View speedIntensityLayout, layoutSchedle;
	View inputView;
	String server, user, password, path;
	int port, mode;
	String mailSender, mailReceiver, mailServer, mailUser, mailPassword;
	int mailPort, mailProtocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtDeviceSetting);
		setContentView(R.layout.edit_device);
		String uid = getIntent().getStringExtra("dev_uid"), uuid = getIntent().getStringExtra("dev_uuid");
		for (DeviceInfo d : MultiViewActivity.DeviceList)
			if (uid.equalsIgnoreCase(d.UID) && uuid.equalsIgnoreCase(d.UUID))
				device = d;
		for (MyCamera c : MultiViewActivity.CameraList)
			if (uid.equalsIgnoreCase(c.getUID()) && uuid.equalsIgnoreCase(c.getUUID()))
				camera = c;

		statusText = (TextView) findViewById(R.id.status);
		generalLayout = findViewById(R.id.layoutPwd);
		wifiLayout = findViewById(R.id.layoutWiFi);
		deviceInfoLayout = findViewById(R.id.layoutInfo);
		recordSpinner = (Spinner) findViewById(R.id.spRecording);
		ArrayAdapter<CharSequence> modes = ArrayAdapter.createFromResource(this, R.array.record_modes, android.R.layout.simple_spinner_item);
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		recordSpinner.setAdapter(modes);
		wifiSsidText = (TextView) findViewById(R.id.txtWiFi);
		wifiItem = findViewById(R.id.btnWiFi);
		// The same view is both the clickable row and the text it shows; guardBar below points to
		// it as well.
		alarmItem = alarmText = (TextView) findViewById(R.id.btnEvent);
		infoItem = infoText = (TextView) findViewById(R.id.btnInfo);
		securityItem = securityText = (TextView) findViewById(R.id.btnPwd);
		guardLayout = findViewById(R.id.layoutEvent);
		guardBar = alarmItem;
		speedIntensityLayout = findViewById(R.id.pnlSpeedAndStrengthSetting);
		layoutSchedle = findViewById(R.id.layoutSchedle);
		// inputView is the nickname field, filled from the stored nickname and read back by save.
		inputView = findViewById(R.id.edtNickName);
		((EditText) inputView).setText(device.NickName);

		findViewById(R.id.btnReconnect).setOnClickListener(new EditDeviceConnectClickListener(this));
		findViewById(R.id.btnRecordSet).setOnClickListener(new EditDeviceRecordSetListener(this));
		findViewById(R.id.btnRecordCancel).setOnClickListener(new EditDeviceRecordCancelListener(this));
		findViewById(R.id.btnRemove).setOnClickListener(new EditDeviceRemoveDialogListener(this));
		findViewById(R.id.btnSchedle).setOnClickListener(new EditDeviceScheduleListener(this));
		securityItem.setOnClickListener(new EditDeviceSecurityPasswordListener(this));
		findViewById(R.id.btnTimeZone).setOnClickListener(new EditDeviceTimeZoneListener(this));
		alarmItem.setOnClickListener(new EventSettingsClickListener(this));
		findViewById(R.id.btnFTP).setOnClickListener(new FtpSettingsClickListener(this));
		findViewById(R.id.btnMail).setOnClickListener(new OpenMailSettingsClickListener(this));
		findViewById(R.id.btnFormat).setOnClickListener(new FormatSdClickListener(this));
		infoItem.setOnClickListener(new OpenDeviceInfoClickListener(this));
		findViewById(R.id.btnSpeedAndIntentsity).setOnClickListener(new OpenSpeedIntensityClickListener(this));
		findViewById(R.id.touch_layout).setOnClickListener(new HideKeyboardListener(this));
		findViewById(R.id.btnSave).setOnClickListener(v -> save());
		// The sections start hidden and their rows disabled until the device answers.
		resetViews();

		// The listener is registered before any request, so replies to the requests sent below are
		// not missed.
		camera.registerIOTCListener(this);
		if (camera.isChannelConnected(0)) {
			// Message 2 matches what receiveChannelInfo posts when channel 0 reports 2, so both
			// paths reach the same handler state.
			handler.sendEmptyMessage(2);
			handler.post(new EditDeviceStartupTask(this));
		} else {
			statusText.setText(camera.isSessionConnected() ? R.string.connstus_connecting : R.string.connstus_disconnect);
			// The session state picks between connecting and disconnected. The retry runs after
			// 1000 ms.
			handler.postDelayed(new EditDeviceStartupRetryTask(this), 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The OK/Cancel listener is static and other screens can replace it, so this screen claims
		// it again whenever it comes to the front.
		Custom_OkCancle_Dialog.SetDialogListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		camera.unregisterIOTCListener(this);
	}

	static String bytesToString(byte[] data) {
		return AVIOCTRLDEFs.text(data, 0, data.length);
	}

	/** Asks the device for everything this screen shows. */
	void refreshDeviceStatus() {
		// If there is no session, this returns without sending anything.
		if (camera == null || !camera.isSessionConnected())
			return;
		// Every channel-based request uses the device's stored channel, not channel 0.
		int channel = device.ChannelIndex;
		camera.sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(channel));
		camera.sendIOCtrl(0, 806, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(channel));
		camera.sendIOCtrl(0, 1060, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(channel));
		camera.sendIOCtrl(0, 1064, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(channel));
		camera.sendIOCtrl(0, 1372, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfo2Req.parseContent());
		camera.sendIOCtrl(0, 16389, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfo2Req.parseContent());
		camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSCHEDULELIST_REQ, CustomCommand.SMsgAVIoctrlGetScheduleListReq.parseContent());
		camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_REQ, CustomCommand.SMsgAVIoctrlGetSpeedIntensityReq.parseContent());
		// The guard query goes through the handler instead of being sent here.
		handler.post(new EditDeviceGuardQueryTask(this));
	}

	/** Hides the sections until the device answers again. */
	void resetViews() {
		generalShown = wifiShown = deviceInfoShown = guardShown = false;
		for (View section : new View[] { generalLayout, wifiLayout, deviceInfoLayout, guardLayout, speedIntensityLayout, layoutSchedle })
			section.setVisibility(View.GONE);
		for (View item : new View[] { wifiItem, alarmItem, infoItem, securityItem, recordSpinner })
			item.setEnabled(false);
		// viewsReset records that the sections are hidden and the rows disabled.
		viewsReset = true;
	}

	void requestWifiList() {
		camera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
	}

	void prepareGuardRequest() {
		guardPending = true;
	}

	/** After Set, the mode is read back from the device; Cancel shows the mode it has. */
	void setRecordEditing(boolean set) {
		if (set && recordChanged) {
			// The flag is cleared first, so pressing Set again with no change sends nothing.
			recordChanged = false;
			camera.sendIOCtrl(0, 786, AVIOCTRLDEFs.SMsgAVIoctrlChannelReq.parseContent(device.ChannelIndex));
		} else if (!set && recordMode >= 0) {
			recordSpinner.setSelection(recordMode);
		}
	}

	/** Keeps the new name, then reconnects and closes with 5 (EditDeviceSaveTask). */
	private void save() {
		// The nickname is updated in memory and then in the database by UID.
		device.NickName = ((EditText) inputView).getText().toString();
		new DatabaseManager(this).updateDeviceNicknameByUID(device.UID, device.NickName);
		handler.post(new EditDeviceSaveTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than OK changes nothing and triggers no new requests.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 1 && data != null) {
			// the device took the new security password: it is the view password from now on
			device.View_Password = data.getStringExtra("new");
			camera.setPassword(device.View_Password);
			new DatabaseManager(this).updateDevicePasswordByUID(device.UID, device.View_Password);
		} else if (requestCode == 4 && data != null) {
			// If the extra is missing, the current value is kept.
			major = data.getBooleanExtra("major", major);
		}
		// Any OK result asks the device for all values again.
		refreshDeviceStatus();
	}

	/** Remove confirmed: the camera's files and rows go, then the QR screen opens. */
	@Override
	public void ok() {
		// Stopping, disconnecting and unregistering come first, so no reply arrives for a device
		// that is being removed.
		camera.stop(0);
		camera.disconnect();
		camera.unregisterIOTCListener(this);
		DatabaseManager manager = new DatabaseManager(this);
		SQLiteDatabase db = manager.getReadableDatabase();
		// The file paths are read before removeSnapshotByUID, since they can no longer be found
		// once the rows are gone.
		Cursor cursor = db.query("snapshot", new String[] { "file_path" }, "dev_uid = ?", new String[] { device.UID }, null, null, null);
		while (cursor.moveToNext())
			new File(cursor.getString(0)).delete();
		cursor.close();
		db.close();
		manager.removeSnapshotByUID(device.UID);
		manager.removeDeviceByUID(device.UID);
		// Removing the device from the shared lists hides it from every screen that reads them.
		MultiViewActivity.DeviceList.remove(device);
		MultiViewActivity.CameraList.remove(camera);
		// the live view of the removed camera closes itself on this result
		setResult(1, new Intent().putExtra("dev_uid", device.UID));
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.tips_warning)
				.setMessage(R.string.tips_remove_camera_ok).setPositiveButton(R.string.ok, new EditDeviceQrCodeDialogListener(this))
				.show();
	}

	@Override
	public void cancel() {
	}

	private void post(int what, byte[] data) {
		Message msg = handler.obtainMessage(what);
		// The bytes travel in the message bundle under "data", and a null is stored as is for
		// result codes.
		msg.getData().putByteArray("data", data);
		handler.sendMessage(msg);
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		// Session result 2 is not posted. Connection progress comes from receiveChannelInfo
		// instead.
		if (camera == this.camera && resultCode != 2)
			post(resultCode, null);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		// Only channel 0 counts, and result 2 also restarts the startup task.
		if (camera == this.camera && avChannel == 0) {
			post(resultCode, null);
			if (resultCode == 2)
				handler.post(new EditDeviceStartupTask(this));
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (camera != this.camera)
			return;
		// 204 is 200 + 4, enough for the int at 200. The layout is a 4-byte prefix, then server
		// (64), port, user (32), password (32), path (64) and mode.
		if (type == 1061 && data.length >= 204)
			runOnUiThread(() -> {
				server = AVIOCTRLDEFs.text(data, 4, 64);
				port = Packet.byteArrayToInt_Little(data, 68);
				user = AVIOCTRLDEFs.text(data, 72, 32);
				password = AVIOCTRLDEFs.text(data, 104, 32);
				path = AVIOCTRLDEFs.text(data, 136, 64);
				mode = Packet.byteArrayToInt_Little(data, 200);
			});
		else if (type == 1065 && data.length >= 268)
			runOnUiThread(() -> {
				mailSender = AVIOCTRLDEFs.text(data, 4, 64);
				mailReceiver = AVIOCTRLDEFs.text(data, 68, 64);
				mailServer = AVIOCTRLDEFs.text(data, 132, 64);
				mailPort = Packet.byteArrayToInt_Little(data, 196);
				mailProtocol = Packet.byteArrayToInt_Little(data, 200);
				mailUser = AVIOCTRLDEFs.text(data, 204, 32);
				mailPassword = AVIOCTRLDEFs.text(data, 236, 32);
			});
		else
			post(type, data);
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo,
			byte[] frameInfo, boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber,
			int frameCount, int incompleteFrameCount) {
	}
}
