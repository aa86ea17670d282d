/*
 * Drives the live view against the StandInDevice registered under UID. It covers the connection
 * states, the statistics panel, the picture, audio in both directions, snapshots, recording,
 * stream settings, motion, battery, fault events, rotation, the settings dialog and the menu.
 * Every test resets AppRun and mounts storage. started() stores the device with the default
 * password before starting, and keeps the activity in live so tearDown can disconnect. Tests that
 * end the session or leave the screen set live to null. The device's settings are read back
 * through inspect() as an int array, and every wait is an idleUntil on a condition.
 */
package com.tutk.P2PCam264;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.idle;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tutk.DiMao.NewEventListActivity;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.DELUX.AboutActivity;
import com.tutk.P2PCam264.DELUX.PushSettingActivity;
import com.tutk.P2PCam264.onDropbox.LinkDropBoxActivity;
import com.tutk.P2PCamLive.SDG.R;

import addition.TUTK.qr_codeActivity;
import general.DatabaseManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The ScanningMediaScanner shadow and native graphics apply to every test here, as they do in the
 * gallery tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRun.ScanningMediaScanner.class)
public class LiveViewTest {
	private LiveViewActivity live;

	@Before
	public void setUp() {
		AppRun.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// live is null when a test never started a view or has already ended it.
		if (live != null)
			live.mCamera.disconnect();
	}

	/**
	 * The device is stored before the start, because a start with nothing stored opens the QR
	 * screen instead.
	 */
	private LiveViewActivity started() {
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		return live = AppRun.startLive();
	}

	/**
	 * Calls inspect on each use, so conditions polled by idleUntil see the device's current
	 * values.
	 */
	private int[] device() {
		return StandInDevice.get(UID).inspect();
	}

