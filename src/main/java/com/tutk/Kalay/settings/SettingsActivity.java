package com.tutk.Kalay.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.DeviceInfo;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;

/**
 * A device settings screen: finds the device and camera named by dev_uid and dev_uuid, shows its
 * layout, and hands the camera's replies to onReply on the UI thread.
 */
abstract class SettingsActivity extends Activity implements IRegisterIOTCListener {
	MyCamera camera;
	DeviceInfo device;

	abstract int layout();

	/** A reply of the device, on the UI thread. */
	abstract void onReply(int type, byte[] data);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		String uid = getIntent().getStringExtra("dev_uid"), uuid = getIntent().getStringExtra("dev_uuid");
		for (MyCamera c : MultiViewActivity.CameraList)
			if (uid.equalsIgnoreCase(c.getUID()) && uuid.equalsIgnoreCase(c.getUUID()))
				camera = c;
		for (DeviceInfo d : MultiViewActivity.DeviceList)
			if (uid.equalsIgnoreCase(d.UID) && uuid.equalsIgnoreCase(d.UUID))
				device = d;
		camera.registerIOTCListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		camera.unregisterIOTCListener(this);
	}

	String text(int id) {
		return ((TextView) findViewById(id)).getText().toString();
	}

	void show(int id, CharSequence value) {
		((TextView) findViewById(id)).setText(value);
	}

	/** The spinner of the layout, filled with the string array items. */
	Spinner spinner(int id, int items) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, items, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	/** Closes the screen with RESULT_OK and the values set, or tells that the device refused. */
	void done(boolean ok, Intent values) {
		if (!ok) {
			Toast.makeText(this, R.string.tips_please_retry, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, values);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (camera == this.camera)
			runOnUiThread(() -> onReply(type, data));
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

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}
}
