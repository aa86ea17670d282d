/*
 * Drives the robot settings screens under Robolectric against the in-process StandInDevice,
 * checking both what the screens show and what the device keeps. setUp opens the live view, its
 * settings dialog and the more-settings screen, and each test then follows the activities that
 * screen starts. idleUntil runs the app until a named condition holds, because what the screens
 * show changes only after the device has answered. The last test checks the schedule's time text
 * on its own.
 */
package com.tutk.P2PCam264;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tutk.DiMao.EditDeviceSpeedAndIntensity;
import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.haier.schedule.atobo_schedule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RobotSettingsTest {
	private LiveViewActivity live;
	private EditDeviceActivity edit;

	@Before
	public void setUp() {
		AppRun.reset();
		// Stores the device with the default password, the one its login accepts, so the app can
		// open AV channels to it.
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		live = AppRun.startLive();
		live.findViewById(R.id.Settingbutton1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_more_set).performClick();
		edit = follow(live);
		// Waits until both the speed-and-intensity entry and the schedule entry are shown, since
		// each test starts by clicking one of them.
		idleUntil("entries", () -> edit.speedIntensityLayout.getVisibility() == View.VISIBLE
				&& edit.layoutSchedle.getVisibility() == View.VISIBLE);
	}

	@After
	public void tearDown() {
		live.mCamera.disconnect();
	}

	/**
	 * Opens the speed screen from the settings screen and returns that new activity.
	 */
	private EditDeviceSpeedAndIntensity openSpeed() {
		edit.findViewById(R.id.btnSpeedAndIntentsity).performClick();
		return follow(edit);
	}

	/** The user drags a bar to progress and lets go. */
	private static void drag(SeekBar bar, int progress) {
		// setProgress alone reports the change with fromUser false and no end of touch; calling
		// the listener's onStopTrackingTouch, found through the Robolectric shadow, acts as the
		// release the screen reacts to.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void barsSnapToTheirLevelsAndTheDeviceKeepsThem() {
		EditDeviceSpeedAndIntensity speed = openSpeed();
		// the title stays on one line, left of the Recovery button
		AppRun.idle(50);
		TextView title = (TextView) speed.findViewById(R.id.bar_text);
		int[] titleAt = new int[2], buttonAt = new int[2];
		title.getLocationInWindow(titleAt);
		speed.findViewById(R.id.bar_right_btn).getLocationInWindow(buttonAt);
		// The title's right edge must not pass the button's left edge, both in window coordinates,
		// and the title must fit on one line.
		assertTrue(titleAt[0] + title.getWidth() <= buttonAt[0] && title.getLineCount() == 1);
		// The device starts with walk 2, attraction 2 and clean 1, which the bars show as 80, 50
		// and 30.
		assertEquals(80, ((SeekBar) speed.findViewById(R.id.walkSB)).getProgress());
		assertEquals(50, ((SeekBar) speed.findViewById(R.id.attrIntensitySB)).getProgress());
		assertEquals(30, ((SeekBar) speed.findViewById(R.id.cleanSB)).getProgress());
		// Each drag lands between levels, and the asserts below expect a snap: 40 goes to 30 (walk
		// 1), 90 to 95 (attraction 3) and 60 to 80 (clean 3).
		drag(((SeekBar) speed.findViewById(R.id.walkSB)), 40);
		drag(((SeekBar) speed.findViewById(R.id.attrIntensitySB)), 90);
		drag(((SeekBar) speed.findViewById(R.id.cleanSB)), 60);
		AppRun.idle(50);
		assertEquals(30, ((SeekBar) speed.findViewById(R.id.walkSB)).getProgress());
		assertEquals(95, ((SeekBar) speed.findViewById(R.id.attrIntensitySB)).getProgress());
		assertEquals(80, ((SeekBar) speed.findViewById(R.id.cleanSB)).getProgress());
		// Waits on the clean value, then checks walk and attraction, which the device sets from
		// the same request.
		idleUntil("device set", () -> StandInDevice.get(UID).inspectSpeed()[2] == 3);
		assertEquals(1, StandInDevice.get(UID).inspectSpeed()[0]);
		assertEquals(3, StandInDevice.get(UID).inspectSpeed()[1]);

		speed.finish();
		// Reconnecting reads the settings again, and the reopened screen must show the levels the
		// device kept.
		edit.findViewById(R.id.btnReconnect).performClick();
		idleUntil("read again", () -> edit.speedIntensityLayout.getVisibility() == View.VISIBLE && edit.device.cleanIntensity == 3);
		EditDeviceSpeedAndIntensity again = openSpeed();
		assertEquals(30, ((SeekBar) again.findViewById(R.id.walkSB)).getProgress());
		assertEquals(95, ((SeekBar) again.findViewById(R.id.attrIntensitySB)).getProgress());
		assertEquals(80, ((SeekBar) again.findViewById(R.id.cleanSB)).getProgress());

		// The Recovery button moves the walk bar back to 80 at once and sets the device back to 2,
		// 2, 1, its starting values.
		again.findViewById(R.id.bar_right_btn).performClick();
		assertEquals(80, ((SeekBar) again.findViewById(R.id.walkSB)).getProgress());
		idleUntil("recovered", () -> java.util.Arrays.equals(new byte[] { 2, 2, 1 }, StandInDevice.get(UID).inspectSpeed()));
	}

	@Test
	public void scheduleIsAddedEditedAndDeletedAndTheDeviceKeepsIt() {
		edit.findViewById(R.id.btnSchedle).performClick();
		ScheduleActivity schedule = follow(edit);
		idleUntil("read", () -> schedule.scheduleRead);
		ListView list = (ListView) schedule.findViewById(R.id.activity_schedule_List);
		// Once the device's schedule is read with no day set, the list is expected to be empty and
		// the add row to be shown.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, schedule.findViewById(R.id.add_time_layout).getVisibility());

		schedule.findViewById(R.id.add_time_layout).performClick();
		// The pause before the time screen and the resume after it mirror the lifecycle calls the
		// schedule screen gets while that screen is on top; the list is read after the resume.
		AppRun.pause(schedule);
		ScheduleSelectTimeActivity time = follow(schedule);
		((TimePicker) time.findViewById(R.id.stat_time)).setCurrentHour(12);
		((TimePicker) time.findViewById(R.id.stat_time)).setCurrentMinute(30);
		// Monday and Wednesday are chosen, and the right bar button confirms.
		time.findViewById(R.id.monday).performClick();
		time.findViewById(R.id.wednesday).performClick();
		time.findViewById(R.id.bar_right_btn).performClick();
		AppRun.resume(schedule);
		View row = list.getAdapter().getView(0, null, list);
		// 12:30 shows as 12:30PM, and the days as "on Mon Wed", with a space after each day.
		assertEquals("12:30PM", text(row, R.id.txt_schedule_time));
		assertEquals("on Mon Wed ", text(row, R.id.txt_schedule_ty_week));

		// Clicking the row opens the same time screen for editing, with Monday already marked.
		row.findViewById(R.id.lay_schedule_body).performClick();
		AppRun.pause(schedule);
		ScheduleSelectTimeActivity change = follow(schedule);
		assertEquals(View.VISIBLE, change.findViewById(R.id.mondey_img).getVisibility());
		// Monday is cleared and Sunday added, leaving Wednesday and Sunday; the left bar button
		// ends the edit.
		change.findViewById(R.id.monday).performClick();
		change.findViewById(R.id.sunday).performClick();
		change.findViewById(R.id.bar_left_btn).performClick();
		AppRun.resume(schedule);
		// After Back, the device is expected to hold hour 12 with Sunday set (index 2 + 6, Monday
		// first) and Monday cleared (index 2).
		schedule.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleUntil("device keeps it", () -> StandInDevice.get(UID).inspectSchedule()[0] == 12
				&& StandInDevice.get(UID).inspectSchedule()[2 + 6] == 1 && StandInDevice.get(UID).inspectSchedule()[2] == 0);

		// A fresh schedule object drops the copy the app holds, so the Wed Sun shown next comes
		// from reading the device.
		edit.device.mAotoSchedule = new atobo_schedule();
		edit.findViewById(R.id.btnSchedle).performClick();
		ScheduleActivity reopened = follow(edit);
		idleUntil("read again", () -> reopened.scheduleRead);
		ListView again = (ListView) reopened.findViewById(R.id.activity_schedule_List);
		assertEquals("on Wed Sun ", text(again.getAdapter().getView(0, null, again), R.id.txt_schedule_ty_week));
		// The right bar button and the dialog's OK delete the entry: the list empties at once, and
		// the device's Wednesday (2 + 2) and Sunday (2 + 6) flags go back to 0.
		reopened.findViewById(R.id.bar_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertEquals(0, again.getAdapter().getCount());
		idleUntil("deleted on the device", () -> StandInDevice.get(UID).inspectSchedule()[2 + 2] == 0
				&& StandInDevice.get(UID).inspectSchedule()[2 + 6] == 0);
	}

	@Test
	public void twelveOClockIsPm() {
		// Hours run 0 to 23: 12 shows as 12 with PM, 23 as 11 with PM, and 9 as 9 with AM and no
		// leading zero, while minutes are padded to two digits.
		atobo_schedule noon = new atobo_schedule();
		noon.nHours = 12;
		noon.nMins = 5;
		assertEquals("12:05PM", noon.getStringTime());
		noon.nHours = 23;
		assertEquals("11:05PM", noon.getStringTime());
		noon.nHours = 9;
		assertEquals("9:05AM", noon.getStringTime());
	}
}
