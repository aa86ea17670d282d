/*
 * Lists the events one device recorded. search sends one 792 request per channel over a time
 * range, and received collects the 793 reply packets on the UI thread into eventList, newest
 * first, while pendingChannels counts the channels still answering. The chosen channel, range
 * index, event type and range bounds are kept in fields open to the listener and wheel adapter
 * classes, which are handed this activity; refreshEventList repeats a search from those fields.
 * One of three footers shows loading, no result or a lost connection. Replies and connection
 * reports of the camera, found by UID and UUID, are forwarded to EventListMessageHandler.
 */
package com.tutk.DiMao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCam264.PlaybackActivity;
import com.tutk.P2PCam264.RefreshableView;
import com.tutk.P2PCamLive.SDG.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;

/**
 * The events a device recorded (792/793): searched within an hour, half a day, a day, a week or
 * a custom range, on one channel or all, of one type or all; pulled down to search again. A tap
 * plays the event's record back (PlaybackActivity).
 */
public class NewEventListActivity extends Activity implements IRegisterIOTCListener {
	static int currentItem;
	/**
	 * Event times are read as UTC into utcMillis; the list adapter's DateFormat then shows them in
	 * the device's local zone.
	 */
	static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/** One event of the list. */
	static class Event {
		final int channel, type;
		/**
		 * The raw eight time bytes are kept so play can pass them unchanged to PlaybackActivity;
		 * utcMillis is parsed once in the constructor, for sorting and display.
		 */
		final byte[] time;
		final long utcMillis;

		Event(int channel, byte[] time, int type) {
			this.channel = channel;
			this.time = time;
			this.type = type;
			utcMillis = new AVIOCTRLDEFs.STimeDay(time).getTimeInMillis(UTC);
		}
	}

