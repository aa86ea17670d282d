/*
 * Edits the schedule time and repeat days of one device in place. onCreate finds the DeviceInfo in
 * MultiViewActivity.DeviceList by the dev_uuid and dev_uid extras, and initViews loads the time
 * picker and the day ticks from its mAotoSchedule. Each day tap flips both the tick and the
 * matching repeat entry at once, while the hour and minute are copied only when either title
 * button is pressed. Nothing is sent to the camera here; the schedule screen reads the changed
 * object when it resumes and sends it when it is left.
 */
package com.tutk.P2PCam264;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;

public class ScheduleSelectTimeActivity extends Activity implements View.OnClickListener{
	private TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.titlebar);

		TextView titleTextView = (TextView) findViewById(R.id.bar_text);
		titleTextView.setText(getText(R.string.txtSchedule));
		Button leftButton = (Button) findViewById(R.id.bar_left_btn);
		leftButton.setBackgroundResource(R.drawable.btn_back);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		Button rightButton = (Button) findViewById(R.id.bar_right_btn);
		rightButton.setText(getText(R.string.ok));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_sting);

		// equalsIgnoreCase is called on both extras, so they must be present, and initViews needs
		// a matching device because it reads mDevice at once.
		mDevUUID = this.getIntent().getStringExtra("dev_uuid");
		mDevUID = this.getIntent().getStringExtra("dev_uid");
		for (DeviceInfo device : MultiViewActivity.DeviceList) {
			if (mDevUUID.equalsIgnoreCase(device.UUID) && mDevUID.equalsIgnoreCase(device.UID)) {
				mDevice = device;
				break;
			}
		}

		initViews();
	}


	private void initViews(){
		timePicker = (TimePicker) findViewById(R.id.stat_time);
		// The picker starts from the stored hour and minute.
		timePicker.setCurrentHour(mDevice.mAotoSchedule.nHours);
		timePicker.setCurrentMinute(mDevice.mAotoSchedule.nMins);
		timeText = (TextView) findViewById(R.id.stat_time_text);

		sundayLayout = (LinearLayout) findViewById(R.id.sunday);
		mondayLayout = (LinearLayout) findViewById(R.id.monday);
		tuesdayLayout = (LinearLayout) findViewById(R.id.tuseday);
		wednesdayLayout = (LinearLayout) findViewById(R.id.wednesday);
		thursdayLayout = (LinearLayout) findViewById(R.id.thursday);
		fridayLayout = (LinearLayout) findViewById(R.id.friday);
		saturdayLayout = (LinearLayout) findViewById(R.id.saturday);

		sundayImage = (ImageView) findViewById(R.id.sundey_img);
		mondayImage = (ImageView) findViewById(R.id.mondey_img);
		tuesdayImage = (ImageView) findViewById(R.id.tusedey_img);
		wednesdayImage = (ImageView) findViewById(R.id.wednesdey_img);
		thursdayImage = (ImageView) findViewById(R.id.thursdey_img);
		fridayImage = (ImageView) findViewById(R.id.fridey_img);
		saturdayImage = (ImageView) findViewById(R.id.saturdey_img);

		timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
		// All seven day rows route to onClick below.
		sundayLayout.setOnClickListener(this);
		mondayLayout.setOnClickListener(this);
		tuesdayLayout.setOnClickListener(this);
		wednesdayLayout.setOnClickListener(this);
		thursdayLayout.setOnClickListener(this);
		fridayLayout.setOnClickListener(this);
		saturdayLayout.setOnClickListener(this);

		// repeat[0..5] are Monday to Saturday, repeat[6] is Sunday
		if (mDevice.mAotoSchedule.repeat[0] == 1)
			mondayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[1] == 1)
			tuesdayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[2] == 1)
			wednesdayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[3] == 1)
			thursdayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[4] == 1)
			fridayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[5] == 1)
			saturdayImage.setVisibility(View.VISIBLE);
		if (mDevice.mAotoSchedule.repeat[6] == 1)
			sundayImage.setVisibility(View.VISIBLE);
	}

	/**
	 * A tick's visibility is its toggle state: a visible tick means the day is set, so a tap
	 * writes 0 and hides it, otherwise it writes 1 and shows it. For example, a tap on Wednesday
	 * with its tick hidden sets repeat[2] to 1, and Sunday uses index 6.
	 */
	@Override
	public void onClick(View whichButton) {
		switch (whichButton.getId()) {
		case R.id.sunday:
			if (sundayImage.getVisibility() == View.VISIBLE) {
				sundayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[6] = 0;
			} else {
				sundayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[6] = 1;
			}
			break;
		case R.id.monday:
			if (mondayImage.getVisibility() == View.VISIBLE) {
				mondayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[0] = 0;
			} else {
				mondayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[0] = 1;
			}
			break;
		case R.id.tuseday:
			if (tuesdayImage.getVisibility() == View.VISIBLE) {
				tuesdayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[1] = 0;
			} else {
				tuesdayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[1] = 1;
			}
			break;
		case R.id.wednesday:
			if (wednesdayImage.getVisibility() == View.VISIBLE) {
				wednesdayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[2] = 0;
			} else {
				wednesdayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[2] = 1;
			}
			break;
		case R.id.thursday:
			if (thursdayImage.getVisibility() == View.VISIBLE) {
				thursdayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[3] = 0;
			} else {
				thursdayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[3] = 1;
			}
			break;
		case R.id.friday:
			if (fridayImage.getVisibility() == View.VISIBLE) {
				fridayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[4] = 0;
			} else {
				fridayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[4] = 1;
			}
			break;
		case R.id.saturday:
			if (saturdayImage.getVisibility() == View.VISIBLE) {
				saturdayImage.setVisibility(View.GONE);
				mDevice.mAotoSchedule.repeat[5] = 0;
			} else {
				saturdayImage.setVisibility(View.VISIBLE);
				mDevice.mAotoSchedule.repeat[5] = 1;
			}
			break;
		// Both title buttons save, so going back keeps the picked time; day changes are already
		// written either way.
		case R.id.bar_right_btn:
		case R.id.bar_left_btn:
			saveTimeAndFinish();
			break;
		}
	}

	/**
	 * Copies the picker's hour (0 to 23) and minute (0 to 59) into the shared schedule, then
	 * closes the screen.
	 */
	private void saveTimeAndFinish() {
		timePicker.setIs24HourView(true);
		mDevice.mAotoSchedule.nHours = timePicker.getCurrentHour();
        mDevice.mAotoSchedule.nMins = timePicker.getCurrentMinute();
		Log.i("March debug", "nHours " + mDevice.mAotoSchedule.nHours + " nMins" + mDevice.mAotoSchedule.nMins);
		finish();
	}

	TextView timeText;
	private String selectedTime = "0:0";
	private LinearLayout sundayLayout;
	private LinearLayout mondayLayout;
	private LinearLayout tuesdayLayout;
	private LinearLayout wednesdayLayout;
	private LinearLayout thursdayLayout;
	private LinearLayout fridayLayout;
	private LinearLayout saturdayLayout;
	/**
	 * The shared DeviceInfo from the device list; writes here are seen by the schedule screen on
	 * return.
	 */
	public DeviceInfo mDevice;
	public String mDevUID;
	public String mDevUUID;

	private ImageView sundayImage;
	private ImageView mondayImage;
	private ImageView tuesdayImage;
	private ImageView wednesdayImage;
	private ImageView thursdayImage;
	private ImageView fridayImage;
	private ImageView saturdayImage;
}