	/**
	 * Holds the pressed state around the click, as a finger would; the drive, PTZ and clean
	 * toggles are operated this way.
	 */
	private static void tap(View view) {
		view.setPressed(true);
		view.performClick();
		view.setPressed(false);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void startOpensTheLiveViewOfTheStoredDeviceOrTheQrScreen() {
		// With nothing stored, start lands on the QR screen. Once UID is stored, the live view
		// shows that device and reaches Online.
		assertTrue(AppRun.start() instanceof qr_codeActivity);
		started();
		assertEquals(UID, live.mDevice.UID);
		idleUntil("online", () -> "Online".equals(text(live.connectionStatusText)));
	}

	@Test
	public void panelShowsEachConnectionState() {
		// Three failure states are checked in turn: an unknown UID, a wrong password, and a device
		// that goes offline. Between phases AppRun is reset and the previous device row removed,
		// so the database holds only the next device.
		AppRun.storeDevice("NOT-A-UID", StandInDevice.DEFAULT_PASSWORD);
		LiveViewActivity unknown = AppRun.start();
		idleUntil("unknown device", () -> "Unknown device".equals(text(unknown.connectionStatusText)));
		unknown.mCamera.disconnect();

		AppRun.reset();
		new DatabaseManager(unknown).removeDeviceByUID("NOT-A-UID");
		AppRun.storeDevice(UID, "wrong");
		LiveViewActivity wrong = AppRun.start();
		idleUntil("wrong password", () -> "Wrong password".equals(text(wrong.connectionStatusText)));
		wrong.mCamera.disconnect();

		AppRun.reset();
		new DatabaseManager(wrong).removeDeviceByUID(UID);
		started();
		StandInDevice.get(UID).setOnline(false);
		// timeout: disconnect, and reconnect after 2 s, which finds no device until it is back
		idleUntil("offline", () -> !live.mCamera.isSessionConnected() && text(live.connectionStatusText).equals("Unknown device"));
		// Once the device is back, the retry connects channel 0 again and the panel returns to
		// Online.
		StandInDevice.get(UID).setOnline(true);
		idleUntil("online again", () -> live.mCamera.isChannelConnected(0) && "Online".equals(text(live.connectionStatusText)));
	}

	@Test
	public void tenTapsOnThePanelShowTheFullStatistics() {
		started();
		View panel = live.findViewById(R.id.pnlCameraInfo);
		// Nine clicks leave the full statistics hidden; the tenth reveals them.
		for (int i = 0; i < 9; i++)
			panel.performClick();
		assertEquals(View.GONE, live.findViewById(R.id.txtCodec).getVisibility());
		panel.performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.txtCodec).getVisibility());
		// The codec label has a leading space.
		assertEquals(" SW", text(live.findViewById(R.id.txtCodec)));
		idleUntil("frame figures", () -> text(live.findViewById(R.id.txtResolution)).startsWith("320x240"));
		// The bit rate is split over two labels, and the test matches their joined text, for
		// example "Bit rate " plus "42Kbps".
		idleUntil("bit rate", () -> (text(live.findViewById(R.id.txtShowBPS)) + text(live.findViewById(R.id.txtBitRate))).matches("Bit rate \\d+Kbps"));
		assertTrue(text(live.findViewById(R.id.txtConnectionMode)).startsWith("LAN"));
	}

	@Test
	public void softMonitorShowsThePicture() {
		started();
		Monitor monitor = (Monitor) live.findViewById(R.id.softMonitor);
		// The first frame is 320 pixels wide, the width the quality test also reaches after
		// choosing the lowest quality.
		idleUntil("a frame on the monitor", () -> monitor.getFrame() != null);
		assertEquals(320, monitor.getFrame().getWidth());
		idleUntil("waiting ends", () -> live.findViewById(R.id.progressBar).getVisibility() == View.GONE);
	}

	@Test
	public void listenPlaysAndHoldToTalkSends() {
		// ShadowAudioTrack's listener list is static, so the listener that counts played bytes is
		// removed in finally to keep it out of later tests.
		AtomicLong played = new AtomicLong();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, audio, format) -> played.addAndGet(audio.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			// Turning on listen shows the speaker layout, and device audio then reaches an
			// AudioTrack.
			started().findViewById(R.id.live_speak).performClick();
			assertTrue(live.speakerOn);
			assertEquals(View.VISIBLE, live.findViewById(R.id.speaker_layout).getVisibility());
			idleUntil("audio", () -> played.get() > 0);

			View mic = live.findViewById(R.id.btn_mic);
			long now = SystemClock.uptimeMillis();
			// Touch events go straight to onTouch. A press on the mic sends talk audio to the
			// device, and releasing it leaves listening on.
			live.onTouch(mic, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
			idleUntil("talk", () -> StandInDevice.get(UID).getTalkBytes() > 0);
			live.onTouch(mic, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
			assertTrue(live.speakerOn);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void snapshotSavesTheFileAndShowsTheTip() {
		started().findViewById(R.id.live_shot).performClick();
		String path = live.snapshotPath;
		// Snapshots go under Snapshot/UID/CH1 with an IMG_ prefix. The tip appears once the file
		// is written, and the path is also stored in the snapshot table.
		assertTrue(path.contains("/Snapshot/" + UID + "/CH1/IMG_"));
		idleUntil("tip", () -> "Snapshot saved".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(path).length() > 0);
		Cursor rows = new DatabaseManager(live).getReadableDatabase().query("snapshot", new String[] { "file_path" }, null, null,
				null, null, null);
		assertTrue(rows.moveToFirst());
		assertEquals(path, rows.getString(0));
	}

	@Test
	public void recordingRunsItsTimerAndStopsAfterThreeMinutes() {
		started().findViewById(R.id.live_video).performClick();
		assertTrue(live.recordingOn);
		// Snapshots are disabled while recording.
		assertFalse(live.snapshotButton.isEnabled());
		idleUntil("timer", () -> text(live.recordingText).matches("00:0[1-9]"));
		// Setting elapsed to 180000 ms, three minutes, reaches the limit without waiting for it.
		// The recording then stops by itself and leaves a non-empty file under Record/UID/CH1.
		live.recordingController.elapsed = 180000;
		idleUntil("stopped", () -> !live.recordingOn);
		assertEquals(View.GONE, live.recordingLayout.getVisibility());
		File dir = new File(Environment.getExternalStorageDirectory(), "Record/" + UID + "/CH1");
		assertTrue(dir.listFiles()[0].length() > 0);
	}

	@Test
	public void recordingWaitsForAPictureItCanRecord() {
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		// The device is offline before the start, so no picture ever arrives. Recording is refused
		// with a toast, and the speaker button stays usable.
		StandInDevice.get(UID).setOnline(false);
		live = AppRun.start();
		live.findViewById(R.id.live_video).performClick();
		assertEquals("This video format cannot be recorded", ShadowToast.getTextOfLatestToast());
		assertFalse(live.recordingOn);
		assertTrue(live.speakerButton.isClickable());
	}

	@Test
	public void qualityTogglesAndPopupsChangeTheStream() {
		// The right toggle raises the quality setting to 4 and the picture width to 640, and
		// frames are then drawn at that width.
		started().findViewById(R.id.right_toggle).performClick();
		idleUntil("high quality", () -> device()[0] == 4 && live.videoWidth == 640);
		Monitor monitor = (Monitor) live.findViewById(R.id.softMonitor);
		idleUntil("drawn in high quality", () -> monitor.getFrame().getWidth() == 640);
		// After more than four seconds the right toggle is enabled again, and it stays checked
		// with the left one clear.
		idle(4100);
		assertTrue(live.rightToggle.isEnabled() && live.rightToggle.isChecked() && !live.leftToggle.isChecked());

		live.findViewById(R.id.button_QVGA).performClick();
		// The popup is found through the application shadow's latest popup window. Choosing the
		// minimum closes it and brings the setting back to 1 and the width back to 320.
		PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		quality.getContentView().findViewById(R.id.btnMIN).performClick();
		assertFalse(quality.isShowing());
		idleUntil("low quality", () -> device()[0] == 1 && live.videoWidth == 320);

		live.findViewById(R.id.button_EMODE).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnEnvNight).performClick();
		// The night choice in the environment popup sets the device's third value to 3.
		idleUntil("night mode", () -> device()[2] == 3);

		// The channel button is enabled only later, so the test waits for it. CH2 selects index 1,
		// connects channel 1, and clears the progress bar once a picture is there.
		idleUntil("channel button", () -> live.channelButton.isEnabled());
		live.channelButton.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCH2).performClick();
		assertEquals(1, live.channelIndex);
		idleUntil("second channel", () -> live.mCamera.isChannelConnected(1) && live.mCamera.Snapshot(1) != null);
		assertEquals("CH2", text(live.channelText));
		idleUntil("waiting ends on CH2", () -> live.progressBar.getVisibility() == View.GONE);
	}

	@Test
	public void mirrorAndFlipSetTheVideoMode() {
		started().findViewById(R.id.button_mirror).performClick();
		// The value goes from 1 to 3, which the test labels flipped and then flipped and mirrored,
		// so the second button keeps the first setting.
		idleUntil("flipped", () -> device()[1] == 1);
		live.findViewById(R.id.button_mirror_rl).performClick();
		idleUntil("flipped and mirrored", () -> device()[1] == 3);
	}

	@Test
	public void presetsStoreRecallAndTellTheResult() {
		// A long click stores a preset, and the tip returns to the standard preset text after more
		// than two seconds.
		started().findViewById(R.id.btn_preset_first).performLongClick();
		idleUntil("stored", () -> "Preset stored".equals(text(live.presetTipsText)));
		idle(2100);
		assertEquals(live.getText(R.string.tips_preset), text(live.presetTipsText));

		// While the camera is moving, storing the second preset fails. Recalling the first preset
		// then brings the position value back to 50.
		tap(live.rightPtzToggle);
		idleUntil("moved", () -> device()[6] > 60);
		live.findViewById(R.id.btn_preset_second).performLongClick();
		idleUntil("refused while moving", () -> "Preset failed".equals(text(live.presetTipsText)));
		tap(live.rightPtzToggle);

		live.findViewById(R.id.btn_preset_first).performClick();
		idleUntil("back at the preset", () -> device()[6] == 50);
	}

	@Test
	public void cruisePansTiltsAndStops() {
		// The cruise bar opens, and choosing pan hides it. Pan, tilt and stop set the device's
		// cruise value to 1, 0 and -1.
		started().findViewById(R.id.button_cruise).performClick();
		assertEquals(View.VISIBLE, live.cruiseBar.getVisibility());
		live.findViewById(R.id.btn_cruise_pan).performClick();
		idleUntil("panning", () -> device()[5] == 1);
		assertEquals(View.GONE, live.cruiseBar.getVisibility());
		live.findViewById(R.id.btn_cruise_tilt).performClick();
		idleUntil("tilting", () -> device()[5] == 0);
		live.findViewById(R.id.btn_cruise_stop).performClick();
		idleUntil("stopped", () -> device()[5] == -1);
	}

	@Test
	public void brightnessAndContrastLevels() {
		started();
		// Both levels are read from the device as 3. Choosing the highest brightness sends 1 and
		// choosing the lowest contrast sends 5, so the scale runs in reverse.
		idleUntil("levels read", () -> live.brightnessLevel == 3 && live.contrastLevel == 3);
		assertEquals(View.VISIBLE, live.brightnessButton.getVisibility());
		live.brightnessButton.performClick();
		live.findViewById(R.id.btn_brightness_highest).performClick();
		live.contrastButton.performClick();
		live.findViewById(R.id.btn_contrst_lowest).performClick();
		idleUntil("set", () -> device()[3] == 1 && device()[4] == 5);
		assertEquals(1, live.brightnessLevel);
	}

	@Test
	public void driveAndCleanToggles() {
		started();
		// Up drives the camera. Tapping left unchecks up, so only one direction runs at a time. A
		// second tap on left stops it, and the position named x then holds still for 500 ms.
		tap(live.upPtzToggle);
		assertTrue(live.upPtzToggle.isChecked());
		idleUntil("driving up", () -> device()[7] < 40);
		tap(live.leftPtzToggle);
		assertFalse(live.upPtzToggle.isChecked());
		idleUntil("driving left", () -> device()[6] < 40);
		tap(live.leftPtzToggle);
		int x = device()[6];
		idle(500);
		assertEquals(x, device()[6]);

		// The clean toggle sets the device's mode to the byte the test labels sweeping. The
		// checked state and bIsAutoclean are set from the mode poll, and a second tap brings the
		// mode back to standby.
		tap(live.cleanToggle);
		idleUntil("sweeping", () -> StandInDevice.get(UID).getMode() == (byte) 0xf1);
		idleUntil("clean shown from the mode poll", () -> live.cleanToggle.isChecked() && live.bIsAutoclean);
		tap(live.cleanToggle);
		idleUntil("standby", () -> StandInDevice.get(UID).getMode() == (byte) 0xf0);
	}

	@Test
	public void batteryShowsTheChargeAndReturnsToBase() {
		started();
		// The app first reads a battery status of 108. After the icon is clicked and the device
		// clock moves 11000 ms, the app is in charging mode with its animation running.
		idleUntil("charge state", () -> live.mBatteryStatus == 108);
		live.batteryIcon.performClick();
		idle(100);
		StandInDevice.advance(11000);
		idleUntil("charging", () -> live.mIsChargedMode && live.animDrawable.isRunning());
	}

	@Test
	public void faultEventsAreStoredAndLightTheIndicator() {
		started();
		assertEquals(View.GONE, live.eventInfoButton.getVisibility());
		// Raising exception 2 shows the event indicator, marks the device as having events, and
		// stores an event row of type 2.
		StandInDevice.get(UID).raiseException(2);
		idleUntil("indicator", () -> live.eventInfoButton.getVisibility() == View.VISIBLE);
		assertTrue(live.mDevice.getHasEventStatus());
		Cursor rows = new DatabaseManager(live).getReadableDatabase().query("event", new String[] { "event_type" }, null, null, null,
				null, null);
		assertTrue(rows.moveToFirst());
		assertEquals(2, rows.getInt(0));
	}

	@Test
	public void rotatesToLandscapeAndBack() {
		started();
		// The landscape resources are selected before onConfigurationChanged, so the rebuilt
		// screen uses the landscape layout with its toolbar.
		Configuration land = new Configuration(live.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		RuntimeEnvironment.setQualifiers("+land");
		live.onConfigurationChanged(land);
		assertNotNull(live.findViewById(R.id.toolbar_layout));
		Monitor monitor = (Monitor) live.findViewById(R.id.softMonitor);
		idleUntil("picture in landscape", () -> monitor.getFrame() != null);

		RuntimeEnvironment.setQualifiers("+port");
		Configuration port = new Configuration(live.getResources().getConfiguration());
		port.orientation = Configuration.ORIENTATION_PORTRAIT;
		live.onConfigurationChanged(port);
		// The monitor is looked up again because rotating back replaces the view tree.
		Monitor again = (Monitor) live.findViewById(R.id.softMonitor);
		idleUntil("picture upright", () -> again.getFrame() != null && live.progressBar.getVisibility() == View.GONE);
		assertNotNull(live.findViewById(R.id.live_control_panel));
	}

	@Test
	public void opensInLandscape() {
		// Starting in landscape uses the landscape layout from the first frame.
		RuntimeEnvironment.setQualifiers("+land");
		started();
		assertNotNull(live.findViewById(R.id.toolbar_layout));
		Monitor monitor = (Monitor) live.findViewById(R.id.softMonitor);
		idleUntil("picture in landscape", () -> monitor.getFrame() != null);
	}

	@Test
	public void settingsDialogOpensEachScreenAndRemovesTheCamera() throws Exception {
		started();
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_set).performClick();
		// EditDeviceActivity is started for a result with request code 2.
		org.robolectric.shadows.ShadowActivity.IntentForResult set = shadowOf(live).getNextStartedActivityForResult();
		assertEquals(EditDeviceActivity.class.getName(), set.intent.getComponent().getClassName());
		assertEquals(2, set.requestCode);
		// Takes that same start off the plain started-activity queue, so the next read gets the
		// gallery start with the UID in "snap".
		shadowOf(live).getNextStartedActivity();
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_photo).performClick();
		assertEquals(UID, shadowOf(live).getNextStartedActivity().getStringExtra("snap"));
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_event).performClick();
		assertEquals(NewEventListActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

		// Five snapshot files with matching rows are created for UID. Removing the camera must
		// delete the device row and all five files.
		File[] snapshots = new File[5];
		for (int i = 0; i < snapshots.length; i++) {
			snapshots[i] = new File(Environment.getExternalStorageDirectory(), "IMG_" + i + ".jpg");
			assertTrue(snapshots[i].createNewFile());
			new DatabaseManager(live).addSnapshot(UID, snapshots[i].getPath(), i);
		}
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_changech).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btnOK).performClick();
		Cursor rows = new DatabaseManager(live).getReadableDatabase().query("device", null, null, null, null, null, null);
		assertEquals(0, rows.getCount());
		for (File snapshot : snapshots)
			assertFalse(snapshot.exists());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle(100);
		assertEquals(qr_codeActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
		live = null;
	}

	@Test
	public void slidingMenuOpensItsScreens() {
		started();
		View menu = live.findViewById(R.id.btnEvent);
		live.findViewById(R.id.bar_btn).performClick();
		// The bar button opens the sliding menu. Each item then starts its own screen, and the
		// menu is closed afterwards.
		assertTrue(menu.isShown());
		int[] items = { R.id.btnEvent, R.id.btnGallery, R.id.btnRecording, R.id.btnPush, R.id.btnAbout };
		Class<?>[] screens = { NewEventListActivity.class, GridViewGalleryActivity.class, LinkDropBoxActivity.class,
				PushSettingActivity.class, AboutActivity.class };
		for (int i = 0; i < items.length; i++) {
			live.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(menu.isShown());
		// Exit ends the camera session and kills the process.
		live.findViewById(R.id.btnExit).performClick();
		assertFalse(live.mCamera.isSessionConnected());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		live = null;
	}

	@Test
	public void backClosesAnOpenBarThenExitsSavingTheChannelAndThumbnail() {
		// The preset bar replaces the toolbar. The test checks that the battery icon's bottom edge
		// still lies within the window and that the drive toggle still works.
		started().findViewById(R.id.button_preset).performClick();
		assertEquals(View.VISIBLE, live.presetBar.getVisibility());
		idle(100);
		// the bar takes the toolbar's place: the drive pad and the bottom row stay on screen
		int[] at = new int[2];
		live.batteryIcon.getLocationInWindow(at);
		assertTrue(at[1] + live.batteryIcon.getHeight() <= live.getWindow().getDecorView().getHeight());
		tap(live.leftPtzToggle);
		assertTrue(live.leftPtzToggle.isChecked());
		tap(live.leftPtzToggle);
		// The first back only closes the open bar and keeps the session.
		live.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, live.presetBar.getVisibility());
		assertTrue(live.mCamera.isSessionConnected());

		// The second back ends the session and saves channel 0 and a non-empty thumbnail in the
		// device row.
		live.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertFalse(live.mCamera.isSessionConnected());
		Cursor rows = new DatabaseManager(RuntimeEnvironment.getApplication()).getReadableDatabase().query("device",
				new String[] { "camera_channel", "snapshot" }, null, null, null, null, null);
		assertTrue(rows.moveToFirst());
		assertEquals(0, rows.getInt(0));
		assertTrue(rows.getBlob(1).length > 0);
		live = null;
	}
}
