/*
 * Activity for one device's walk speed, attraction intensity and clean intensity, each shown on a
 * seek bar. onCreate finds the device record and the camera in MultiViewActivity's shared lists by
 * the UUID and UID from the intent, and registers as the camera's listener. It then sizes the
 * layouts and sets the bars from the stored levels. The seek-bar and recovery listeners are
 * separate classes that receive this activity. Camera callbacks are repackaged as Messages for
 * SpeedIntensityHandler, and onDestroy unregisters the listener.
 */
package com.tutk.DiMao;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCam264.DeviceInfo;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

public class EditDeviceSpeedAndIntensity extends Activity implements
		IRegisterIOTCListener {
	private Context context;
	private Button rightButton;
	SeekBar walkSeekBar;
	SeekBar intensitySeekBar;
	SeekBar cleanSeekBar;
	String tag = "EditDeviceSpeedAndIntensity";

	/**
	 * Bar positions for walk speed levels 1 and 2; updateSeekBars maps any other level to 0.
	 */
	public static final int WALK_SB_SLOW = 30;
	public static final int WALK_SB_QUICK = 80;

	/**
	 * Bar positions for attraction intensity levels 1, 2 and 3; any other level maps to 0.
	 */
	public static final int INTENSITY_SB_WEAK = 10;
	public static final int INTENSITY_SB_MID = 50;
	public static final int INTENSITY_SB_HIGH = 95;
	DeviceInfo device;
	private MyCamera camera;
	private View.OnClickListener recoveryListener = new ResetSpeedIntensityClickListener(
			this);

	/**
	 * Receives every Message built by the camera callbacks below.
	 */
	Handler handler = new SpeedIntensityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		final ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar);
		final TextView title = (TextView) findViewById(R.id.bar_text);
		title.setText(getText(R.string.txtSpeedAndIntensity));
		rightButton = (Button) findViewById(R.id.bar_right_btn);
		rightButton.setText(getText(R.string.txtRecovery));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(recoveryListener);
		// The intent must carry dev_uuid and dev_uid. Both lookups compare them case-insensitively
		// and stop at the first match. With no match, device or camera stays null, and
		// updateSeekBars reads device without a null check.
		Bundle bundle = getIntent().getExtras();
		String dev_uuid = bundle.getString("dev_uuid");
		String dev_uid = bundle.getString("dev_uid");
		for (DeviceInfo d : MultiViewActivity.DeviceList) {
			if (dev_uuid.equalsIgnoreCase(d.UUID)
					&& dev_uid.equalsIgnoreCase(d.UID)) {
				device = d;
				break;
			}
		}
		for (MyCamera c : MultiViewActivity.CameraList) {
			if (dev_uuid.equalsIgnoreCase(c.getUUID())
					&& dev_uid.equalsIgnoreCase(c.getUID())) {
				camera = c;
				// Only the matched camera gets this listener; onDestroy removes it.
				camera.registerIOTCListener(this);
				break;
			}
		}

		// initViews must run first, because it calls setContentView and looks up the bars that the
		// later steps use.
		initViews();
		updateSeekBars();
		// The listeners are attached after updateSeekBars, so the initial setProgress calls do not
		// reach them.
		walkSeekBar
				.setOnSeekBarChangeListener(new SpeedIntensityController(this));
		intensitySeekBar
				.setOnSeekBarChangeListener(new IntensitySeekBarListener(this));
		cleanSeekBar.setOnSeekBarChangeListener(new CleanSeekBarListener(this));
	}

	/**
	 * The two line bitmaps are decoded only to read their widths. The walk layout gets the speed
	 * image width plus 30 px, and the intensity and clean layouts each get the intensity image
	 * width plus 50 px.
	 */
	private void initViews() {
		setContentView(R.layout.edit_speed_intensity);

		Resources res = this.getResources();
		Bitmap bmp_speed = BitmapFactory.decodeResource(res,
				R.drawable.setting_speed_line);
		Bitmap bmp_intensity = BitmapFactory.decodeResource(res,
				R.drawable.setting_intensity_line);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		Log.i(tag, "bmp_speed.length " + bmp_speed.getWidth()
				+ " bmp_intensity.length " + bmp_intensity.getWidth());
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.layout_walkSB);
		ViewGroup.LayoutParams rl_LarmType = layout.getLayoutParams();
		rl_LarmType.width = bmp_speed.getWidth() + 30;
		layout.setLayoutParams(rl_LarmType);
		layout.setGravity(Gravity.CENTER);

		layout = (LinearLayout) this.findViewById(R.id.layout_attrIntensitySB);
		rl_LarmType = layout.getLayoutParams();
		rl_LarmType.width = bmp_intensity.getWidth() + 50;
		Log.i(tag, "bmp_intensity.getWidth() " + bmp_intensity.getWidth());
		layout.setLayoutParams(rl_LarmType);
		layout.setGravity(Gravity.CENTER);

		layout = (LinearLayout) this.findViewById(R.id.layout_cleanSB);
		rl_LarmType = layout.getLayoutParams();
		rl_LarmType.width = bmp_intensity.getWidth() + 50;
		layout.setLayoutParams(rl_LarmType);
		layout.setGravity(Gravity.CENTER);

		walkSeekBar = (SeekBar) this.findViewById(R.id.walkSB);
		intensitySeekBar = (SeekBar) this.findViewById(R.id.attrIntensitySB);
		cleanSeekBar = (SeekBar) this.findViewById(R.id.cleanSB);
	}

	/**
	 * Maps stored levels to bar positions; for example, walkSpeed 2 gives 80 and attrIntensity 3
	 * gives 95. Clean intensity 3 gives 80, while 1, 2 or any other value gives 30.
	 */
	final void updateSeekBars() {
		if (device.walkSpeed == 1) {
			walkSeekBar.setProgress(WALK_SB_SLOW);
		} else if (device.walkSpeed == 2) {
			walkSeekBar.setProgress(WALK_SB_QUICK);
		} else {
			walkSeekBar.setProgress(0);
		}

		if (device.attrIntensity == 1) {
			intensitySeekBar.setProgress(INTENSITY_SB_WEAK);
		} else if (device.attrIntensity == 2) {
			intensitySeekBar.setProgress(INTENSITY_SB_MID);
		} else if (device.attrIntensity == 3) {
			intensitySeekBar.setProgress(INTENSITY_SB_HIGH);
		} else {
			intensitySeekBar.setProgress(0);
		}
		if (device.cleanIntensity == 1) {
			cleanSeekBar.setProgress(30);
		} else if (device.cleanIntensity == 3) {
			cleanSeekBar.setProgress(80);
		} else {
			cleanSeekBar.setProgress(30);
		}
	}

	/**
	 * Only with a connected session does it overwrite the levels stored on device and send the set
	 * request. Otherwise nothing is sent and device keeps its old values.
	 */
	public void SetSpeedAndIntensity(byte walkSpeed, byte attrIntensity,
			byte cleanIntensity) {
		Log.i(tag, "SetSpeedAndIntensity walkSpeed" + walkSpeed
				+ " attrIntensity" + attrIntensity + " cleanIntensity"
				+ cleanIntensity);
		if (camera != null && camera.isSessionConnected()) {
			device.walkSpeed = walkSpeed;
			device.attrIntensity = attrIntensity;
			device.cleanIntensity = cleanIntensity;
			camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_SETSPEEDINTENSITY_REQ,
					CustomCommand.SMsgAVIoctrlSetSpeedIntensityReq
							.parseContent(walkSpeed, attrIntensity,
									cleanIntensity));
		}
	}

	/**
	 * Sends a parameterless get request, only while the session is connected.
	 */
	public void GetSpeedAndIntensity() {
		if (camera != null && camera.isSessionConnected()) {
			camera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_REQ,
					CustomCommand.SMsgAVIoctrlGetSpeedIntensityReq
							.parseContent());
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the camera from calling back into this finished activity.
		super.onDestroy();
		if (camera != null)
			camera.unregisterIOTCListener(this);
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel,
			byte[] buf, int length, int frameNo, byte[] frameInfo,
			boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	/**
	 * Unlike the channel and IO-control callbacks, this one does not check which camera called.
	 * The result code becomes msg.what, and the camera's UUID goes into requestDevice.
	 */
	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		// Ignores callbacks from any camera other than the one this screen registered with.
		if (this.camera != camera) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
		bundle.putInt("sessionChannel", avChannel);
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * The IO-control type becomes msg.what, with the channel and raw payload in the bundle and no
	 * requestDevice key. Sending through handler moves the processing onto the handler's thread.
	 */
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		if (this.camera != camera) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("sessionChannel", avChannel);
		bundle.putByteArray("data", data);
		Message msg = handler.obtainMessage();
		msg.what = avIOCtrlMsgType;
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

}
