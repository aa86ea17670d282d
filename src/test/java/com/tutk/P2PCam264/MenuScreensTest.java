/*
 * Opens screens from the live view's menu and checks what each shows and keeps: the About version,
 * the push switch, and the unlinked Dropbox screen. Each test starts a live view for UID, opens
 * one item through open, and tearDown disconnects the camera. Unlike the other tests, this class
 * sets no storage state and no graphics mode.
 */
package com.tutk.P2PCam264;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.DELUX.AboutActivity;
import com.tutk.P2PCam264.DELUX.PushSettingActivity;
import com.tutk.P2PCam264.onDropbox.LinkDropBoxActivity;
import com.tutk.P2PCamLive.SDG.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	private LiveViewActivity live;

	@Before
	public void setUp() {
		AppRun.reset();
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		live = AppRun.start();
	}

	@After
	public void tearDown() {
		live.mCamera.disconnect();
	}

	/**
	 * Clicks the menu item and returns the screen that the click started, typed by the caller's
	 * assignment.
	 */
	private <T extends Activity> T open(int item) {
		live.findViewById(item).performClick();
		return follow(live);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = open(R.id.btnAbout);
		assertEquals("Version 1.0", text(about, R.id.tvVersion));
	}

	@Test
	public void thePushSwitchIsKept() {
		// The switch starts on, and turning it off sets push to false in the result intent.
		// Reopening the screen shows it still off, so the setting outlives the screen that changed
		// it.
		PushSettingActivity push = open(R.id.btnPush);
		CompoundButton on = (CompoundButton) push.findViewById(R.id.swPush);
		assertTrue(on.isChecked());
		on.performClick();
		assertFalse(shadowOf(push).getResultIntent().getBooleanExtra("push", true));
		push.finish();
		PushSettingActivity again = open(R.id.btnPush);
		assertFalse(((CompoundButton) again.findViewById(R.id.swPush)).isChecked());
	}

	@Test
	public void dropboxStaysUnlinked() {
		// The link button leaves the text unchanged, and the screen's result stays canceled.
		LinkDropBoxActivity dropbox = open(R.id.btnRecording);
		assertEquals("Dropbox is not linked", text(dropbox, R.id.tvText));
		dropbox.findViewById(R.id.link_dropbox_Button).performClick();
		assertEquals("Dropbox is not linked", text(dropbox, R.id.tvText));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dropbox).getResultCode());
	}
}
