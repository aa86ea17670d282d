/*
 * Fills a single-choice list with GMT offsets from -12:00 to +14:00 in half-hour steps and asks
 * the device for its zone. When reply 929 arrives, it checks the matching row. A tap sends 930
 * with that row's offset and label. Reply 931 closes the screen through done, returning the
 * checked label as "zone".
 */
package com.tutk.Kalay.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's time zone (929), chosen from whole and half hours off GMT and set with 930.
 */
public class TimeZoneActivity extends SettingsActivity {
	private final List<String> zones = new ArrayList<String>();
	private final List<Integer> offsets = new ArrayList<Integer>();
	private ListView list;

	@Override
	int layout() {
		return R.layout.time_zone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txtTimeZoneSetting);
		// -720 to 840 in steps of 30 gives 53 rows, and offsets and zones share each index.
		// Offsets stay in minutes, and only the label call gets milliseconds: 330 minutes becomes
		// 19,800,000.
		for (int minutes = -720; minutes <= 840; minutes += 30) {
			offsets.add(minutes);
			zones.add(CustomCommand.createGmtOffsetString(true, true, minutes * 60000));
		}
		list = (ListView) findViewById(R.id.lvTimeZone);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, zones));
		list.setOnItemClickListener((parent, view, position, id) -> camera.sendIOCtrl(0, 930,
				AVIOCTRLDEFs.SMsgAVIoctrlSetTimeZoneReq.parseContent(offsets.get(position), zones.get(position))));
		camera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
	}

	@Override
	void onReply(int type, byte[] data) {
		// 268 is 12 + 256, so the label at byte 12 fits completely. The offset is read as a
		// little-endian int at byte 8.
		if (type == 929 && data.length >= 268) {
			show(R.id.txtTimeZone, AVIOCTRLDEFs.text(data, 12, 256));
			int position = offsets.indexOf(Packet.byteArrayToInt_Little(data, 8));
			// An offset not on the half-hour grid gives -1, which leaves the list as it was.
			if (position >= 0)
				list.setItemChecked(position, true);
		} else if (type == 931) {
			int position = list.getCheckedItemPosition();
			// If no row is checked, "zone" is returned as an empty string.
			done(Packet.byteArrayToInt_Little(data) == 0, new Intent().putExtra("zone", position >= 0 ? zones.get(position) : ""));
		}
	}
}
