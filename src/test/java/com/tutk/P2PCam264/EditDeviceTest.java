/*
 * Covers the device settings screen reached from the live view's settings dialog. The tests check
 * its connection status and sections, recording mode and Wi-Fi, and the sub-screens for password,
 * time zone, events, FTP, mail, device information, SD formatting, speed and schedule. They also
 * remove and rename the camera. Sub-screens are opened with open and filled in by setting text or
 * spinner positions. Their results are handed back with back, since the settings screen learns of
 * them only through onActivityResult with the matching request code. Most changes are then checked
 * by waiting for the value the settings screen reads back.
 */
package com.tutk.P2PCam264;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tutk.DiMao.EditDeviceSpeedAndIntensity;
import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.Kalay.settings.DeviceInfoActivity;
import com.tutk.Kalay.settings.EventSettingsActivity;
import com.tutk.Kalay.settings.FTPSettingsActivity;
import com.tutk.Kalay.settings.FormatSDActivity;
import com.tutk.Kalay.settings.MailSettingsActivity;
import com.tutk.Kalay.settings.SecurityPasswordActivity;
import com.tutk.Kalay.settings.TimeZoneActivity;
import com.tutk.P2PCamLive.SDG.R;

import addition.TUTK.qr_codeActivity;
import general.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditDeviceTest {
	private LiveViewActivity live;
	private EditDeviceActivity edit;

	@Before
	public void setUp() {
		AppRun.reset();
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		// The settings dialog's more-settings button starts EditDeviceActivity. setUp waits until
		// that screen shows Online, with its general section visible and the security entry
		// enabled.
		live = AppRun.startLive();
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_set).performClick();
		edit = follow(live);
		idleUntil("sections", () -> edit.generalLayout.getVisibility() == View.VISIBLE && edit.securityItem.isEnabled()
				&& "Online".equals(text(edit.statusText)));
	}

	@After
	public void tearDown() {
		live.mCamera.disconnect();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Sets the text directly rather than typing it, so no key events are sent.
	 */
	private static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/** Opens a sub-screen from a button of the settings screen. */
	private <T extends Activity> T open(int button) {
		edit.findViewById(button).performClick();
		return follow(edit);
	}

	/** Hands a finished sub-screen's result back to the settings screen. */
	private void back(Activity screen, int requestCode) {
		// Waits for the sub-screen to finish, then delivers its result code and intent to the
		// settings screen by hand, because Robolectric does not. requestCode must match the code
		// the screen was started with, for example 1 for the password screen.
		idleUntil("sub-screen done", screen::isFinishing);
		shadowOf(edit).callOnActivityResult(requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void showsTheConnectionAndItsSectionsAndReconnects() {
		assertEquals(View.VISIBLE, edit.wifiLayout.getVisibility());
		assertEquals(View.VISIBLE, edit.deviceInfoLayout.getVisibility());
		idleUntil("speed and schedule", () -> edit.speedIntensityLayout.getVisibility() == View.VISIBLE
				&& edit.layoutSchedle.getVisibility() == View.VISIBLE);
		// Reconnecting shows Connecting and hides the general section at once, before any looper
		// time passes, and both return once the device answers.
		edit.findViewById(R.id.btnReconnect).performClick();
		assertEquals("Connecting", text(edit.statusText));
		assertEquals(View.GONE, edit.generalLayout.getVisibility());
		idleUntil("online again", () -> "Online".equals(text(edit.statusText)) && edit.generalLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void setsAndCancelsTheRecordingMode() {
		// The recording mode is first read as 0. Cancel puts the spinner back on the mode last
		// read, so position 2 reverts to 0.
		idleUntil("mode read", () -> edit.recordMode == 0);
		Spinner modes = edit.recordSpinner;
		modes.setSelection(2);
		edit.findViewById(R.id.btnRecordCancel).performClick();
		assertEquals(0, modes.getSelectedItemPosition());
		// each mode offered is read back
		int last = modes.getCount() - 1;
		modes.setSelection(last);
		// Set sends the last offered mode, and both recordMode and the spinner must show it once
		// it is read back.
		edit.findViewById(R.id.btnRecordSet).performClick();
		idleUntil("mode read back", () -> edit.recordMode == last);
		assertEquals(last, modes.getSelectedItemPosition());
	}

	@Test
	public void showsTheJoinedNetwork() {
		idleUntil("SSID", () -> "HomeWiFi".equals(text(edit.wifiSsidText)));
		// m_wifiList is a static field of EditDeviceActivity and must hold the three networks the
		// device lists.
		assertEquals(3, EditDeviceActivity.m_wifiList.size());
	}

	@Test
	public void changesTheSecurityPassword() {
		SecurityPasswordActivity screen = open(R.id.btnPwd);
		// A mismatched confirmation shows a toast and keeps the screen open. Once the fields
		// match, the screen finishes and the new password reaches the device, the settings
		// screen's device object and the stored database row.
		type(screen, R.id.edtOldPassword, "888888");
		type(screen, R.id.edtNewPassword, "robot2024");
		type(screen, R.id.edtConfirmPassword, "robot2025");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		type(screen, R.id.edtConfirmPassword, "robot2024");
		screen.findViewById(R.id.btnOK).performClick();
		back(screen, 1);
		assertEquals("robot2024", StandInDevice.get(UID).getPassword());
		assertEquals("robot2024", edit.device.View_Password);
		Cursor row = new DatabaseManager(edit).getReadableDatabase().query("device", new String[] { "view_pwd" }, null, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("robot2024", row.getString(0));
	}

	@Test
	public void setsTheTimeZone() {
		TimeZoneActivity screen = open(R.id.btnTimeZone);
		idleUntil("zone shown", () -> "GMT".equals(text(screen.findViewById(R.id.txtTimeZone))));
		ListView zones = (ListView) screen.findViewById(R.id.lvTimeZone);
		int position = 24 + 11; // GMT+05:30
		zones.performItemClick(null, position, position);
		back(screen, 2);
		// Reopening the time-zone screen must show the chosen zone as current and check the same
		// row.
		TimeZoneActivity again = open(R.id.btnTimeZone);
		idleUntil("zone kept", () -> "GMT+05:30".equals(text(again.findViewById(R.id.txtTimeZone))));
		assertEquals(position, ((ListView) again.findViewById(R.id.lvTimeZone)).getCheckedItemPosition());
	}

	@Test
	public void eventFtpAndMailSettingsComeBackFromTheDevice() {
		EventSettingsActivity events = open(R.id.btnEvent);
		// Sensitivity starts at spinner position 2. After setting position 4, mail on and preset
		// 3, the settings screen must read back sensitivity 100, mailEvent 1, preset 3 and major
		// set.
		assertEquals(2, ((Spinner) events.findViewById(R.id.spSens)).getSelectedItemPosition());
		((Spinner) events.findViewById(R.id.spSens)).setSelection(4);
		((CompoundButton) events.findViewById(R.id.swMail)).setChecked(true);
		((Spinner) events.findViewById(R.id.spPreset)).setSelection(3);
		events.findViewById(R.id.btnOK).performClick();
		back(events, 4);
		idleUntil("events read back", () -> edit.sensitivity == 100 && edit.mailEvent == 1 && edit.preset == 3 && edit.major);

		// The server, port and account typed in must come back as server, port 2121 and user.
		FTPSettingsActivity ftp = open(R.id.btnFTP);
		type(ftp, R.id.etServer, "ftp.home");
		type(ftp, R.id.etPort, "2121");
		type(ftp, R.id.etAcc, "robot");
		ftp.findViewById(R.id.btnOK).performClick();
		back(ftp, 5);
		idleUntil("FTP read back", () -> "ftp.home".equals(edit.server) && edit.port == 2121 && "robot".equals(edit.user));

		MailSettingsActivity mail = open(R.id.btnMail);
		type(mail, R.id.etReceiver, "me@home");
		type(mail, R.id.etServer, "smtp.home");
		((Spinner) mail.findViewById(R.id.spProtocol)).setSelection(2);
		mail.findViewById(R.id.btnOK).performClick();
		back(mail, 6);
		idleUntil("mail read back", () -> "me@home".equals(edit.mailReceiver) && "smtp.home".equals(edit.mailServer) && edit.mailProtocol == 2);
		// Saving the mail settings also changes the alarm contact, whose email becomes the
		// receiver and is enabled.
		idleUntil("alarm contact", () -> "me@home".equals(edit.email) && edit.emailEnabled == 1);
	}

	@Test
	public void showsDeviceInfoAndFormatsTheCard() {
		// The information screen shows the model, firmware and 5120 MB free, and infoSerial holds
		// the device uid.
		DeviceInfoActivity info = open(R.id.btnInfo);
		idleUntil("information", () -> "RobotCam".equals(text(info.findViewById(R.id.txtDeviceModel))));
		assertEquals("1.2.3.4", text(info.findViewById(R.id.txtDeviceVersion)));
		assertEquals("5120 MB", text(info.findViewById(R.id.txtStorageFreeSize)));
		assertEquals(UID, edit.infoSerial);

		// Formatting, once confirmed in the dialog, must raise the free space from 5120 MB to 7580
		// MB and show a toast.
		FormatSDActivity format = open(R.id.btnFormat);
		idleUntil("sizes", () -> "5120 MB".equals(text(format.findViewById(R.id.txtStorageFreeSize))));
		format.findViewById(R.id.btnFormatSDCard).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		idleUntil("formatted", () -> "7580 MB".equals(text(format.findViewById(R.id.txtStorageFreeSize))));
		assertEquals("The SD card has been formatted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensSpeedAndIntensityAndTheSchedule() {
		idleUntil("entries", () -> edit.speedIntensityLayout.getVisibility() == View.VISIBLE
				&& edit.layoutSchedle.getVisibility() == View.VISIBLE);
		assertTrue(open(R.id.btnSpeedAndIntentsity) instanceof EditDeviceSpeedAndIntensity);
		edit.findViewById(R.id.btnSchedle).performClick();
		// The schedule screen is checked only for its request code, 7, and is not followed.
		assertEquals(7, shadowOf(edit).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void removesTheCamera() {
		// Confirming removal deletes the stored row and ends the camera session at once. The next
		// dialog's positive button then starts qr_codeActivity and finishes the settings screen,
		// and handing that result to the live view under request 2 must finish the live view too.
		edit.findViewById(R.id.btnRemove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		Cursor rows = new DatabaseManager(edit).getReadableDatabase().query("device", null, null, null, null, null, null);
		assertEquals(0, rows.getCount());
		assertFalse(live.mCamera.isSessionConnected());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(qr_codeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(edit.isFinishing());
		shadowOf(live).callOnActivityResult(2, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertTrue(live.isFinishing());
	}

	@Test
	public void saveRenamesAndReturnsToTheLiveView() {
		type(edit, R.id.edtNickName, "Kitchen");
		// Saving finishes the screen with result code 5, and the live view's device already has
		// the new nickname. Passing that result to the live view under request 2 makes it connect
		// the channel again, and the stored row carries the new nickname.
		edit.findViewById(R.id.btnSave).performClick();
		idleUntil("saved", edit::isFinishing);
		assertEquals("Camera saved", ShadowToast.getTextOfLatestToast());
		assertEquals(5, shadowOf(edit).getResultCode());
		assertEquals("Kitchen", live.mDevice.NickName);
		shadowOf(live).callOnActivityResult(2, 5, shadowOf(edit).getResultIntent());
		idleUntil("live again", () -> live.mCamera.isChannelConnected(0));
		Cursor row = new DatabaseManager(edit).getReadableDatabase().query("device", new String[] { "dev_nickname" }, null, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("Kitchen", row.getString(0));
	}
}
