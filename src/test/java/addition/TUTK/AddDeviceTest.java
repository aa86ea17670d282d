/*
 * Drives the add-device flow through its screens under Robolectric, with StandInDevice answering
 * for the camera at UID. Each test starts from the scanner that AppRun.start returns. It walks
 * through QR scanning, the hand-typed form, the connection check, the forced password change and
 * the wireless network picker. Started screens are taken with follow, and idleUntil waits until a
 * condition holds. MultiViewActivity.CameraList and AddDeviceCheckActivity.mTempCamera are static,
 * so tearDown disconnects and clears them before the next test.
 */
package addition.TUTK;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static com.tutk.P2PCam264.AppRun.idle;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.AppRun;
import com.tutk.P2PCam264.LiveViewActivity;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.DELUX.SelectAPActivity;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.zxing.CameraManager;

import general.DatabaseManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics lets real bitmaps be created, such as the thumbnail built after a successful
 * decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceTest {
	private qr_codeActivity scanner;

	@Before
	public void setUp() {
		// reset runs before start, so the new scanner does not see state from an earlier test.
		AppRun.reset();
		scanner = AppRun.start();
	}

	@After
	public void tearDown() {
		for (MyCamera camera : MultiViewActivity.CameraList)
			camera.disconnect();
		if (AddDeviceCheckActivity.mTempCamera != null)
			AddDeviceCheckActivity.mTempCamera.disconnect();
		AddDeviceCheckActivity.mTempCamera = null;
	}

	/** The host's camera shows a QR code holding text, as an NV21 preview frame. */
	private void showQrCode(String text) throws Exception {
		// surfaceCreated is called by hand so the scanner opens its camera. The private camera
		// field is then read by reflection to reach the shadowed Camera that takes the frame.
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		scanner.surfaceCreated(preview.getHolder());
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame holds width*height luminance bytes plus half as many chroma bytes: 640x480
		// gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 makes the luminance plane white; only that plane is drawn into, and it
		// is all PlanarYUVLuminanceSource reads.
		Arrays.fill(frame, (byte) 255);
		// Half the frame height keeps the code inside the framing square. For 480 rows the code is
		// 240 pixels wide, while the square is 480*5/8 = 300.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		// Centred in the frame: at 640x480 the code starts at (200, 120), inside the square from
		// (170, 90) to (470, 390).
		int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					frame[(top + y) * size.width + left + x] = 0;
		// Idling first lets the scanner set its one-shot preview callback before
		// invokePreviewCallback delivers the frame to it.
		idle(50);
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills the form, connects, and lets the check run until it finishes or shows a dialog. */
	private AddDeviceCheckActivity submit(AddDeviceActivity form, String uid, String password) {
		type(form, R.id.edtUID, uid);
		type(form, R.id.edtSecurityCode, password);
		type(form, R.id.edtNickName, "Hall");
		// The latest dialog is remembered so the wait below can tell a new dialog from one left by
		// an earlier submit in the same test.
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.btnConnect).performClick();
		// the host pauses the form before the check opens
		AppRun.pause(form);
		AddDeviceCheckActivity check = follow(form);
		// The check ends either by finishing or by showing an error dialog, and either one ends
		// the wait.
		idleUntil("check done", () -> check.isFinishing() || ShadowDialog.getLatestDialog() != before);
		// The form is running again, so a later submit in the same test starts from the usual
		// state.
		AppRun.resume(form);
		return check;
	}

	private static String dialogText() {
		// Every error dialog in this flow puts its message in tvText.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvText)).getText().toString();
	}

	/** Hands the check's result back through the form to the scanner, which opens the live view. */
	private LiveViewActivity finish(AddDeviceCheckActivity check, AddDeviceActivity form) {
		// Results are handed back by hand: the check's code goes to the form, which must then
		// finish, and the form's code goes to the scanner.
		shadowOf(form).callOnActivityResult(AddDeviceActivity.REQUEST_CHECK, shadowOf(check).getResultCode(), null);
		assertTrue(form.isFinishing());
		shadowOf(scanner).callOnActivityResult(0, shadowOf(form).getResultCode(), null);
		LiveViewActivity live = follow(scanner);
		// Waits until channel 0 of the live view's camera is connected, so mCamera is ready for
		// the assertions.
		idleUntil("live picture", () -> live.mCamera.isChannelConnected(0));
		return live;
	}

	@Test
	public void scanningACodeOpensTheFormWithItsUid() throws Exception {
		// The text after the slash shows that the scan result keeps the whole text while the UID
		// field gets only the part before it.
		showQrCode(UID + "/extra");
		idleUntil("form", () -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(scanner).peekNextStartedActivityForResult().intent;
		assertEquals(UID + "/extra", intent.getStringExtra("SCAN_RESULT"));
		AddDeviceActivity form = follow(scanner);
		assertEquals(UID, ((EditText) form.findViewById(R.id.edtUID)).getText().toString());
	}

	@Test
	public void aStoredUidShowsTheDuplicateDialogAndScanningGoesOn() throws Exception {
		// A camera with the same UID already in CameraList makes the scanned code a duplicate.
		MultiViewActivity.CameraList.add(new MyCamera("Hall", UID, "admin", "888888"));
		showQrCode(UID);
		idleUntil("dialog", () -> ShadowDialog.getLatestDialog() != null);
		assertEquals("This camera is already added", dialogText());
		// No form is started for a duplicate.
		assertNull(shadowOf(scanner).peekNextStartedActivityForResult());
		Dialog first = ShadowDialog.getLatestDialog();
		// After OK the scanner reads again: the same code shown a second time brings up a new
		// dialog.
		first.findViewById(R.id.btnOK).performClick();
		showQrCode(UID);
		idleUntil("scanned again", () -> ShadowDialog.getLatestDialog() != first);
	}

	@Test
	public void aDeviceTypedByHandIsStoredAndOpensInTheLiveView() {
		// The device's password is set to the one the form sends, so the check passes.
		StandInDevice.get(UID).setPassword("robot2024");
		scanner.findViewById(R.id.tvNext).performClick();
		AddDeviceActivity form = follow(scanner);
		// The UID is typed in lower case, yet the stored row must hold UID itself.
		AddDeviceCheckActivity check = submit(form, UID.toLowerCase(), "robot2024");
		assertEquals(79, shadowOf(check).getResultCode());
		// Reads the device table from devices.db directly to see what the check stored; nickname
		// and view password come from the form fields.
		Cursor row = new DatabaseManager(form).getReadableDatabase().query("device", new String[] { "dev_uid", "dev_nickname",
				"view_pwd" }, null, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(UID, row.getString(0));
		assertEquals("Hall", row.getString(1));
		assertEquals("robot2024", row.getString(2));
		LiveViewActivity live = finish(check, form);
		assertEquals(UID, live.mCamera.getUID());
	}

	@Test
	public void formRulesAndFailedChecksShowTheirMessages() {
		scanner.findViewById(R.id.tvNext).performClick();
		AddDeviceActivity form = follow(scanner);
		// A five-character UID fails the form's length rule before any check starts, so no screen
		// is started.
		type(form, R.id.edtUID, "SHORT");
		type(form, R.id.edtSecurityCode, "x");
		type(form, R.id.edtNickName, "Hall");
		form.findViewById(R.id.btnConnect).performClick();
		assertEquals("The UID has 20 characters", ((TextView) form.findViewById(R.id.tvErr)).getText().toString());
		assertNull(shadowOf(form).peekNextStartedActivity());

		// The same form is reused: a wrong password fails at the device, and a UID that no device
		// answers to gives the unknown-device dialog.
		AddDeviceCheckActivity check = submit(form, UID, "wrong");
		assertEquals("The password is not correct", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		// OK on the error dialog closes the check.
		assertTrue(check.isFinishing());

		check = submit(form, "ZZZZZZZZZZZZZZZZZZZZ", "anything1");
		assertEquals("The device is unknown", dialogText());
	}

	@Test
	public void aDeviceOnItsDefaultPasswordGetsANewOne() {
		scanner.findViewById(R.id.tvNext).performClick();
		AddDeviceActivity form = follow(scanner);
		type(form, R.id.edtUID, UID);
		type(form, R.id.edtSecurityCode, "888888");
		type(form, R.id.edtNickName, "Hall");
		form.findViewById(R.id.btnConnect).performClick();
		// With the default password 888888 the check does not finish; it opens
		// ForciblePwdChangingActivity instead.
		AddDeviceCheckActivity check = follow(form);
		idleUntil("new password asked", () -> shadowOf(check).peekNextStartedActivityForResult() != null);
		ForciblePwdChangingActivity change = follow(check);

		// "short1" has six characters, fewer than eight, so the rule dialog shows and the screen
		// stays open.
		type(change, R.id.edtNewPwd, "short1");
		type(change, R.id.edtConfirmPwd, "short1");
		change.findViewById(R.id.bar_right_imgBtn).performClick();
		assertEquals("Use 8 to 20 characters with at least one letter and one digit", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertFalse(change.isFinishing());
		type(change, R.id.edtNewPwd, "robot2024");
		// The confirmation differs only in letter case, and the match is refused.
		type(change, R.id.edtConfirmPwd, "ROBOT2024");
		change.findViewById(R.id.bar_right_imgBtn).performClick();
		assertEquals("The passwords do not match", dialogText());

		type(change, R.id.edtConfirmPwd, "robot2024");
		// the user typed there
		shadowOf(change).setCurrentFocus(change.findViewById(R.id.edtConfirmPwd));
		change.findViewById(R.id.bar_right_imgBtn).performClick();
		idleUntil("changed", () -> change.isFinishing());
		assertEquals("The password has been changed", ShadowToast.getTextOfLatestToast());
		// The device itself now holds the new password.
		assertEquals("robot2024", StandInDevice.get(UID).getPassword());

		// The change screen's result intent is passed to the check, which then stores the device
		// and finishes with the same code as a direct add.
		shadowOf(check).callOnActivityResult(AddDeviceCheckActivity.REQUEST_NEW_PASSWORD, Activity.RESULT_OK,
				shadowOf(change).getResultIntent());
		idleUntil("stored", () -> check.isFinishing());
		assertEquals(79, shadowOf(check).getResultCode());
		LiveViewActivity live = finish(check, form);
		// The live view's device carries the new password, not the 888888 that was typed.
		assertEquals("robot2024", live.mDevice.View_Password);
	}

	@Test
	public void passwordChangeNeedsASession() {
		// This temp camera is never connected, so submitting must show the connection error and
		// leave the mask hidden and the button enabled for another try.
		AddDeviceCheckActivity.mTempCamera = new MyCamera(UID, UID, "admin", "888888");
		ForciblePwdChangingActivity change = Robolectric.buildActivity(ForciblePwdChangingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ForciblePwdChangingActivity.class).putExtra("pwd", "888888")).setup().get();
		type(change, R.id.edtNewPwd, "robot2024");
		type(change, R.id.edtConfirmPwd, "robot2024");
		change.findViewById(R.id.bar_right_imgBtn).performClick();
		assertEquals("Cannot connect to the device", dialogText());
		assertEquals(View.GONE, change.findViewById(R.id.layoutMask).getVisibility());
		assertTrue(change.findViewById(R.id.bar_right_imgBtn).isEnabled());
	}

	@Test
	public void passwordChangeTimesOut() {
		// Here the temp camera is connected; CameraTimeoutTask is run directly to trigger the
		// timeout without waiting.
		AddDeviceCheckActivity.connectTempCamera(UID, "888888", null);
		ForciblePwdChangingActivity change = Robolectric.buildActivity(ForciblePwdChangingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ForciblePwdChangingActivity.class).putExtra("pwd", "888888")).setup().get();
		new CameraTimeoutTask(change).run();
		// idle lets the dialog posted by the task appear.
		idle(100);
		assertEquals("The device did not answer", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(change.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
	}

	@Test
	public void aWirelessDeviceJoinsTheNetworkPickedFromItsList() {
		StandInDevice.get(UID).setPassword("robot2024");
		scanner.findViewById(R.id.tvNext).performClick();
		AddDeviceActivity form = follow(scanner);
		// Wireless mode brings up the network fields used below.
		form.findViewById(R.id.btnWireless).performClick();
		type(form, R.id.edtUID, UID);
		type(form, R.id.edtSecurityCode, "robot2024");
		type(form, R.id.edtAPSSID, "RobotAP");
		form.ssidField.performClick();
		// opening the picker pauses the form, which connects the device entered
		AppRun.pause(form);
		SelectAPActivity picker = follow(form);
		ListView list = (ListView) picker.findViewById(R.id.lstCameraList);
		// The device reports three networks, and the first one is checked at the start.
		idleUntil("networks", () -> list.getCount() == 3);
		assertEquals(0, list.getCheckedItemPosition());
		// Picking row 1 and passing the picker's result to the form by hand replaces the typed
		// "RobotAP" with that row's network.
		list.performItemClick(null, 1, 1);
		shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("Neighbour", form.ssidField.getText().toString());
		AppRun.resume(form);

		// The Wi-Fi password goes with the submit, after which the device reports the picked
		// network as joined.
		type(form, R.id.edtWifiPWD, "secret99");
		AddDeviceCheckActivity check = submit(form, UID, "robot2024");
		assertEquals(79, shadowOf(check).getResultCode());
		assertEquals("Neighbour", StandInDevice.get(UID).getJoinedNetwork());
	}
}
