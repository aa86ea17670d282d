/*
 * Drives the event list screen of the app on a device that holds five events of known age. It
 * opens the list from the live view, searches by time range, channel and event type, refreshes by
 * pulling, shows the empty and disconnected footers, and plays an event back. Each test starts
 * from a fresh app run and live view made in setUp, and waits for the list's loading flag to clear
 * after every search before it reads eventList or asks the adapter for rows.
 */
package com.tutk.DiMao;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static com.tutk.P2PCam264.AppRun.idle;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.AppRun;
import com.tutk.P2PCam264.LiveViewActivity;
import com.tutk.P2PCam264.PlaybackActivity;
import com.tutk.P2PCamLive.SDG.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventListTest {
	/**
	 * One hour in milliseconds, 3,600,000, used to place events relative to now.
	 */
	static final long HOUR = 3600 * 1000L;
	private LiveViewActivity live;
	private NewEventListActivity list;
	private StandInDevice device;

	@Before
	public void setUp() {
		AppRun.reset();
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		device = StandInDevice.get(UID);
		// Events are dated from the wall clock at setup. Rows show second argument 0 as CH1, and
		// the one event added with 1 is the only one a CH2 search finds. The four first-channel
		// events sit 0.5, 6, 20 and 72 hours back, so each wider search range below takes in one
		// more of them.
		long now = System.currentTimeMillis();
		device.addEvent(1, 0, now - HOUR / 2);
		device.addEvent(3, 0, now - 6 * HOUR);
		device.addEvent(1, 0, now - 20 * HOUR);
		device.addEvent(8, 0, now - 72 * HOUR);
		device.addEvent(1, 1, now - 2 * HOUR);
		live = AppRun.startLive();
	}

	@After
	public void tearDown() {
		// setUp connects a new live view each time, so its camera is disconnected after every
		// test.
		live.mCamera.disconnect();
	}

	private NewEventListActivity openFromMenu() {
		live.findViewById(R.id.btnEvent).performClick();
		list = follow(live);
		// The first search starts as the screen opens, so eventList holds its results only once
		// loading clears.
		idleUntil("first search", () -> !list.loading);
		return list;
	}

	private void searchWithin(int range) {
		list.searchButton.performClick();
		list.searchRangeWheel.setCurrentItem(range);
		list.findViewById(R.id.btnSearchOK).performClick();
		// After loading clears, the main looper runs another 300 ms so that work posted after the
		// search also runs before the caller reads the list.
		idleUntil("search", () -> !list.loading);
		idle(300);
	}

	private static String row(NewEventListActivity list, int position) {
		// No view is passed for reuse, so the text comes from the adapter's data for that
		// position, not from whatever the list view has laid out.
		View row = list.eventListAdapter.getView(position, null, list.eventListView);
		return ((TextView) row.findViewById(R.id.event)).getText().toString();
	}

	@Test
	public void opensFromTheMenuAndFromTheSettingsDialog() {
		// The default search finds three events, the same count as range 2 below.
		assertEquals(3, openFromMenu().eventList.size());
		live.findViewById(R.id.Settingbutton1).performClick();
		// The settings dialog's more-events button opens a second list, which must reach the same
		// three events with its own search.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_event).performClick();
		NewEventListActivity other = follow(live);
		idleUntil("search", () -> !other.loading && other.eventList.size() == 3);
	}

	@Test
	public void searchesEachRange() {
		openFromMenu();
		// Ranges 0 to 3 should find 1, 2, 3 and 4 events, one more first-channel event per step,
		// and the newest, the motion event half an hour old, heads the list.
		int[] expected = { 1, 2, 3, 4 };
		for (int range = 0; range < 4; range++) {
			searchWithin(range);
			assertEquals(expected[range], list.eventList.size());
		}
		assertEquals("Motion detected  CH1", row(list, 0));

		// Wheel item 4 opens a dialog for a custom search instead of running one. The test sets
		// its window to 96 down to 48 hours ago and the type to 8, so only the 72-hour-old event
		// matches.
		list.searchButton.performClick();
		list.searchRangeWheel.setCurrentItem(4);
		list.findViewById(R.id.btnSearchOK).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		list.startCalendar.setTimeInMillis(System.currentTimeMillis() - 96 * HOUR);
		list.endCalendar.setTimeInMillis(System.currentTimeMillis() - 48 * HOUR);
		((Spinner) dialog.findViewById(R.id.spinEventType)).setSelection(8);
		list.eventType = 8;
		dialog.findViewById(R.id.btnOK).performClick();
		idleUntil("custom search", () -> !list.loading);
		assertEquals(1, list.eventList.size());
		assertEquals("SD card fault  CH1", row(list, 0));
	}

	@Test
	public void searchesAChannelOrAllAndByType() {
		openFromMenu();
		// Channel wheel item 1 is CH2, which holds only the event added with second argument 1.
		// Item 2 is ALL, which adds that event to the three the default range finds, giving four.
		list.channelButton.performClick();
		list.channelWheel.setCurrentItem(1);
		list.findViewById(R.id.btnCHOK).performClick();
		assertEquals("CH2", ((TextView) list.findViewById(R.id.tvCH)).getText().toString());
		idleUntil("channel 2", () -> !list.loading);
		assertEquals(1, list.eventList.size());
		list.channelButton.performClick();
		list.channelWheel.setCurrentItem(2);
		list.findViewById(R.id.btnCHOK).performClick();
		assertEquals("ALL", ((TextView) list.findViewById(R.id.tvCH)).getText().toString());
		idleUntil("all channels", () -> !list.loading && list.eventList.size() == 4);

		// Setting eventType directly makes the next search filter by type, and over range 3 only
		// the six-hour-old type-3 event is left.
		list.eventType = 3;
		searchWithin(3);
		assertEquals(1, list.eventList.size());
		assertEquals("Alarm  CH1", row(list, 0));
	}

	private void pull() {
		// Drags down from y 10 to 300 on the refreshable view. Past that point the header must
		// read Release to search again, and the ACTION_UP that follows starts a new search.
		View pull = list.refreshableView;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 75, MotionEvent.ACTION_MOVE, 100, 300, 0));
		assertEquals("Release to search again", ((TextView) pull.findViewById(R.id.description)).getText().toString());
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void pullToRefreshShowsNewEvents() {
		openFromMenu();
		// raiseException(2) must leave one more event on the device, since the refresh has to show
		// four events with an Alarm row on top.
		device.raiseException(2);
		pull();
		idleUntil("refreshed", () -> !list.loading && list.eventList.size() == 4);
		assertEquals("Alarm  CH1", row(list, 0));
	}

	@Test
	public void showsNoResultAndDisconnected() {
		openFromMenu();
		// No added event has type 5, so the list is empty and the no-result footer is its only
		// footer.
		list.eventType = 5;
		searchWithin(3);
		assertEquals(0, list.eventList.size());
		assertEquals(1, list.eventListView.getFooterViewsCount());
		assertTrue(list.noResultFooter.getParent() != null);

		// Taking the device offline swaps in the disconnected footer and disables searching, and
		// two pulls afterwards must still leave exactly one footer.
		device.setOnline(false);
		idleUntil("disconnected", () -> list.disconnectedFooter.getParent() != null && !list.searchButton.isEnabled());
		pull();
		pull();
		idle(300);
		assertEquals(1, list.eventListView.getFooterViewsCount());
	}

	@Test
	public void anEventPlaysBackPausesResumesAndEnds() {
		openFromMenu();
		// Clicking the top row, the newest event, opens the playback screen.
		list.eventListView.performItemClick(null, 0, 0);
		PlaybackActivity playback = follow(list);
		Monitor monitor = (Monitor) playback.findViewById(R.id.monitor);
		// The record counts as showing once the monitor holds a frame and the progress bar has
		// gone.
		idleUntil("record shows", () -> monitor.getFrame() != null
				&& playback.findViewById(R.id.progressBar).getVisibility() == View.GONE);

		// The play/pause button toggles the device's playback state. The waits expect
		// inspectPlayback to read 1 while paused and 0 while playing. After the record ends, the
		// same button starts it again, and leaving the screen brings the state to -1.
		playback.findViewById(R.id.btn_playpause).performClick();
		idleUntil("paused", () -> device.inspectPlayback() == 1);
		playback.findViewById(R.id.btn_playpause).performClick();
		idleUntil("playing on", () -> device.inspectPlayback() == 0);
		idleUntil("ended", () -> "The record has ended".equals(ShadowToast.getTextOfLatestToast()));

		playback.findViewById(R.id.btn_playpause).performClick();
		idleUntil("playing again", () -> device.inspectPlayback() == 0);
		// Under Robolectric, finish alone does not run the lifecycle, so AppRun.destroy pauses,
		// stops and destroys the screen through its controller.
		playback.finish();
		AppRun.destroy(playback);
		idleUntil("left", () -> device.inspectPlayback() == -1);
	}

	@Test
	public void aRecordThatDoesNotStartTimesOut() {
		openFromMenu();
		// The device goes offline before the row is clicked, so playback never starts, and 5.1 s
		// of main-looper time must be enough for the timeout toast to appear.
		device.setOnline(false);
		list.eventListView.performItemClick(null, 0, 0);
		PlaybackActivity playback = follow(list);
		idle(5100);
		assertEquals("The device did not start the playback", ShadowToast.getTextOfLatestToast());
	}
}
