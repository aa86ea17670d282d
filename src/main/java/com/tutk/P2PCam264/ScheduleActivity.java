/*
 * Lists one device's single timed schedule, opens the time editor for it and deletes it by
 * clearing its repeat days. onCreate finds the DeviceInfo and MyCamera whose UID and UUID match
 * the intent extras, registers for the camera's IO control replies and asks the camera for its
 * schedule list. Replies reach receiveIOCtrlData and are passed on as messages to
 * ScheduleMessageHandler. onResume rebuilds the list from deviceInfo.mAotoSchedule, the same
 * object ScheduleSelectTimeActivity edits in place. Leaving with the back button or back key sends
 * the schedule to the camera; onDestroy only unregisters and finishes.
 */
package com.tutk.P2PCam264;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;
import com.tutk.haier.schedule.atobo_schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends Activity implements View.OnClickListener ,  IRegisterIOTCListener, Custom_OkCancle_Dialog.OkCancelDialogListener{

	public static final int SCHEDULE_LIST_MODE_NORMAL = 1;
	public static final int SCHEDULE_LIST_MODE_EDIT = 2;

	private Button rightButton;
	private Schedule_list_adapter scheduleAdapter;
	private ListView scheduleListView;
	public LinearLayout add_time_slot;

	/**
	 * Static list shared with Schedule_list_adapter; refreshScheduleList fills it with either
	 * nothing or the one device schedule. Being static, it is shared by every instance of this
	 * screen.
	 */
	public static List mList = new ArrayList();
	/**
	 * Stays null when no camera matches; the send and unregister calls check for that.
	 */
	private MyCamera camera;
	DeviceInfo deviceInfo;
	String deviceUid;
	String deviceUuid;
	/**
	 * Receives each IO control reply as a message whose what is the reply's message type.
	 */
	private Handler handler = new ScheduleMessageHandler(this);
	/** Set once the device's schedule was read here, so leaving never writes one unread. */
	boolean scheduleRead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.titlebar);

		TextView titleTextView = (TextView) findViewById(R.id.bar_text);
		titleTextView.setText(getText(R.string.txtSchedule));

		// Title bar buttons: the left one leaves and sends the schedule, the right one asks to
		// delete and is shown only while a schedule exists (see refreshScheduleList).
		Button leftButton = (Button) findViewById(R.id.bar_left_btn);
		leftButton.setBackgroundResource(R.drawable.btn_back);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.bar_right_btn);
		rightButton.setText(getText(R.string.txtDelete));
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);

		setContentView(R.layout.activity_schedule_setting_layout_list);

		// The matching loops below call equalsIgnoreCase on both ids, so the dev_uid and dev_uuid
		// extras must be present.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			deviceUid = bundle.getString("dev_uid");
			deviceUuid = bundle.getString("dev_uuid");
		}

		// Device and camera are each the first entry whose UUID and UID match ignoring case; with
		// no device match deviceInfo stays null and refreshScheduleList cannot run.
		for (DeviceInfo devInfo : MultiViewActivity.DeviceList) {
			if (deviceUuid.equalsIgnoreCase(devInfo.UUID) && deviceUid.equalsIgnoreCase(devInfo.UID)) {
				deviceInfo = devInfo;
				break;
			}
		}
		for (MyCamera cam : MultiViewActivity.CameraList) {
			if (deviceUuid.equalsIgnoreCase(cam.getUUID()) && deviceUid.equalsIgnoreCase(cam.getUID())) {
				camera = cam;
				// The listener is registered before the request goes out, so the reply can reach
				// receiveIOCtrlData.
				camera.registerIOTCListener(this);
				camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSCHEDULELIST_REQ, CustomCommand.SMsgAVIoctrlGetScheduleListReq.parseContent());
				break;
			}
		}
	}

	/**
	 * Looks up the list and add row on each call but creates the adapter only once, so later calls
	 * reuse it. With a schedule present, mList holds just that object, the add row hides and the
	 * delete button shows; otherwise the list is empty and only the add row shows.
	 */
	void refreshScheduleList() {
		scheduleListView = (ListView) findViewById(R.id.activity_schedule_List);

		add_time_slot = (LinearLayout) findViewById(R.id.add_time_layout);
		add_time_slot.setOnClickListener(this);
		if (scheduleAdapter == null) {
			scheduleAdapter = new Schedule_list_adapter(this,this);
			scheduleListView.setAdapter(scheduleAdapter);
		}

		if (deviceInfo.mAotoSchedule.getHasSchedule()){
			mList.clear();
			mList.add(deviceInfo.mAotoSchedule);
			add_time_slot.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}else{
			mList.clear();
			rightButton.setVisibility(View.GONE);
			add_time_slot.setVisibility(View.VISIBLE);
		}

		scheduleAdapter.notifyDataSetChanged();

	}

	/**
	 * Confirm from the delete dialog. The schedule object is kept: only its seven repeat entries
	 * are zeroed and sent with the unchanged hour and minute, and whether the row stays after the
	 * rebuild depends on getHasSchedule.
	 */
	@Override
	public void ok() {
		// clear every repeat day of the schedule
		for (int i = 0; i < 7; i++ ){deviceInfo.mAotoSchedule.getRepeat()[i] = 0;}
		if (camera != null)
			camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_SETSCHEDULELIST_REQ,
					CustomCommand.SMsgAVIoctrlSetScheduleListReq.parseContent(deviceInfo.mAotoSchedule.nHours, deviceInfo.mAotoSchedule.nMins , deviceInfo.mAotoSchedule.getRepeat()));
		refreshScheduleList();
	}

	@Override
	public void cancel() {
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener without sending; the back button and back key have already sent
		// with true.
		exitScreen(false);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Opens the time editor with the same dev_uid and dev_uuid extras, which it uses to find
		// the same DeviceInfo; onResume then shows its edits.
		case R.id.add_time_layout:
			Intent intent = new Intent();
			Bundle bun = new Bundle();
			bun.putString("dev_uid", deviceUid);
			bun.putString("dev_uuid", deviceUuid);
			intent.putExtras(bun);
			intent.setClass(this, ScheduleSelectTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.bar_left_btn:
			exitScreen(true);
			break;
		case R.id.bar_right_btn:
			showDeleteDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * The dialog's answer comes back through ok() or cancel() because onResume passed this
	 * activity to Custom_OkCancle_Dialog.SetDialogListener.
	 */
	private void showDeleteDialog() {
		Custom_OkCancle_Dialog deleteDialog = new Custom_OkCancle_Dialog(this,
				getText(R.string.tips_delete_shedule).toString());
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		deleteDialog.show();
	}

	@Override
	protected void onResume() {
		refreshScheduleList();
		// Set on every resume, so this screen is the dialog listener whenever it can show a delete
		// dialog.
		Custom_OkCancle_Dialog.SetDialogListener(this);
		super.onResume();
	}

	/**
	 * When need_send is true and the schedule was read, command 2066 carries the current hour,
	 * minute and repeat days before the listener is removed.
	 */
	private void exitScreen(boolean need_send){
		if (need_send && camera != null && scheduleRead)
			camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_SETSCHEDULELIST_REQ,
					CustomCommand.SMsgAVIoctrlSetScheduleListReq.parseContent(deviceInfo.mAotoSchedule.nHours, deviceInfo.mAotoSchedule.nMins, deviceInfo.mAotoSchedule.getRepeat()));
		if (camera != null)
			camera.unregisterIOTCListener(this);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// The back key also goes through exitScreen(true), then the default key handling still
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			exitScreen(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFormat, byte[] co, boolean isComplete, int Flag) {
	}
	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		// Only replies from this screen's own camera are forwarded; the channel and payload go in
		// a Bundle under sessionChannel and data.
		if (camera == this.camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", avChannel);
			bundle.putByteArray("data", data);

			Message msg = handler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads straight from the static mList, so refilling that list and calling
	 * notifyDataSetChanged is enough to update the rows. Only the two-argument constructor sets
	 * the inflater that getView needs.
	 */
	public static class Schedule_list_adapter extends BaseAdapter {
		final ScheduleActivity activity;
		private LayoutInflater inflater;
		/**
		 * One click listener shared by every row's body.
		 */
		public View.OnClickListener NextOnclickListener = new ScheduleSelectTimeClickListener(this);

	
		public Schedule_list_adapter(ScheduleActivity activity) {
			this.activity = activity;
		}

		public Schedule_list_adapter(ScheduleActivity activity,
				Context context) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}
	
		@Override
		public int getCount() {
			return ScheduleActivity.mList.size();
		}

		@Override
		public Object getItem(int position) {
			return ScheduleActivity.mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			// Each mList item must be an atobo_schedule; a null item returns a null view.
			atobo_schedule schedule = (atobo_schedule) ScheduleActivity.mList.get(position);
			ViewHolder viewHolder;
			if (schedule == null){
				convertView = null;
			}else{
			
				if(convertView == null){
					convertView = inflater.inflate(R.layout.device_schedule_list_itm, null);
					viewHolder = new ViewHolder(this);
					viewHolder.Schedule_name = (TextView) convertView.findViewById(R.id.txt_schedule_Name);
					viewHolder.Schedule_time = (TextView) convertView.findViewById(R.id.txt_schedule_time);
					viewHolder.Schedule_repeat = (TextView) convertView.findViewById(R.id.txt_schedule_ty_week);
					viewHolder.iv_next = (ImageView) convertView.findViewById(R.id.img_schedule_edit);
					viewHolder.lay_schedule_body = (LinearLayout) convertView.findViewById(R.id.lay_schedule_body);
					convertView.setTag(viewHolder);
				}else{
				
						viewHolder = (ViewHolder) convertView.getTag();
				
				}
				if(viewHolder != null){
					// Rows are named from their one-based position, so the first row is Sche_1.
					int i = position + 1;
					viewHolder.Schedule_name.setText("Sche_" + i);
					viewHolder.Schedule_time.setText(schedule.getStringTime());
					viewHolder.Schedule_repeat.setText(schedule.getReapString());
					viewHolder.lay_schedule_body.setOnClickListener(NextOnclickListener);
				
				}
			}
		
			return convertView;
		}

		/**
		 * Caches a row's views in the row's tag so a recycled row skips the findViewById lookups.
		 */
		public static final class ViewHolder {
			final Schedule_list_adapter adapter;
			public LinearLayout lay_schedule_body;
			public TextView Schedule_name;
			public TextView Schedule_time;
			public TextView Schedule_repeat;
			public ImageView iv_next;

			public ViewHolder(Schedule_list_adapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
