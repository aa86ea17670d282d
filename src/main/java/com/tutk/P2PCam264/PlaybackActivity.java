/*
 * Plays one event recording from the camera matched by UID and UUID in the shared camera list. The
 * screen registers as that camera's IOTC listener and presses play itself. Reply 795 is handed to
 * the UI thread and handled by control. On start, control opens the AV channel the device names,
 * shows it in the monitor and keeps its index in playbackPosition. The first frame of a new size
 * sets the video shape and triggers updateVideoLayout. endPlayback closes the stream when the
 * screen is destroyed.
 */
package com.tutk.P2PCam264;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.DELUX.MultiViewActivity;
import com.tutk.P2PCamLive.SDG.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Plays the record of one event back from the device: 794 asks for it, the 795 reply names the AV
 * channel that streams it, which is shown in the monitor. The play button pauses and resumes; the
 * device tells when the record ended.
 */
public class PlaybackActivity extends Activity implements IRegisterIOTCListener {
	/**
	 * The last camera in CameraList whose UID and UUID both match, ignoring case; its AV channels
	 * and listener registration are used throughout.
	 */
	MyCamera player;
	/**
	 * Supplies the view account and password used to open the record's channel.
	 */
	private DeviceInfo device;
	/**
	 * AV channel of the record's stream, or -1 while none is open; closeStream resets it.
	 */
	int playbackPosition = -1;
	/**
	 * control accepts a start reply only while this is 3; it becomes 1 once the channel opens, and
	 * 0 on failure or end.
	 */
	int playState;
	View playButton;
	int recordChannel;
	AVIOCTRLDEFs.STimeDay recordData;
	final Handler handler = new Handler(Looper.getMainLooper());
	LinearLayout videoContainer;
	/**
	 * Caps the picture height in portrait; updateVideoLayout does nothing while it is 0.
	 */
	int containerHeight;
	IMonitor surfaceView;
	ScreenLayoutMode displayMode = ScreenLayoutMode.PORTRAIT;
	View progressView;
	/**
	 * Size of the last frame; both stay 0 until the first frame arrives, which keeps
	 * updateVideoLayout from dividing by zero.
	 */
	private int videoWidth, videoHeight;
	/**
	 * paused follows the device's pause replies; stopped is set in onStop and read in onResume.
	 */
	private boolean paused, stopped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.dialog_Playback);
		setContentView(R.layout.playback);
		String uid = getIntent().getStringExtra("dev_uid"), uuid = getIntent().getStringExtra("dev_uuid");
		for (MyCamera c : MultiViewActivity.CameraList)
			if (uid.equalsIgnoreCase(c.getUID()) && uuid.equalsIgnoreCase(c.getUUID()))
				player = c;
		for (DeviceInfo d : MultiViewActivity.DeviceList)
			if (uid.equalsIgnoreCase(d.UID) && uuid.equalsIgnoreCase(d.UUID))
				device = d;
		recordChannel = getIntent().getIntExtra("event_channel", 0);
		// The event time bytes are read as a UTC time and shown in the default date and time
		// format.
		recordData = new AVIOCTRLDEFs.STimeDay(getIntent().getByteArrayExtra("event_time"));
		String[] types = getResources().getStringArray(R.array.event_types);
		// An event type outside the names array gets no label.
		int type = getIntent().getIntExtra("event_type", 0);
		((TextView) findViewById(R.id.tvText)).setText((type >= 0 && type < types.length ? types[type] : "") + "  "
				+ DateFormat.getDateTimeInstance().format(new Date(recordData.getTimeInMillis(TimeZone.getTimeZone("UTC")))));
		videoContainer = (LinearLayout) findViewById(R.id.layoutSoftMonitor);
		surfaceView = (IMonitor) findViewById(R.id.monitor);
		progressView = findViewById(R.id.progressBar);
		playButton = findViewById(R.id.btn_playpause);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		// Registered before play is pressed, so the start reply cannot arrive before this screen
		// listens.
		player.registerIOTCListener(this);
		handler.post(new WaitForLayoutTask(this, (SurfaceView) surfaceView));
		// the record starts playing as the screen opens
		playButton.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (stopped && playbackPosition >= 0)
			handler.post(new PlaybackStopStreamTask(this));
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		endPlayback();
		player.unregisterIOTCListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateVideoLayout();
		// The stop-and-resume task is needed after rotation only while a channel is open.
		if (playbackPosition >= 0)
			handler.post(new StopAndResumeStreamTask(this));
	}

	/** Stops the record's stream and its channel. */
	private void endPlayback() {
		if (playbackPosition < 0)
			return;
		// Stop goes out as command 794 on AV channel 0 and names the record by its channel and
		// time; the stream's own channel is closed after it.
		player.sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(recordChannel,
				AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP, 0, recordData.toByteArray()));
		closeStream();
	}

	/** Leaves the record's channel. */
	private void closeStream() {
		// Display stops first, then the monitor lets go of the camera, then the channel stops, and
		// -1 marks that none is open.
		player.stopShow(playbackPosition);
		surfaceView.deattachCamera();
		player.stop(playbackPosition);
		playbackPosition = -1;
	}

	void showControls(boolean show) {
		playButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Sizes the picture to the screen and the record's shape, and centres it. */
	void updateVideoLayout() {
		if (videoWidth == 0 || containerHeight == 0)
			return;
		Point screen = new Point();
		getWindowManager().getDefaultDisplay().getSize(screen);
		SurfaceView view = (SurfaceView) surfaceView;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Portrait fills the width and keeps the shape: a 1080x1920 screen with 1280x720 video
		// gives height min(containerHeight, 1080*720/1280 = 607).
		if (screen.y >= screen.x) {
			displayMode = ScreenLayoutMode.PORTRAIT;
			params.width = screen.x;
			params.height = Math.min(containerHeight, screen.x * videoHeight / videoWidth);
		} else if (screen.y * videoWidth / videoHeight <= screen.x) {
			displayMode = ScreenLayoutMode.LANDSCAPE_ROW_MAJOR;
			params.height = screen.y;
			params.width = screen.y * videoWidth / videoHeight;
		} else {
			// Video wider than the screen fits the width instead: on 1920x1080, 2560x1080 video
			// gives 1920 wide and 1920*1080/2560 = 810 high.
			displayMode = ScreenLayoutMode.LANDSCAPE_COL_MAJOR;
			params.width = screen.x;
			params.height = screen.x * videoHeight / videoWidth;
		}
		// The new size is applied in a posted step; the picture is then centred using the screen
		// height and width.
		handler.post(new RelayoutSurfaceTask(this, view));
		handler.post(new CenterVideoLayoutTask(this, screen.y, screen.x));
	}

	/** 795: the record's channel, pause and resume, and its end. */
	private void control(int channel, int command, int result) {
		if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START && playState == 3) {
			if (result < 0) {
				playState = 0;
				Toast.makeText(this, R.string.tips_play_record_failed, Toast.LENGTH_SHORT).show();
				playButton.setBackgroundResource(R.drawable.btn_play);
				return;
			}
			playState = 1;
			paused = false;
			// A non-negative result is the AV channel streaming the record, for example 2; the
			// camera starts channel 2 with the view login, shows it, and the monitor attaches to
			// it.
			playbackPosition = result;
			player.start(result, device.View_Account, device.View_Password);
			player.startShow(result, true, true);
			surfaceView.attachCamera(player, result);
			playButton.setBackgroundResource(R.drawable.btn_pause);
		} else if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE && playbackPosition >= 0) {
			// Each pause reply flips the state, so the device's replies, not the button press,
			// decide the icon.
			paused = !paused;
			playButton.setBackgroundResource(paused ? R.drawable.btn_play : R.drawable.btn_pause);
		} else if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_END && channel == playbackPosition) {
			// Handled only for the channel now open, so an end reply for a channel already closed
			// is ignored.
			Toast.makeText(this, R.string.tips_play_record_end, Toast.LENGTH_SHORT).show();
			closeStream();
			playState = 0;
			playButton.setBackgroundResource(R.drawable.btn_play);
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		// The reply holds three little-endian ints at offsets 0, 4 and 8: channel, command and
		// result. Shorter replies and other cameras are ignored, and control runs on the UI thread
		// because it changes views.
		if (camera == player && type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP && data.length >= 12)
			runOnUiThread(() -> control(Packet.byteArrayToInt_Little(data, 0), Packet.byteArrayToInt_Little(data, 4),
					Packet.byteArrayToInt_Little(data, 8)));
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		// Only a frame from this camera's record channel whose size differs from the last one gets
		// past this check. For example, the first 1280x720 frame after 0x0 passes, and later
		// frames of the same size return at once.
		if (camera != player || avChannel != playbackPosition || bmp.getWidth() == videoWidth && bmp.getHeight() == videoHeight)
			return;
		videoWidth = bmp.getWidth();
		videoHeight = bmp.getHeight();
		handler.post(new HideProgressViewTask(this));
		// The layout is recomputed on the UI thread with the new frame size.
		runOnUiThread(this::updateVideoLayout);
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo,
			byte[] frameInfo, boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber,
			int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}
}
