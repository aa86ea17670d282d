/*
 * Asks the camera being added for its access points with 832. Each reply 833 is decoded into SSID
 * names, which replace the list on the UI thread. A tap returns the name and closes the screen.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;

import addition.TUTK.AddDeviceCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks the device being added (AddDeviceCheckActivity.mTempCamera) sees (reply 833) and returns the chosen SSID as
 * "ssid". The network it has joined, or the one given as "ssid", is marked.
 */
public class SelectAPActivity extends Activity implements IRegisterIOTCListener {
	private Camera camera;
	private final List<String> ssids = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ListView list;
	/**
	 * This is the SSID the caller passed in. A listed network with the same name is checked.
	 */
	private String current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.hint_WIFI_SSID);
		setContentView(R.layout.select_ap);
		current = getIntent().getStringExtra("ssid");
		list = (ListView) findViewById(R.id.lstCameraList);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, ssids);
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener((parent, view, position, id) -> {
			setResult(RESULT_OK, new Intent().putExtra("ssid", ssids.get(position)));
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		});
		camera = AddDeviceCheckActivity.mTempCamera;
		// With no camera, only the failure text is shown and no listener is registered, which is
		// why onDestroy checks for null.
		if (camera == null) {
			((TextView) findViewById(R.id.tvText)).setText(R.string.tips_failed_get_wifilist);
			return;
		}
		((TextView) findViewById(R.id.tvText)).setText(R.string.tips_wifi_retrieving);
		camera.registerIOTCListener(this);
		camera.sendIOCtrl(0, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (camera != null)
			camera.unregisterIOTCListener(this);
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		// Other types are ignored, and so is a reply too short for its 4-byte count.
		if (type != 833 || data.length < 4)
			return;
		final List<String> found = new ArrayList<String>();
		int joined = -1;
		int count = Packet.byteArrayToInt_Little(data, 0);
		// The loop stops at the count or at the first record that would run past the data. For
		// example, a count of 10 with room for only 3 whole records lists 3 names.
		for (int i = 0; i < count && 4 + (i + 1) * AVIOCTRLDEFs.SWifiAp.getTotalSize() <= data.length; i++) {
			int at = 4 + i * AVIOCTRLDEFs.SWifiAp.getTotalSize();
			// Each record begins with a 32-byte name, and the byte at offset 35 decides whether it
			// is marked as joined.
			String ssid = AVIOCTRLDEFs.text(data, at, 32);
			found.add(ssid);
			// When several records match, the last one is checked.
			if (data[at + 35] >= 1 && data[at + 35] <= 4 || ssid.equals(current))
				joined = i;
		}
		final int selected = joined;
		// The names are collected locally and swapped in on the UI thread, since the adapter's
		// list and the ListView change only there.
		runOnUiThread(() -> {
			ssids.clear();
			ssids.addAll(found);
			adapter.notifyDataSetChanged();
			if (selected >= 0)
				list.setItemChecked(selected, true);
			((TextView) findViewById(R.id.tvText)).setText(R.string.hint_WIFI_SSID);
		});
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