	public MyCamera camera;
	private String deviceUid, deviceUuid;
	public EventListMode bottomBarMode = EventListMode.SEARCH;
	public boolean bottomBarShown, loading;
	/**
	 * bottomBarLayout is the masking layer that BarHideAnimationListener sets to GONE after a bar
	 * slides out.
	 */
	public View bottomBarOverlay, bottomBarLayout, channelBar, searchBar;
	TextView channelText;
	private TextView rangeText;
	WheelView channelWheel;
	public WheelView searchRangeWheel;
	ChannelWheelAdapter channelWheelAdapter;
	SearchRangeWheelAdapter searchRangeWheelAdapter;
	/**
	 * searchRangeIndex starts at 2, alongside the 24-hour range that onCreate sets;
	 * refreshEventList treats indexes below 4 as ranges that end now.
	 */
	public int channelIndex, searchRangeIndex = 2, eventType;
	/**
	 * Channel names run "CH1" to "CHn" followed by "ALL". The last index means all channels, and
	 * for the other entries the index equals the channel number, which getView relies on.
	 */
	public List<String> channelNames = new ArrayList<String>();
	public long searchStartTime, searchEndTime;
	Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();
	public RefreshableView refreshableView;
	public ListView eventListView;
	public EventListAdapter eventListAdapter;
	/**
	 * Changed only on the UI thread: it is cleared in search and filled by received through
	 * runOnUiThread.
	 */
	final List<Event> eventList = new ArrayList<Event>();
	public View loadingFooter, noResultFooter, disconnectedFooter;
	View searchButton, channelButton;
	private final Handler handler = new EventListMessageHandler(this);
	/**
	 * Counts the channels whose final reply packet has not arrived yet; loading turns false once
	 * it reaches zero.
	 */
	private int pendingChannels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.txt_Events_List);
		setContentView(R.layout.event_list);
		Bundle extras = getIntent().getExtras();
		deviceUid = extras.getString("dev_uid");
		deviceUuid = extras.getString("dev_uuid");
		for (MyCamera c : MultiViewActivity.CameraList)
			if (deviceUid.equalsIgnoreCase(c.getUID()) && deviceUuid.equalsIgnoreCase(c.getUUID()))
				camera = c;
		// At least one channel is listed even if no stream is reported; four streams give CH1 to
		// CH4 plus ALL.
		int streams = Math.max(1, camera.getSupportedStream().length);
		for (int i = 1; i <= streams; i++)
			channelNames.add("CH" + i);
		channelNames.add("ALL");
		// The requested channel is clamped to the last real channel, so the extra can never select
		// ALL; camera_channel 6 with four streams gives index 3.
		channelIndex = Math.min(extras.getInt("camera_channel"), streams - 1);

		searchButton = findViewById(R.id.btnSearch);
		channelButton = findViewById(R.id.btnCH);
		channelText = (TextView) findViewById(R.id.tvCH);
		channelText.setText(channelNames.get(channelIndex));
		rangeText = (TextView) findViewById(R.id.txtSearchTimeDuration);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		eventListView = (ListView) findViewById(R.id.lstEventList);
		bottomBarLayout = findViewById(R.id.layoutMasking);
		bottomBarOverlay = findViewById(R.id.btnScreen);
		searchBar = findViewById(R.id.layoutSearch);
		channelBar = findViewById(R.id.layoutCH);
		searchRangeWheel = (WheelView) findViewById(R.id.wheelSearch);
		channelWheel = (WheelView) findViewById(R.id.wheelCH);
		loadingFooter = footer(R.string.txtLoadEventList);
		noResultFooter = footer(R.string.tips_search_event_no_result);
		disconnectedFooter = footer(R.string.connstus_disconnect);

		searchRangeWheelAdapter = new SearchRangeWheelAdapter(this, this);
		searchRangeWheel.setViewAdapter(searchRangeWheelAdapter);
		channelWheelAdapter = new ChannelWheelAdapter(this, this);
		channelWheel.setViewAdapter(channelWheelAdapter);
		eventListAdapter = new EventListAdapter();
		eventListView.setAdapter(eventListAdapter);
		eventListView.setOnItemClickListener((parent, view, position, id) -> play(eventList.get(position)));
		searchButton.setOnClickListener(new SearchModeClickListener(this));
		channelButton.setOnClickListener(new ChannelModeClickListener(this));
		BottomBarHideListener hide = new BottomBarHideListener(this);
		bottomBarOverlay.setOnClickListener(hide);
		findViewById(R.id.btnSearchCancel).setOnClickListener(hide);
		findViewById(R.id.btnCHCancel).setOnClickListener(hide);
		findViewById(R.id.btnSearchOK).setOnClickListener(new TimeRangeConfirmListener(this));
		findViewById(R.id.btnCHOK).setOnClickListener(new ChannelSelectConfirmListener(this));
		refreshableView.setOnRefreshListener(new EventListRefreshListener(this));

		camera.registerIOTCListener(this);
		searchEndTime = System.currentTimeMillis();
		searchStartTime = searchEndTime - 24 * 3600 * 1000L;
		// Only channel 0's connection is checked. If it is down, no search is sent, the
		// disconnected footer shows and both bar buttons are disabled.
		if (camera.isChannelConnected(0)) {
			refreshEventList();
		} else {
			eventListView.addFooterView(disconnectedFooter);
			// The adapter is set again after each footer change so the ListView takes up the new
			// footer, which older platform versions need.
			eventListView.setAdapter(eventListAdapter);
			searchButton.setEnabled(false);
			channelButton.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		camera.unregisterIOTCListener(this);
	}

	private View footer(int text) {
		TextView footer = (TextView) LayoutInflater.from(this).inflate(R.layout.event_list_footer, eventListView, false);
		footer.setText(text);
		return footer;
	}

	/** Searches one channel; the replies fill the list. */
	public void searchChannel(long start, long end, int type, int channel) {
		// An end of channel + 1 makes the loop in search send exactly one request.
		search(start, end, type, channel, channel + 1);
	}

	public void searchAllChannels(long start, long end, int type) {
		// Ending at size - 1 leaves out the ALL entry: with CH1 to CH4 plus ALL, channels 0 to 3
		// are asked.
		search(start, end, type, 0, channelNames.size() - 1);
	}

	private void search(long start, long end, int type, int from, int to) {
		eventList.clear();
		eventListView.removeFooterView(loadingFooter);
		eventListView.removeFooterView(noResultFooter);
		eventListView.removeFooterView(disconnectedFooter);
		eventListView.addFooterView(loadingFooter);
		eventListView.setAdapter(eventListAdapter);
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		rangeText.setText(format.format(new Date(start)) + " - " + format.format(new Date(end)));
		loading = true;
		pendingChannels = to - from;
		for (int channel = from; channel < to; channel++)
			camera.sendIOCtrl(0, 792, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseContent(channel, start, end, (byte) type, (byte) 0));
	}

	/** Runs the last search again; a range back from now is moved on to now. */
	public void refreshEventList() {
		// A range back from now keeps its length but ends now: 10:00 to 11:00, refreshed at 11:30,
		// becomes 10:30 to 11:30. Custom ranges, index 4 and up, are searched unchanged.
		if (searchRangeIndex < 4) {
			long now = System.currentTimeMillis();
			searchStartTime += now - searchEndTime;
			searchEndTime = now;
		}
		if (channelIndex + 1 == channelNames.size())
			searchAllChannels(searchStartTime, searchEndTime, eventType);
		else
			searchChannel(searchStartTime, searchEndTime, eventType, channelIndex);
	}

	/** Start and end date and time and the event type, for a search of its own range. */
	public void showCustomSearchDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.event_search_dialog, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_EventSearch).setView(view).create();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"), timeFormat = new SimpleDateFormat("HH:mm");
		// Each opening resets the pickers to a range from one day ago to now; the set listeners
		// are given the buttons so they can rewrite their text.
		startCalendar = Calendar.getInstance();
		startCalendar.add(Calendar.DAY_OF_YEAR, -1);
		endCalendar = Calendar.getInstance();
		Button startDate = (Button) view.findViewById(R.id.btnStartDate), startTime = (Button) view.findViewById(R.id.btnStartTime);
		Button endDate = (Button) view.findViewById(R.id.btnStopDate), endTime = (Button) view.findViewById(R.id.btnStopTime);
		startDate.setText(dateFormat.format(startCalendar.getTime()));
		startTime.setText(timeFormat.format(startCalendar.getTime()));
		endDate.setText(dateFormat.format(endCalendar.getTime()));
		endTime.setText(timeFormat.format(endCalendar.getTime()));
		startDate.setOnClickListener(new StartDatePickerClickListener(this,
				new StartDateSetListener(this, startDate, dateFormat, endDate, endTime, timeFormat)));
		startTime.setOnClickListener(new StartTimePickerClickListener(this, new StartTimeSetListener(this, startTime, timeFormat, endTime)));
		endDate.setOnClickListener(new EndDatePickerClickListener(this, new EndDateSetListener(this, endDate, dateFormat)));
		endTime.setOnClickListener(new EndTimePickerClickListener(this, new EndTimeSetListener(this, endTime, timeFormat)));
		Spinner types = (Spinner) view.findViewById(R.id.spinEventType);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.event_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		types.setAdapter(adapter);
		types.setSelection(eventType);
		types.setOnItemSelectedListener(new RangeSelectedListener(this));
		view.findViewById(R.id.btnOK).setOnClickListener(new ConfirmSearchClickListener(this, dialog));
		view.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	private void play(Event event) {
		Intent intent = new Intent(this, PlaybackActivity.class);
		intent.putExtra("dev_uid", deviceUid);
		intent.putExtra("dev_uuid", deviceUuid);
		intent.putExtra("event_channel", event.channel);
		intent.putExtra("event_time", event.time);
		intent.putExtra("event_type", event.type);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** One packet of 793: its events join the list; the last packet of the last channel ends the search. */
	private void received(byte[] data) {
		// Packet layout as read here: the channel as a little-endian int at 0, the final-packet
		// flag at 9, the event count as an unsigned byte at 10, and events from 12. Each event is
		// EVENT_SIZE bytes, with 8 time bytes and then the type. The loop also stops before an
		// event would run past the array, so a count of 3 with room for 2 adds 2.
		int channel = Packet.byteArrayToInt_Little(data, 0), count = data[10] & 0xff;
		for (int i = 0; i < count && 12 + (i + 1) * AVIOCTRLDEFs.EVENT_SIZE <= data.length; i++) {
			int at = 12 + i * AVIOCTRLDEFs.EVENT_SIZE;
			eventList.add(new Event(channel, Arrays.copyOfRange(data, at, at + 8), data[at + 8]));
		}
		// The whole list is sorted again after each packet, newest first, so events of different
		// channels interleave by time.
		Collections.sort(eventList, (a, b) -> Long.compare(b.utcMillis, a.utcMillis));
		// Only a packet whose flag at 9 is 1 counts pendingChannels down, because the decrement
		// sits behind the &&; the <= 0 test still ends loading if extra final packets arrive.
		if (data[9] == 1 && --pendingChannels <= 0)
			loading = false;
		// The packet is also passed to EventListMessageHandler under the reply's type, with
		// session channel 0.
		Message msg = handler.obtainMessage(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP);
		msg.getData().putByteArray("data", data);
		msg.getData().putInt("sessionChannel", 0);
		handler.sendMessage(msg);
		// The no-result footer is posted to the same handler after that message, so it goes in
		// only once the handler has taken the last packet of an empty search.
		if (!loading && eventList.isEmpty())
			handler.post(() -> {
				eventListView.addFooterView(noResultFooter);
				eventListView.setAdapter(eventListAdapter);
			});
	}

	/** The rows of the list: each event's type and local time. */
	class EventListAdapter extends BaseAdapter {
		private final String[] types = getResources().getStringArray(R.array.event_types);
		private final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

		@Override
		public int getCount() {
			return eventList.size();
		}

		@Override
		public Object getItem(int position) {
			return eventList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EventListViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(NewEventListActivity.this).inflate(R.layout.event_list_item, parent, false);
				holder = new EventListViewHolder(this);
				holder.itemContainer = (FrameLayout) convertView.findViewById(R.id.itemContainer);
				holder.infoText = (TextView) convertView.findViewById(R.id.event);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (EventListViewHolder) convertView.getTag();
			}
			Event event = eventList.get(position);
			// A type outside the names array shows as its number: type 9 on channel 1, with five
			// names, reads "9  CH2".
			holder.infoText.setText((event.type >= 0 && event.type < types.length ? types[event.type] : String.valueOf(event.type))
					+ "  " + channelNames.get(event.channel));
			// The time is shown in the device's local zone and default locale.
			holder.timeText.setText(format.format(new Date(event.utcMillis)));
			return convertView;
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		// Replies of other cameras and packets shorter than the 12-byte header are dropped.
		// Parsing moves to the UI thread because it changes eventList and the views.
		if (camera == this.camera && type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP && data.length >= 12)
			runOnUiThread(() -> received(data));
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		if (camera != this.camera)
			return;
		// Channel reports reach the handler with the result code as the message's what and the
		// channel under "sessionChannel".
		Message msg = handler.obtainMessage(resultCode);
		msg.getData().putInt("sessionChannel", avChannel);
		handler.sendMessage(msg);
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		// Session reports other than codes 1 and 2 reach the handler as empty messages whose what
		// is the code.
		if (camera == this.camera && resultCode != 1 && resultCode != 2)
			handler.sendEmptyMessage(resultCode);
	}

	/**
	 * The list shows no video, so the three frame callbacks do nothing.
	 */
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
